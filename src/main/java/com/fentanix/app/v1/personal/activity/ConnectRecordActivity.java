/*
 * Shows the result of one service ticket's trace. initData reads a ticket id from the launching
 * intent and fetches the record over HTTP, then showRecord fills the opinion and reason texts, an
 * optional video player and a row of image thumbnails. The scroll content and the RootView's blank
 * and error views are toggled so only one of them is visible at a time, and RootView's refresh
 * button reruns initData so a failed load can be retried. Playback goes through the static Jzvd
 * player, which is released on pause and gets the first chance to handle a back press.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.personal.model.ConnectRecordModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ConnectRecordActivity extends TTBaseActivity {

    /**
     * These fields are filled by ConnectRecordActivity_ViewBinding, which assigns them directly,
     * so they must stay non-private and keep ids that match the layout.
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.text_opinion)
    TTTextView textOpinion;
    @BindView(R.id.text_opinion_time)
    TTTextView textOpinionTime;
    @BindView(R.id.text_reason)
    TTTextView textReason;
    @BindView(R.id.text_reason_time)
    TTTextView textReasonTime;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.img_container)
    LinearLayout imgContainer;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_record;
    }

    /**
     * A null model, for example when the JSON data could not be parsed, hides the scroll content
     * and shows the blank text; otherwise both the blank and the error view are cleared so a
     * successful retry replaces an earlier error.
     */
    private void showRecord(ConnectRecordModel model) {
        if (model == null) {
            scrollView.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        } else {
            scrollView.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            // The opinion block `ll` is shown only when there is an audit opinion, so a record
            // without one shows just the reason, the media and the images.
            if (TextUtils.isEmpty(model.auditOpinion)) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
                textOpinion.setText(model.auditOpinion);
                textOpinionTime.setText(DateUtil.getInstance().formatWithPattern(model.auditTime, "yyyy-MM-dd HH:mm:ss"));
            }

            textReason.setText(model.applyContent);
            textReasonTime.setText(DateUtil.getInstance().formatWithPattern(model.auditTime, "yyyy-MM-dd HH:mm:ss"));
            // The player is shown only when a video URL is present, and its poster image is loaded
            // separately from videoImg into the player's posterImageView.
            if (!TextUtils.isEmpty(model.ticketVideo)) {
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(model.ticketVideo, "", 0);
                ImageLoader.getInstance().displayImage(model.videoImg, videoPlayer.posterImageView, ImageLoaderOptionFactory.getCoverOptions());
            } else {
                videoPlayer.setVisibility(View.GONE);
            }
            showImages(model.ticketImgs);
        }
    }

    /**
     * Each thumbnail cell is a fifth of the screen width less 60dp. For example, on a 1080px
     * screen where dpToPx(60) gives 180, imgWidth = (1080 - 180) / 5 = 180px, and the inner
     * clickable frame is 180 minus 12dp.
     */
    private void showImages(List<String> images) {
        // Clearing first keeps thumbnails from piling up when the record is shown again after a
        // refresh.
        imgContainer.removeAllViews();
        int imgWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(60.0F)) / 5;
        for (int i = 0; i < images.size(); i++) {
            View view = View.inflate(context, R.layout.layout_after_sale_img, null);
            ImageView delete = view.findViewById(R.id.img_delete);
            final RelativeLayout rl = view.findViewById(R.id.rl);
            RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
            ImageView img = view.findViewById(R.id.img);
            // The shared thumbnail layout has a delete icon, which is hidden because this screen
            // only displays images.
            delete.setVisibility(View.GONE);
            // The loop index is copied into a final local so the click listener can capture it; a
            // tap opens PreviewPhotoActivity at that index.
            final int position = i;
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PreviewPhotoActivity.class);
                    // The cast only succeeds if the runtime List is itself Serializable, otherwise
                    // it throws ClassCastException when the thumbnail is tapped.
                    intent.putExtra("data", (Serializable) images);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
            ViewGroup.LayoutParams params = rl.getLayoutParams();
            // The inner frame is made square and 12dp smaller than its cell, which leaves a border
            // around each image inside the imgWidth × imgWidth root.
            params.width = params.height = imgWidth - ScreenUtil.dpToPx(12.0F);
            rl.setLayoutParams(params);
            rl.setBackgroundResource(R.color.white);
            rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp right margin spaces the thumbnails within the container.
            params1.rightMargin = ScreenUtil.dpToPx(10.0F);
            view.setLayoutParams(params1);
            ImageLoader.getInstance().displayImage(images.get(i), img, ImageLoaderOptionFactory.getDisplayOptions());
            imgContainer.addView(view);
        }
    }

    /**
     * Sizes the player to a third of the screen width at 16:9 in integer math, e.g. 1080px gives
     * 360 wide and 360 * 9 / 16 = 202 high. The cast requires the player's parent to be a
     * LinearLayout.
     */
    private void adjustVideoSize() {
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        para.width = ScreenUtil.getScreenWidth() / 3;
        para.height = ScreenUtil.getScreenWidth() / 3 * 9 / 16;
        videoPlayer.setLayoutParams(para);
    }

    @Override
    protected void initData() {
        // -1 is the default when the extra is missing, and in that case the screen shows a toast
        // and closes without making a request.
        long ticketId = getIntent().getLongExtra("data", -1);
        if (ticketId == -1) {
            ToastUtil.showToast(context, "服务单id为-1，请联系客服");
            finish();
            return;
        }
        // Both callbacks dismiss this progress dialog before they do anything else.
        DialogUtils.showProgress(this);
        TTRequest request = new TTRequest(context, String.format("https://api.store.example/workTicket/ticketTraceResult?ticketId=%d", ticketId), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                // On a network error the content is hidden and the error view is shown, and the
                // refresh button wired in initViews can then rerun this method.
                scrollView.setVisibility(View.GONE);
                rootView.setErrorViewVisible(true);
            }

            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("CONNECT_RECORD", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // The status code checked here is the one inside the response body as read by
                // TTBaseResponse. A non-200 code only shows a toast and leaves the views as they
                // were.
                if (baseResponse.getStatusCode() == 200) {
                    ConnectRecordModel data = JsonUtil.fromJson(baseResponse.getData(), ConnectRecordModel.class);
                    showRecord(data);
                } else {
                    ToastUtil.showToast(context, baseResponse.getStatusMessage());
                }
            }
        });
        request.send();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("沟通记录");
        // A text view is built in code and placed on the right of the navigation bar as a
        // customer-service entry, and tapping it calls the inherited requestCustomerService with a
        // null first argument and "OTHER".
        TTTextView textView = new TTTextView(context);
        textView.setText(AppUtil.getString(R.string.connect_service_str));
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        textView.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCustomerService(null, "OTHER");
            }
        });
        adjustVideoSize();
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every Jzvd video on pause stops playback from continuing while the screen is
        // not in the foreground.
        Jzvd.releaseAllVideos();
    }
}
