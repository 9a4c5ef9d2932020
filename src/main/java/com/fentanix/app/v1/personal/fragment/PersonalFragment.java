/*
 * Personal-center screen that fetches the signed-in user's profile on load and reload, fills the
 * header, balances, badges and account-binding icons from it, then checks for unread messages.
 * requestUserInfo parses the response into userInfo and calls bindUserInfo and then
 * checkNewMessages, in that order, so the message dot is first drawn from the cached count and
 * then replaced by the fresh one. bindUserInfo also copies part of the profile into the app's
 * cached user info, which the EDIT_USER_INFO event later reads back. EventBus is registered in
 * initViews and unregistered in onDestroyView. Each click target opens a login dialog while no
 * user token is stored.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.personalpage.activity.AccountActivity;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.personalpage.activity.MyDepositActivity;
import com.fentanix.app.personalpage.activity.MyMessageActivity;
import com.fentanix.app.personalpage.activity.MyWalletActivity;
import com.fentanix.app.personalpage.activity.SettingActivity;
import com.fentanix.app.personalpage.request.PersonalRequest;
import com.fentanix.app.startup.model.MsgCountModel;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.CheckNewMsgRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.skin.ThemeManager;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.points.exchange.PointCouponActivity;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.fentanix.app.v1.personal.activity.InviteNewActivity;
import com.fentanix.app.v1.personal.activity.MyActOrderActivity;
import com.fentanix.app.v1.personal.activity.MyCollectionActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.v1.personal.activity.MyEntrustActivity;
import com.fentanix.app.v1.personal.activity.MyEvaluateActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.fentanix.app.v1.personal.activity.PointOrderListActivity;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 我的
 */
public class PersonalFragment extends TTBaseFragment {

    @BindView(R.id.avatar_img)
    CircleImageView avatarImag;
    @BindView(R.id.img_name_arrow)
    ImageView imgNameArrow;
    @BindView(R.id.nickname)
    TextView nickname;//姓名
    @BindView(R.id.intro)
    TextView intro;//简介
    /**
     * Count badges such as this one are hidden when their count is zero and show "99+" once it
     * passes 99.
     */
    @BindView(R.id.wait_for_paying_count)
    TextView waitForPayingCnt;
    @BindView(R.id.wait_for_receiving_count)
    TextView waitForReceivingCnt;
    @BindView(R.id.purchased_class_count)
    TextView purchasedClassCnt;
    @BindView(R.id.coupon_count)
    TextView couponCnt;
    @BindView(R.id.evaluate_count)
    TextView evaluateCount;
    @BindView(R.id.discount_coupon_count)
    TextView discountCouponCnt;
    @BindView(R.id.message_arrow)
    ImageView messageArrow;
    /**
     * Shown in place of messageArrow while there are unread messages; the two views are toggled
     * together in updateMessageDot.
     */
    @BindView(R.id.message_dot)
    TextView messageDot;
    @BindView(R.id.invite_new)
    RelativeLayout inviteNew;
    @BindView(R.id.mobile_img)
    ImageView mobileImg;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.line_invite)
    View lineInvite;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.text_invite)
    TextView textInvite;
    @BindView(R.id.point_num)
    TTTextView pointNum;
    @BindView(R.id.shopping_cart_count)
    TextView shoppingCartCnt;
    @BindView(R.id.line_entrust)
    View lineEntrust;
    @BindView(R.id.my_entrust)
    RelativeLayout myEntrust;
    @BindView(R.id.home_page)
    RelativeLayout homePage;

    /**
     * Null until a profile response parses; the account and invite_new clicks do nothing while it
     * is null.
     */
    private UserInfoModel userInfo;
    /**
     * Built once in initViews and reused for every avatar load, including the one in onEvent.
     */
    private DisplayImageOptions displayOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.frament_personal_layout;
    }

    /**
     * 检查新消息
     */
    private void checkNewMessages() {
        // 未登录状态不检查新消息
        String userToken = TTApplication.getUserToken(context);
        // With no token the dot keeps whatever bindUserInfo drew from the cached count.
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        // Runs asynchronously; on a network error the stack trace is only printed and the cached
        // count stays on screen.
        new CheckNewMsgRequest(context, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("CheckNewMsgRequest",response.toString());
                TTBaseResponse ttResponse = new TTBaseResponse(response);
                // Non-200 replies are ignored here without a toast, unlike in requestUserInfo.
                if (ttResponse.getStatusCode() == 200) {
                    MsgCountModel msgCntModel = JsonUtil.fromJson(ttResponse.getData(), MsgCountModel.class);
                    // The fresh count is drawn first and then saved as JSON, so later getMsgCount
                    // reads (bindUserInfo, onEvent) see this value.
                    updateMessageDot(msgCntModel);
                    TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCntModel));
                }
            }
        }).send();
    }

    /**
     * 用户资料绑定
     */
    private void bindUserInfo() {
        // Entrust row and its divider appear only when the flag is exactly 1; any other value
        // hides both.
        if(userInfo.userIsEntrustWhiteList == 1){
            lineEntrust.setVisibility(View.VISIBLE);
            myEntrust.setVisibility(View.VISIBLE);
        }else{
            lineEntrust.setVisibility(View.GONE);
            myEntrust.setVisibility(View.GONE);
        }
        // Both inviterAct must be present and active; the advert text is only set when shown, so a
        // hidden row keeps its old text.
        if(userInfo.inviterAct!=null&&userInfo.inviterAct.inviterActActive){//邀好友
            inviteNew.setVisibility(View.VISIBLE);
            lineInvite.setVisibility(View.VISIBLE);
            textInvite.setText(userInfo.inviterAct.inviterActAdvertise);
        }else{
            inviteNew.setVisibility(View.GONE);
            lineInvite.setVisibility(View.GONE);
        }
        // Shows only the integer part, with no rounding: "12.50" splits on the escaped dot (split
        // takes a regex) into "12", shown as "12刀"; "0.99" shows "0刀". amount must not be null.
        if(userInfo.amount.contains(".")) {
            String[] s = userInfo.amount.split("\\.");
            totalAmount.setText(s[0] + "刀");
        }else{
            totalAmount.setText(userInfo.amount + "刀");
        }
        String points = "" + userInfo.totalPoints;
        AppUtil.identity(points);
        // Points are shown as the plain decimal value, e.g. 1500 becomes "1500 积分".
        pointNum.setText(points + " 积分");//账户积分
        ImageLoader.getInstance().displayImage(userInfo.avatar, avatarImag, displayOptions);
        // An empty nickname is replaced by a login prompt, and an empty intro by a placeholder
        // line.
        if (TextUtils.isEmpty(userInfo.nickName)){
            nickname.setText("点击登录");//用户姓名
        }else {
            nickname.setText(userInfo.nickName);//用户姓名
        }
        if (TextUtils.isEmpty(userInfo.intro)){
            intro.setText("暂无个人简介");//个人简介
        }else {
            intro.setText(userInfo.intro);//个人简介
        }
        // Each binding icon switches to its not-bound drawable when the stored value is null or
        // blank.
        if (StringUtil.isNullOrBlank(userInfo.bMobile)) {
            mobileImg.setBackgroundResource(R.drawable.mobile_not_bind_icon);
        } else {
            mobileImg.setBackgroundResource(R.drawable.mobile_icon);
        }
        if (StringUtil.isNullOrBlank(userInfo.bWx)) {
            wxImg.setBackgroundResource(R.drawable.wx_not_bind_icon);
        } else {
            wxImg.setBackgroundResource(R.drawable.wx_icon);
        }
        // Only nickname, intro, avatar, userId and a non-null inviterAct are merged into the
        // cached profile; every other cached field is kept, and nothing is saved when no profile
        // is cached yet.
        UserInfoModel localUserInfo = TTApplication.getUserInfo(context);
        if (localUserInfo != null) {
            localUserInfo.nickName = userInfo.nickName;
            localUserInfo.intro = userInfo.intro;
            localUserInfo.avatar = userInfo.avatar;
            localUserInfo.userId = userInfo.userId;
            if(userInfo.inviterAct!=null){
                localUserInfo.inviterAct = userInfo.inviterAct;
            }
            TTApplication.saveUserInfo(context, localUserInfo);
        }
        // Uses the last saved count; checkNewMessages, called right after bindUserInfo, replaces
        // it with a fresh value.
        updateMessageDot(TTApplication.getMsgCount(context));

        // Only an exact zero hides a badge; purchasedClassCnt and couponCnt have no visibility
        // toggle and stay visible even at zero.
        shoppingCartCnt.setVisibility(userInfo.shoppingBagCount==0?View.GONE:View.VISIBLE);
        waitForPayingCnt.setVisibility(userInfo.prePayCount==0?View.GONE:View.VISIBLE);
        waitForReceivingCnt.setVisibility(userInfo.preReceiveCount==0?View.GONE:View.VISIBLE);
        evaluateCount.setVisibility(userInfo.waitEvaluation==0?View.GONE:View.VISIBLE);

        // The ternary mixes a String and an int, so String.valueOf receives either: 150 becomes
        // "99+", 42 becomes "42".
        shoppingCartCnt.setText(String.valueOf(userInfo.shoppingBagCount>99?"99+":userInfo.shoppingBagCount));
        waitForPayingCnt.setText(String.valueOf(userInfo.prePayCount > 99 ? "99+" : userInfo.prePayCount));
        waitForReceivingCnt.setText(String.valueOf(userInfo.preReceiveCount > 99 ? "99+" : userInfo.preReceiveCount));
        purchasedClassCnt.setText(String.valueOf(userInfo.payedCourseCount > 99 ? "99+" : userInfo.payedCourseCount));
        couponCnt.setText(String.valueOf(userInfo.couponCount > 99 ? "99+" : userInfo.couponCount));
        evaluateCount.setText(String.valueOf(userInfo.waitEvaluation > 99 ? "99+" : userInfo.waitEvaluation));
        // Product coupons are not capped at 99 and always get the "张" suffix.
        discountCouponCnt.setText(String.valueOf(userInfo.productCouponCount)+"张");
    }

    /**
     * Sent on every load, reload, LOGIN and REGISTER event.
     */
    private void requestUserInfo() {
        // 获取用户资料
        new PersonalRequest(context, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("PersonalRequest",response.toString());
                TTBaseResponse ttResponse = new TTBaseResponse(response);
                if (ttResponse.getStatusCode() == 200) {
                    // Assigned before the null check, so a response that fails to parse also
                    // clears the previously loaded profile.
                    userInfo = JsonUtil.fromJson(ttResponse.getData(), UserInfoModel.class);
                    if (userInfo != null) {
                        // bindUserInfo must run before checkNewMessages, otherwise the cached
                        // count it draws would overwrite the fresh one.
                        bindUserInfo();
                        checkNewMessages();
                    }
                } else {
                    // 服务端异常提示
                    ToastUtil.showToastOnUiThread(context, ttResponse.getStatusMessage());
                }
            }
        }).send();
    }

    /**
     * 更新消息Dot
     */
    private void updateMessageDot(MsgCountModel msgCntModel) {
        // A null model or a count of zero or less hides the dot and shows the arrow; INVISIBLE
        // keeps each view's space in the layout. For example, 120 shows "99+".
        if (msgCntModel != null && msgCntModel.totalMsgCnt > 0) {
            messageDot.setVisibility(View.VISIBLE);
            messageArrow.setVisibility(View.INVISIBLE);
            messageDot.setText(String.valueOf(msgCntModel.totalMsgCnt>99?"99+":msgCntModel.totalMsgCnt));
        } else {
            messageDot.setVisibility(View.INVISIBLE);
            messageArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(View mContentView) {
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        displayOptions = ImageLoaderOptionFactory.avatarOptions();
        ThemeManager themeManager = ThemeManager.getInstance();
        // The themed header color is applied only when the theme is ready; otherwise the layout's
        // own background stays. Color.parseColor throws on a string it cannot parse.
        if (themeManager.isReady()){
            ThemeResourseModel resourseModel = themeManager.getResourceModel();
            homePage.setBackgroundColor(Color.parseColor(resourseModel.colors.my_header_bgr));
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Sets the status bar color from R.color.transparent and turns light mode off if it is on;
        // loadData repeats the same steps before requesting the profile.
        BarUtils.setStatusBarColor(getActivity(), AppUtil.getColor(R.color.transparent), true);
        boolean b = BarUtils.isStatusBarLightMode(getActivity());
        if (b) {
            BarUtils.setStatusBarLightMode(getActivity(), false);
        }
        requestUserInfo();
    }

    @Override
    protected void loadData() {
        super.loadData();
        BarUtils.setStatusBarColor(getActivity(), AppUtil.getColor(R.color.transparent), true);
        boolean b = BarUtils.isStatusBarLightMode(getActivity());
        if (b) {
            BarUtils.setStatusBarLightMode(getActivity(), false);
        }
        requestUserInfo();
    }

    @OnClick({R.id.my_margin,R.id.wait_for_pay_btn, R.id.waitForReceiveBtn, R.id.my_wallet, R.id.home_page,
            R.id.my_market_order, R.id.shopping_cart,R.id.my_wallet_1,R.id.my_act_order, R.id.my_collection,
            R.id.my_message, R.id.setting, R.id.my_course_ticket, R.id.my_course, R.id.evaluate,
            R.id.account, R.id.my_point,R.id.my_point_order, R.id.my_address, R.id.my_discount_coupon, R.id.after_sales_order,
            R.id.invite_new,R.id.my_entrust})
    public void onClick(View v) {
        // Every listed target is gated here: without a token a login dialog opens, and the LOGIN
        // event later refetches the profile.
        if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
            LoginDialog dialog = new LoginDialog(context, null);
            dialog.show();
        } else {
            switch (v.getId()) {
                case R.id.my_margin://我的保证金
                    startActivity(new Intent(context, MyDepositActivity.class));
                    break;
                case R.id.home_page://个人主页
                    Intent homePageActivity = new Intent(context, HomePageActivity.class);
                    // Opens the home page for the signed-in user's own id, stored under the
                    // "UserId" extra.
                    homePageActivity.putExtra("UserId",TTApplication.getUserId(context));
                    startActivity(homePageActivity);
                    break;
                case R.id.wait_for_pay_btn://待付款
                    Intent order = new Intent(context, MyMallOrderActivity.class);
                    // The "index" extra is 1 here and 2 for waitForReceiveBtn; my_market_order
                    // passes none, leaving MyMallOrderActivity to use its own default.
                    order.putExtra("index", 1);
                    startActivity(order);
                    break;

                case R.id.waitForReceiveBtn://待收货

                    Intent order1 = new Intent(context, MyMallOrderActivity.class);
                    order1.putExtra("index", 2);
                    startActivity(order1);
                    break;
                case R.id.my_market_order://我的商城订单
                    startActivity(new Intent(context, MyMallOrderActivity.class));
                    break;

                case R.id.shopping_cart://我的购物车
                    startActivity(new Intent(context, MyShopCartActivity.class));
                    break;
                // Both wallet entries open the same screen.
                case R.id.my_wallet_1://我的钱包
                    startActivity(new Intent(context, MyWalletActivity.class));
                    break;
                case R.id.my_wallet://我的钱包
                    startActivity(new Intent(context, MyWalletActivity.class));
                    break;
                case R.id.my_act_order://我的活动订单
                    startActivity(new Intent(context, MyActOrderActivity.class));
                    break;
                case R.id.my_collection://我的收藏
                    MyCollectionActivity.start(context);
                    break;
                case R.id.my_message://我的消息
                    startActivity(new Intent(context, MyMessageActivity.class));
                    break;
                case R.id.setting://设置
                    startActivity(new Intent(context, SettingActivity.class));
                    break;
                case R.id.my_course_ticket://我的评课券
                    startActivity(new Intent(context, MyCourseCodeActivity.class));
                    break;
                case R.id.my_course://我的课程
                    startActivity(new Intent(context, MyCourseActivity.class));
                    break;
                case R.id.evaluate://待评价
                    MyEvaluateActivity.start(context);
                    break;
                case R.id.account://账户信息
                    // Needs a loaded profile, which is passed whole as an extra.
                    if(userInfo == null){
                        return;
                    }
                    Intent accountInfo = new Intent(context, AccountActivity.class);
                    accountInfo.putExtra("UserInfoModel", userInfo);
                    startActivity(accountInfo);
                    break;
                case R.id.my_point://我的积分商城
                    startActivity(new Intent(context,PointMallActivity.class));

                    break;
                case R.id.my_point_order://我的积分兑换券
                    startActivity(new Intent(context,PointOrderListActivity.class));
                    break;
                case R.id.my_address://我的地址
                    startActivity(new Intent(context,AddressListActivity.class));
                    break;
                case R.id.my_discount_coupon://我的优惠券
                    // Opens the coupon list with mode 2.
                    MyCouponsActivity.startWithMode(context,2);
                    break;
                case R.id.after_sales_order://售后订单
                    startActivity(new Intent(context, AfterSaleActivity.class));
                    break;
                case R.id.invite_new:
                    // The invite screen receives inviterAct from the loaded profile, which may be
                    // null even when userInfo is set.
                    if(userInfo ==null){
                        return;
                    }
                    Intent inviteNewIntent = new Intent(context,InviteNewActivity.class);
                    inviteNewIntent.putExtra("data",userInfo.inviterAct);
                    startActivity(inviteNewIntent);
                    break;
                case R.id.my_entrust:
                    MyEntrustActivity.start(context);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the parent teardown, matching the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only these four event types are handled; any other type is ignored.
        switch (event.getEventType()) {
            case NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY://消息回调
                // Redraws from the saved count without a network call.
                updateMessageDot(TTApplication.getMsgCount(context));
                break;
            case EDIT_USER_INFO://编辑用户信息
                // Reads the cached profile rather than refetching, so the header shows whatever
                // the editor saved; the badges and balances are not refreshed.
                UserInfoModel info = TTApplication.getUserInfo(context);
                ImageLoader.getInstance().displayImage(info.avatar, avatarImag, displayOptions);
                nickname.setText(info.nickName);
                intro.setText(info.intro);

                break;
            case LOGIN://登陆回调
                // LOGIN and REGISTER both refetch the full profile, which also triggers the
                // message check.
                requestUserInfo();
                break;
            case REGISTER:
                requestUserInfo();
                break;
        }
    }

}
