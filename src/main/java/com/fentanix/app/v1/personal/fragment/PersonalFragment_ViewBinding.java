/*
 * Wires PersonalFragment to its inflated layout: the constructor looks up each required view by
 * resource id, stores many of them in the fragment's fields, and attaches a debouncing click
 * listener to twenty-three of them, every one forwarding to the fragment's single onClick(View).
 * The views that carry listeners are also kept in this object's own fields so unbind can reach
 * them later. Construction runs on the UI thread against an already inflated source view, and
 * unbind undoes it exactly once, clearing both the fragment's fields and the listeners.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTTextView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PersonalFragment target;

  /**
   * Each of these View fields holds a view that received a click listener, including views the
   * fragment has no field for, so unbind can reach it to remove the listener.
   */
  private View inviteNewView;

  private View homePageView;

  private View myEntrustView;

  private View afterSalesOrderView;

  private View myAddressView;

  private View myMessageView;

  private View myPointView;

  private View myCourseView;

  private View myCourseTicketView;

  private View settingView;

  private View myWalletView;

  private View myActOrderView;

  private View accountView;

  private View shoppingCartView;

  private View myWallet1View;

  private View myMarketOrderView;

  private View waitForPayBtnView;

  private View waitForReceiveBtnView;

  private View myDiscountCouponView;

  private View myMarginView;

  private View myPointOrderView;

  private View evaluateView;

  private View myCollectionView;

  /**
   * Every lookup is required: if source lacks one of these ids, or the view found is not of the
   * expected class, ButterKnife's Utils throws IllegalStateException with the quoted field or
   * method description in its message, so a layout change fails here rather than as a later null
   * dereference.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view in turn; it is copied into the matching
    // private field right after lookup so the view is still reachable after the next reassignment.
    View view;
    target.avatarImag = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImag'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    target.mobileImg = Utils.findRequiredViewAsType(source, R.id.mobile_img, "field 'mobileImg'", ImageView.class);
    target.messageDot = Utils.findRequiredViewAsType(source, R.id.message_dot, "field 'messageDot'", TextView.class);
    target.messageArrow = Utils.findRequiredViewAsType(source, R.id.message_arrow, "field 'messageArrow'", ImageView.class);
    target.shoppingCartCnt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_count, "field 'shoppingCartCnt'", TextView.class);
    target.waitForPayingCnt = Utils.findRequiredViewAsType(source, R.id.wait_for_paying_count, "field 'waitForPayingCnt'", TextView.class);
    target.waitForReceivingCnt = Utils.findRequiredViewAsType(source, R.id.wait_for_receiving_count, "field 'waitForReceivingCnt'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalAmount'", TextView.class);
    target.couponCnt = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'couponCnt'", TextView.class);
    target.purchasedClassCnt = Utils.findRequiredViewAsType(source, R.id.purchased_class_count, "field 'purchasedClassCnt'", TextView.class);
    target.discountCouponCnt = Utils.findRequiredViewAsType(source, R.id.discount_coupon_count, "field 'discountCouponCnt'", TextView.class);
    // Cast to the app's TTTextView rather than plain TextView, so the layout must declare that
    // widget class for point_num.
    target.pointNum = Utils.findRequiredViewAsType(source, R.id.point_num, "field 'pointNum'", TTTextView.class);
    // A clickable view that also has a fragment field is looked up once as a plain View, then
    // castView checks it is a RelativeLayout, so the same instance serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.invite_new, "field 'inviteNew' and method 'onClick'");
    target.inviteNew = Utils.castView(view, R.id.invite_new, "field 'inviteNew'", RelativeLayout.class);
    inviteNewView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; every listener
    // here routes to the same target.onClick, so the fragment must tell views apart by the id of
    // v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lineInvite and lineEntrust are bound as plain View with no cast, so any view class is
    // accepted for those ids.
    target.lineInvite = Utils.findRequiredView(source, R.id.line_invite, "field 'lineInvite'");
    target.textInvite = Utils.findRequiredViewAsType(source, R.id.text_invite, "field 'textInvite'", TextView.class);
    target.imgNameArrow = Utils.findRequiredViewAsType(source, R.id.img_name_arrow, "field 'imgNameArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_page, "field 'homePage' and method 'onClick'");
    target.homePage = Utils.castView(view, R.id.home_page, "field 'homePage'", RelativeLayout.class);
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_entrust, "field 'myEntrust' and method 'onClick'");
    target.myEntrust = Utils.castView(view, R.id.my_entrust, "field 'myEntrust'", RelativeLayout.class);
    myEntrustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineEntrust = Utils.findRequiredView(source, R.id.line_entrust, "field 'lineEntrust'");
    target.evaluateCount = Utils.findRequiredViewAsType(source, R.id.evaluate_count, "field 'evaluateCount'", TextView.class);
    // From here on, views get only a click listener and no fragment field; the description
    // therefore names just the method, and the private field is the only reference this binding
    // keeps to the view.
    view = Utils.findRequiredView(source, R.id.after_sales_order, "method 'onClick'");
    afterSalesOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_address, "method 'onClick'");
    myAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_message, "method 'onClick'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point, "method 'onClick'");
    myPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course, "method 'onClick'");
    myCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course_ticket, "method 'onClick'");
    myCourseTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet, "method 'onClick'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_act_order, "method 'onClick'");
    myActOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart, "method 'onClick'");
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_1, "method 'onClick'");
    myWallet1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_market_order, "method 'onClick'");
    myMarketOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_for_pay_btn, "method 'onClick'");
    waitForPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This resource id is camelCase, unlike the snake_case ids around it, so the layout must
    // declare it with exactly this spelling.
    view = Utils.findRequiredView(source, R.id.waitForReceiveBtn, "method 'onClick'");
    waitForReceiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_discount_coupon, "method 'onClick'");
    myDiscountCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_margin, "method 'onClick'");
    myMarginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point_order, "method 'onClick'");
    myPointOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate, "method 'onClick'");
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "method 'onClick'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any cleanup, so a repeat call fails the check above instead of
    // touching views that were already released.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected while the fragment
    // object lives on; the fragment must not use these fields after unbind.
    target.avatarImag = null;
    target.nickname = null;
    target.intro = null;
    target.wxImg = null;
    target.mobileImg = null;
    target.messageDot = null;
    target.messageArrow = null;
    target.shoppingCartCnt = null;
    target.waitForPayingCnt = null;
    target.waitForReceivingCnt = null;
    target.totalAmount = null;
    target.couponCnt = null;
    target.purchasedClassCnt = null;
    target.discountCouponCnt = null;
    target.pointNum = null;
    target.inviteNew = null;
    target.lineInvite = null;
    target.textInvite = null;
    target.imgNameArrow = null;
    target.homePage = null;
    target.myEntrust = null;
    target.lineEntrust = null;
    target.evaluateCount = null;

    // Removing each listener drops the view's reference to an anonymous listener that captured
    // target; the private field is then nulled. Every field is dereferenced without a null check,
    // so this relies on the constructor having completed.
    inviteNewView.setOnClickListener(null);
    inviteNewView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    myEntrustView.setOnClickListener(null);
    myEntrustView = null;
    afterSalesOrderView.setOnClickListener(null);
    afterSalesOrderView = null;
    myAddressView.setOnClickListener(null);
    myAddressView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myPointView.setOnClickListener(null);
    myPointView = null;
    myCourseView.setOnClickListener(null);
    myCourseView = null;
    myCourseTicketView.setOnClickListener(null);
    myCourseTicketView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    myActOrderView.setOnClickListener(null);
    myActOrderView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    myWallet1View.setOnClickListener(null);
    myWallet1View = null;
    myMarketOrderView.setOnClickListener(null);
    myMarketOrderView = null;
    waitForPayBtnView.setOnClickListener(null);
    waitForPayBtnView = null;
    waitForReceiveBtnView.setOnClickListener(null);
    waitForReceiveBtnView = null;
    myDiscountCouponView.setOnClickListener(null);
    myDiscountCouponView = null;
    myMarginView.setOnClickListener(null);
    myMarginView = null;
    myPointOrderView.setOnClickListener(null);
    myPointOrderView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
  }
}
