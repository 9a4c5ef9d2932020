/*
 * Fills rows of a new-follower list from FocusModel items and lets the user follow or unfollow
 * from the row. bindData shows avatar, name and relative time, and labels the follow button from
 * model.friendStatus. A button click sends a FollowRequest with the current status and, on
 * success, stores the status returned by the server in the model and asks the adapter to rebind.
 * Tapping the rest of the row opens the user's home page instead.
 */
package com.fentanix.app.messagepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.personalpage.model.FocusModel;
import com.fentanix.app.personalpage.request.FollowRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * The row layout is the same for every view type, and every holder shares the single avatar option
 * set.
 */
public class MsgNewFocusAdapter extends TTBaseAdapter<FocusModel> {

    private final DisplayImageOptions avatarOptions;

    public MsgNewFocusAdapter(Context ctx) {
        super(ctx);
        avatarOptions = ImageLoaderOptionFactory.getDefaultOptions();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.msg_new_focus_item;
    }

    @Override
    public IViewHolder createViewHolder(int type) {
        return new ViewHolder();
    }

    public class ViewHolder implements IViewHolder<FocusModel> {

        @BindView(R.id.focus_avatar)
        CircleImageView focusAvatar;
        @BindView(R.id.focus_name)
        TextView focusName;
        @BindView(R.id.focus_time)
        TextView focusTime;
        @BindView(R.id.vig_focus_btn)
        Button focusBtn;
        @BindView(R.id.rl)
        RelativeLayout rl;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, final FocusModel model) {
            ImageLoader.getInstance().displayImage(model.avatar, focusAvatar, avatarOptions);
            focusName.setText(model.nickName);
            String theTime = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
            focusTime.setText(DataFormatUtil.formatRelativeTime(theTime));
            // Status 0 and 2 show the add-follow label, 1 the cancel label and 3 the mutual label.
            // Any other value leaves whatever text the reused button already had.
            final int friendStatus = model.friendStatus;
            if (friendStatus == 0) {
                focusBtn.setText("加关注");
            } else if(friendStatus == 1) {
                focusBtn.setText("取消关注");
            } else if(friendStatus == 2) {
                focusBtn.setText("加关注");
            } else if(friendStatus== 3) {
                focusBtn.setText("相互关注");
            }

            focusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request reads model.friendStatus at click time rather than the captured
                    // local, so after a successful toggle a second click sends the updated status.
                    new FollowRequest(context,model.friendStatus, model.followUserId, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LogUtil.logDebug("FollowRequest", jsonObject.toString());
                            TTBaseResponse response = new TTBaseResponse(jsonObject);
                            // Only a status code of 200 updates the model; any other code leaves
                            // model and button unchanged, with no toast.
                            if (response.getStatusCode() == 200) {
                                // The status is read before it is overwritten, so the toast names
                                // the action just taken. For example, status 0 or 2 reports a
                                // follow, and 1 or 3 reports a cancel.
                                int status = model.friendStatus;
                                switch (status) {
                                    case 0:
                                    case 2:
                                        ToastUtil.showToastOnUiThread(context, "关注成功");
                                        break;
                                    case 1:
                                    case 3:
                                        ToastUtil.showToastOnUiThread(context, "取消关注");
                                        break;
                                }

                                // The server's new friendStatus replaces the model's value, and
                                // notifyDataSetChanged makes bindData run again so the button
                                // label follows it.
                                int friendStatus = JsonUtil.getInt(response.getData(), "friendStatus");
                                model.friendStatus = friendStatus;
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error the model is not touched, and the toast is chosen
                            // from the status that was sent.
                            int friendStatus = model.friendStatus;
                            switch (friendStatus) {
                                case 0:
                                case 2:
                                    ToastUtil.showToastOnUiThread(context, "关注失败");
                                    break;
                                case 1:
                                case 3:
                                    ToastUtil.showToastOnUiThread(context, "取消失败");
                                    break;
                            }
                            // Appending the empty string keeps the log call from receiving null
                            // when the error has no message; it logs the text "null" instead.
                            LogUtil.logDebug("TAG", volleyError.getLocalizedMessage() + "");
                        }
                    }).send();
                }
            });

            // A click on the row itself opens the follower's home page, keyed by followUserId
            // under "UserId".
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("UserId", model.followUserId);
                    context.startActivity(intent);
                }
            });
        }
    }
}
