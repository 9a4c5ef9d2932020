/*
 * Shows one course coupon at a time from a list passed in the launching intent, lets the user step
 * forward through that list, copies the shown code, and shares it to QQ or WeChat. initData reads
 * the list and start position and draws the entry through showCourseCode, and the next button
 * moves currentIndex and reuses the same drawing. Both share methods register this activity as the
 * share listener. Its three callbacks turn each outcome into a message code, and handleMessage
 * turns that code into a toast.
 */
package com.fentanix.app.personalpage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.MyCourseCodeModel;
import com.mob.tools.utils.UIHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class CourseCodeDetailActivity extends TTBaseActivity
        implements Handler.Callback, PlatformActionListener {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.title)
    TextView courseName;
    @BindView(R.id.course_count)
    TextView courseCount;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.share_tips)
    TextView shareTips;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.cancel_share)
    TextView cancelShare;
    @BindView(R.id.rl)
    RelativeLayout bg;
    @BindView(R.id.state_icon)
    ImageView stateIcon;
    @BindView(R.id.next)
    TTTextView next;

    /**
     * Read only through get and size, always at currentIndex.
     */
    private List<MyCourseCodeModel> courseCodeList;

    private int currentIndex;//当前位置
    /**
     * Assigned together with currentIndex from the same list element, and read by both share
     * methods.
     */
    private MyCourseCodeModel currentCourseCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_code_detail;
    }

    @Override
    protected void initData() {
        // If the extra is absent, the list is null and the get below throws.
        courseCodeList = (List<MyCourseCodeModel>) getIntent().getSerializableExtra("data");
        int curPos = getIntent().getIntExtra("position", -1);
        // A missing position extra gives -1, so currentIndex keeps its default of 0 and the first
        // coupon is shown; position 2 shows the third coupon.
        if (curPos != -1) {
            currentIndex = curPos;
        }
        // An empty list makes get throw IndexOutOfBoundsException. showCourseCode writes to the
        // bound views, so binding must happen before this call.
        currentCourseCode = courseCodeList.get(currentIndex);
        showCourseCode(currentCourseCode);
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("我的兑课券");
        description.setText("使用规则：" + context.getString(R.string.course_copun_rule));
        endTime.setText("使用期限：永久有效");
        cancelShare.setVisibility(View.GONE);
    }

    //显示课程码
    private void showCourseCode(MyCourseCodeModel codeModel) {
        courseName.setText(codeModel.courseName);//课程名称
        courseCount.setText(codeModel.coupon);//展示课程码
        // Any value other than 1 falls into the unused branch.
        if (codeModel.used == 1) {//是否已使用，1为已使用
            shareLayout.setVisibility(View.GONE);
            stateIcon.setVisibility(View.VISIBLE);
            bg.setBackgroundResource(R.drawable.course_ticket_detail_used_bg);
            stateIcon.setBackgroundResource(R.drawable.course_icon_detail_used);
        } else {
            // An unused coupon gets the share row back, while the cancel button, tips text and
            // used icon are hidden and the cancel click listener is removed.
            shareLayout.setVisibility(View.VISIBLE);
            bg.setBackgroundResource(R.drawable.course_ticket_detail_not_used_bg);
            stateIcon.setVisibility(View.GONE);
            cancelShare.setVisibility(View.GONE);
            cancelShare.setOnClickListener(null);
            shareTips.setText(null);
            shareTips.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.next, R.id.copy_button, R.id.wx, R.id.qq})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.next: {
                // Moves go forward only, with no wrap. With three coupons, index 2 shows the toast
                // and stays, and index 1 advances to 2.
                if ((courseCodeList.size() - 1) == currentIndex) {
                    ToastUtil.showToastOnUiThread(context, "您没有更多兑课券了");
                    return;
                }
                // The prefix increment and the assignment of its own result leave currentIndex
                // exactly one higher.
                currentIndex = ++currentIndex;
                currentCourseCode = courseCodeList.get(currentIndex);
                showCourseCode(currentCourseCode);
                break;
            }
            case R.id.copy_button: {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text on screen, which showCourseCode set from the coupon field, so
                // the clipboard gets the displayed coupon's code.
                ClipData clipData = ClipData.newPlainText("CourseCode", courseCount.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToastOnUiThread(context, "兑换码已复制到剪贴板中");
                break;
            }
            case R.id.wx: {
                shareToWechat();
                break;
            }
            case R.id.qq: {
                shareToQq();
                break;
            }
        }
    }

    private void shareToQq() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("【雅集】" + TTApplication.getUserInfo(context).nickName + "赠送课程券给您");
        // Each value is URI-encoded before MessageFormat inserts it, so an ampersand or space in a
        // course name or nickname cannot break the query string. QQ takes this link as the title
        // URL.
        params.setTitleUrl(MessageFormat.format("https://img.coupon-share.example/app/static/shareCoupon.html?title={0}&coupon={1}&avatar={2}&nickName={3}",
                encodeParam(currentCourseCode.courseName),
                encodeParam(currentCourseCode.coupon),
                encodeParam(TTApplication.getUserAvatar(context)),
                encodeParam(TTApplication.getUserInfo(context).nickName)));
        params.setText("您的朋友通过【雅集】购买了一张《" + currentCourseCode.courseName + "》大礼包的课程券送给您，赶紧复制课程码，登录【雅集】领取吧！");
        // The image is added only for a non-blank avatar, with a fixed query suffix appended to
        // its URL.
        if (!StringUtil.isNullOrBlank(currentCourseCode.avatar)) {
            params.setImageUrl(currentCourseCode.avatar + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener is set before share so the outcome reaches onComplete, onError or onCancel
        // on this activity.
        qq.setPlatformActionListener(this);
        qq.share(params);
    }

    private void shareToWechat() {
        Platform.ShareParams params = new Platform.ShareParams();
        // WeChat shares a web page here, so the same link goes into setUrl instead of the
        // setTitleUrl used for QQ.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle("【雅集】" + TTApplication.getUserInfo(context).nickName + "赠送课程券给您");
        params.setText("您的朋友通过【雅集】购买了一张《" + currentCourseCode.courseName + "》大礼包的课程券送给您，赶紧复制课程码，登录【雅集】领取吧！");
        params.setUrl(MessageFormat.format("https://img.coupon-share.example/app/static/shareCoupon.html?title={0}&coupon={1}&avatar={2}&nickName={3}",
                encodeParam(currentCourseCode.courseName),
                encodeParam(currentCourseCode.coupon),
                encodeParam(TTApplication.getUserAvatar(context)),
                encodeParam(TTApplication.getUserInfo(context).nickName)));
        if (!StringUtil.isNullOrBlank(currentCourseCode.avatar)) {
            params.setImageUrl(currentCourseCode.avatar + "?imageMogr2/size-limit/300k!");
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(params);
    }

    /**
     * String.valueOf turns null into the text "null" before encoding, so a missing nickname does
     * not throw here. Encoding turns "A&B" into "A%26B".
     */
    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Codes 1, 2 and 3 stand for completed, failed and cancelled. UIHandler passes the message
        // to handleMessage on this activity.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            ToastUtil.showToastOnUiThread(context, "分享成功");
        } else if (msg.what == 2) {
            ToastUtil.showToastOnUiThread(context, "分享失败");
        } else if (msg.what == 3) {
            ToastUtil.showToastOnUiThread(context, "取消分享");
        }
        // Codes other than 1 to 3 show nothing, and false is returned in every case.
        return false;
    }
}
