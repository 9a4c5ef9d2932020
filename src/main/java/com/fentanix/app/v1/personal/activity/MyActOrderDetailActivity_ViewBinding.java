/*
 * Connects the views of MyActOrderDetailActivity to its fields and click handler, and later undoes
 * that. The constructor looks up each id in the source view, checks its type, and stores it in the
 * matching activity field. It then attaches a debounced listener that forwards to target.onClick
 * on the locate, connect_btn and qr_code views. unbind can succeed only once: it clears the target
 * reference, every view field and the three listeners.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MyActOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a second unbind call detects that null
     * and throws.
     */
    private MyActOrderDetailActivity target;

    /**
     * These three views are kept only so unbind can detach their click listeners.
     */
    private View viewLocate;
    private View viewConnectBtn;
    private View viewQrCode;

    @UiThread
    public MyActOrderDetailActivity_ViewBinding(final MyActOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTLightTextView.class);
        target.resultLable = Utils.findRequiredViewAsType(source, R.id.result_lable, "field 'resultLable'", TTTextView.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TTLightTextView.class);
        target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TTLightTextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TTLightTextView.class);
        target.payPriceLl = Utils.findRequiredViewAsType(source, R.id.pay_price_ll, "field 'payPriceLl'", LinearLayout.class);
        // Divider lines are bound as plain View, so only their presence is checked, not their
        // type.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TTLightTextView.class);
        target.payWayLl = Utils.findRequiredViewAsType(source, R.id.pay_way_ll, "field 'payWayLl'", LinearLayout.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TTLightTextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TTLightTextView.class);
        // The located view serves both as the locate field and as the click source, so the two
        // always refer to the same view.
        view = Utils.findRequiredView(source, R.id.locate, "field 'locate' and method 'onClick'");
        target.locate = Utils.castView(view, R.id.locate, "field 'locate'", ImageView.class);
        viewLocate = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable has run on the
        // main thread. A quick double tap on locate therefore reaches onClick once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onClick chooses its branch from p0's id.
                target.onClick(p0);
            }
        });
        // The connect button is wired the same way as locate: one lookup fills the field and
        // receives the debounced listener.
        view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtn' and method 'onClick'");
        target.connectBtn = Utils.castView(view, R.id.connect_btn, "field 'connectBtn'", TTTextView.class);
        viewConnectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.warn = Utils.findRequiredViewAsType(source, R.id.warn, "field 'warn'", TTTextView.class);

        target.actTimeLayout = Utils.findRequiredViewAsType(source, R.id.act_time_layout, "field 'actTimeLayout'", LinearLayout.class);
        target.actLocationLayout = Utils.findRequiredViewAsType(source, R.id.act_location_layout, "field 'actLocationLayout'", LinearLayout.class);
        target.actTimeLine = Utils.findRequiredView(source, R.id.act_time_line, "field 'actTimeLine'");
        target.actLocationLine = Utils.findRequiredView(source, R.id.act_location_line, "field 'actLocationLine'");
        target.acgAddressDetailLayout = Utils.findRequiredViewAsType(source, R.id.act_address_detail_layout, "field 'acgAddressDetailLayout'", LinearLayout.class);
        target.actAddressContractLayout = Utils.findRequiredViewAsType(source, R.id.act_address_contract_layout, "field 'actAddressContractLayout'", LinearLayout.class);
        target.actAddressMobileLayout = Utils.findRequiredViewAsType(source, R.id.act_mobile_layout, "field 'actAddressMobileLayout'", LinearLayout.class);
        target.actAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'actAddressDetail'", TextView.class);
        target.actAddressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'actAddressMobile'", TextView.class);
        target.actAddressContract = Utils.findRequiredViewAsType(source, R.id.address_contract, "field 'actAddressContract'", TextView.class);


        // qr_code is bound only for its click. The activity has no field for it, so viewQrCode
        // holds the only reference unbind needs.
        view = Utils.findRequiredView(source, R.id.qr_code, "method 'onClick'");
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fields reachable after this.target is nulled. Nulling it first
        // makes any second call hit the throw above.
        MyActOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the view tree once bindings
        // are cleared.
        target.navigation = null;
        target.cover = null;
        target.title = null;
        target.time = null;
        target.price = null;
        target.num = null;
        target.resultLable = null;
        target.orderId = null;
        target.totalNum = null;
        target.payPrice = null;
        target.payPriceLl = null;
        target.line1 = null;
        target.payWay = null;
        target.payWayLl = null;
        target.line2 = null;
        target.timeText = null;
        target.address = null;
        target.locate = null;
        target.connectBtn = null;
        target.line = null;
        target.warn = null;

        target.actTimeLayout = null;
        target.actLocationLayout = null;
        target.actTimeLine = null;
        target.actLocationLine = null;
        target.acgAddressDetailLayout = null;
        target.actAddressContractLayout = null;
        target.actAddressMobileLayout = null;
        target.actAddressDetail = null;
        target.actAddressMobile = null;
        target.actAddressContract = null;

        // Listeners are removed from the views themselves because each anonymous listener still
        // reaches the activity through target.
        viewLocate.setOnClickListener(null);
        viewLocate = null;
        viewConnectBtn.setOnClickListener(null);
        viewConnectBtn = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
    }
}
