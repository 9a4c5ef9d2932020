/*
 * Binds ChoosePointdeductionActivity's ten view fields from a root view and routes taps on the two
 * choice rows and the confirm button to its onClick. Each lookup fails at bind time if the id is
 * missing or the view has the wrong type. The error names the field and, for the clickable views,
 * the method as well. The three clickable views are also kept in fields here, so unbind can take
 * their listeners off after clearing the activity's references.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;

public class ChoosePointdeductionActivity_ViewBinding implements Unbinder {
    private ChoosePointdeductionActivity target;

    /**
     * Kept only so unbind can remove the click listeners that the constructor set on these views.
     */
    private View noChoselayoutView;
    private View userChoselayoutView;
    private View confirmBtnView;

    @UiThread
    public ChoosePointdeductionActivity_ViewBinding(final ChoosePointdeductionActivity target,
                                   View source) {
        // The constructor parameter is final so the anonymous listeners below can capture it and
        // call its onClick.
        this.target = target;

        View view;
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TTTextView.class);
        // Looking up and casting in two steps lets the same view be stored in the activity and in
        // this class, and be given a listener. The message names both the field and the method, so
        // a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.no_choselayout, "field 'noChoselayout' and method 'onClick'");
        target.noChoselayout = Utils.castView(view, R.id.no_choselayout, "field 'noChoselayout'", RelativeLayout.class);
        noChoselayoutView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, which
        // passes the view to the activity's switch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noPointImage = Utils.findRequiredViewAsType(source, R.id.no_point_image, "field 'noPointImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.user_choselayout, "field 'userChoselayout' and method 'onClick'");
        target.userChoselayout = Utils.castView(view, R.id.user_choselayout, "field 'userChoselayout'", RelativeLayout.class);
        userChoselayoutView = view;
        // Same forwarding for the "use points" row; onClick tells the rows apart by id, not by
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.usePointImage = Utils.findRequiredViewAsType(source, R.id.use_point_image, "field 'usePointImage'", ImageView.class);
        target.userPointDeduc = Utils.findRequiredViewAsType(source, R.id.user_price_deduc, "field 'userPointDeduc'", TTTextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
        target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", TTTextView.class);
        confirmBtnView = view;
        // The confirm button goes through the same debounce, in front of the activity's own
        // isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.usepoint = Utils.findRequiredViewAsType(source, R.id.usepoint, "field 'usepoint'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePointdeductionActivity target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.rootView = null;
        target.totalPoint = null;
        target.noChoselayout = null;
        target.noPointImage = null;
        target.userChoselayout = null;
        target.usePointImage = null;
        target.userPointDeduc = null;
        target.confirm_btn = null;
        target.usepoint = null;

        // The listeners capture the activity, so removing them stops these views from holding
        // references to it after unbind.
        noChoselayoutView.setOnClickListener(null);
        noChoselayoutView = null;
        userChoselayoutView.setOnClickListener(null);
        userChoselayoutView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
