/*
 * Shows a list of users, each row with an avatar, a nickname, an optional title and a follow
 * button whose label and action depend on the row's friendStatus. The base adapter inflates
 * focus_item for every row. The holder binds its views in initView and fills them in bindData.
 * Tapping the button sends a follow request, showing a login dialog first when no user token is
 * stored. On a 200 reply the model's status is replaced from the response and the whole list is
 * redrawn. Tapping the avatar opens that user's home page.
 */
package com.fentanix.app.personalpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.personalpage.model.FocusModel;
import com.fentanix.app.personalpage.request.FollowRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class FocusAdapter extends TTBaseAdapter<FocusModel> {

    /**
     * Avatar display options, built once in the constructor and reused for every row's image load.
     */
    private final DisplayImageOptions displayOptions;

    public FocusAdapter(Context context) {
        super(context);
        this.displayOptions = ImageLoaderOptionFactory.avatarOptions();
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.focus_item;
    }

    public class ViewHolder implements IViewHolder<FocusModel> {

        @BindView(R.id.focus_avatar)
        CircleImageView focusAvatar;
        @BindView(R.id.focus_name)
        TextView focusName;
        @BindView(R.id.focus_btn)
        Button focusBtn;
        @BindView(R.id.focus_description)
        TextView focusDescription;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(final int position, final FocusModel model) {
            ImageLoader.getInstance().displayImage(model.avatar, focusAvatar, displayOptions);
            focusName.setText(model.nickName);
            // The button is made invisible rather than gone on the signed-in user's own row, so it
            // still takes up its space. Every other row shows it again, which matters because rows
            // are recycled.
            if (TTApplication.getUserId(context) == model.followUserId) {
                focusBtn.setVisibility(View.INVISIBLE);
            }else {
                focusBtn.setVisibility(View.VISIBLE);
            }
            // A null or blank title collapses the description. Both branches set visibility so a
            // recycled row does not keep its previous state.
            if (StringUtil.isNullOrBlank(model.title)) {
                focusDescription.setVisibility(View.GONE);
            } else {
                focusDescription.setVisibility(View.VISIBLE);
                focusDescription.setText(model.title);
            }
            // Statuses 0 and 2 both show the follow label, 1 shows followed and 3 shows mutual.
            // Any other value leaves the label the button already had.
            switch (model.friendStatus) {
                case 0:
                    focusBtn.setText("+ 关注");
                    break;
                case 1:
                    focusBtn.setText("已关注");
                    break;
                case 2:
                    focusBtn.setText("+ 关注");
                    break;
                case 3:
                    focusBtn.setText("相互关注");
                    break;
            }

            focusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored token the login dialog is shown, and the request is sent
                    // only from its success callback. Otherwise the request goes out at once.
                    if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                        new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                sendFollowRequest(model);
                            }
                        }).show();
                    } else {
                        sendFollowRequest(model);
                    }

                }
            });
            focusAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the tapped user's home page, passing followUserId under the UserId
                    // extra.
                    Intent mIntent = new Intent(context, HomePageActivity.class);
                    mIntent.putExtra("UserId", model.followUserId);
                    context.startActivity(mIntent);
                }
            });
        }

        /**
         * Sends the follow or unfollow call for this row, passing the status the row had when
         * tapped. The toasts below read 0 and 2 as a follow and 1 and 3 as an unfollow.
         */
        final void sendFollowRequest(final FocusModel model) {
            new FollowRequest(context, model.friendStatus, model.followUserId, new TTResponseListener() {
                @Override
                public void onSuccess(JSONObject rawJsonObject) {
                    LogUtil.logError("FollowRequest", rawJsonObject.toString());
                    TTBaseResponse response = new TTBaseResponse(rawJsonObject);
                    // Any status code other than 200 changes nothing and shows no toast.
                    if (response.getStatusCode() == 200) {
                        // The toast is picked from the old status before it is overwritten below.
                        // For example, status 1 shows the unfollow toast, and then the reply's
                        // friendStatus replaces the 1.
                        switch (model.friendStatus) {
                            case 0:
                            case 2:
                                ToastUtil.showToastOnUiThread(context, "关注成功");
                                break;
                            case 1:
                            case 3:
                                ToastUtil.showToastOnUiThread(context, "取消关注");
                                break;
                        }
                        model.friendStatus = JsonUtil.getInt(response.getData(), "friendStatus");
                        // Redraws all rows so bindData runs the label switch again with the new
                        // status.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The model is left untouched on failure, so its status still tells which
                    // action failed.
                    switch (model.friendStatus) {
                        case 0:
                        case 2:
                            ToastUtil.showToastOnUiThread(context, "关注失败");
                            break;
                        case 1:
                        case 3:
                            ToastUtil.showToastOnUiThread(context, "取消失败");
                            break;
                    }
                    LogUtil.logError("TAG", error.getLocalizedMessage() + "");
                }
            }).send();
        }
    }
}
