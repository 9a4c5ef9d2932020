/*
 * Binds each of AccountActivity's view fields to its view in the inflated layout, looking each up
 * by id and casting it to the field's type, and clears them all in unbind. No click listeners are
 * attached here; the activity sets its own in initViews and refreshBindInfo. unbind may run once,
 * after which the activity's view fields are all null.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private AccountActivity activity;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity activity, View view) {
        this.activity = activity;

        // Each lookup throws if the id is absent from the layout or the view is not of the field's
        // type, with this field name in the message.
        activity.navigation = Utils.findRequiredViewAsType(view, R.id.navigation, "field 'navigation'", com.fentanix.app.common.widget.NavigationBar.class);
        activity.mobileName = Utils.findRequiredViewAsType(view, R.id.mobile_name, "field 'mobileName'", com.fentanix.app.common.widget.TTTextView.class);
        activity.wxName = Utils.findRequiredViewAsType(view, R.id.wx_name, "field 'wxName'", com.fentanix.app.common.widget.TTTextView.class);
        activity.mobileBind = Utils.findRequiredViewAsType(view, R.id.mobile_bind, "field 'mobileBind'", android.widget.RelativeLayout.class);
        activity.wxBind = Utils.findRequiredViewAsType(view, R.id.wx_bind, "field 'wxBind'", android.widget.RelativeLayout.class);
        activity.mobileArrow = Utils.findRequiredViewAsType(view, R.id.mobile_arrow, "field 'mobileArrow'", android.widget.ImageView.class);
        activity.wxArrow = Utils.findRequiredViewAsType(view, R.id.wx_arrow, "field 'wxArrow'", android.widget.ImageView.class);
        activity.mobileLabel = Utils.findRequiredViewAsType(view, R.id.mobile_label, "field 'mobileLabel'", android.widget.TextView.class);
        activity.wxLabel = Utils.findRequiredViewAsType(view, R.id.wx_label, "field 'wxLabel'", android.widget.TextView.class);
        activity.realInfoName = Utils.findRequiredViewAsType(view, R.id.real_info_name, "field 'realInfoName'", android.widget.TextView.class);
        activity.realInfoSuccess = Utils.findRequiredViewAsType(view, R.id.real_info_success, "field 'realInfoSuccess'", android.widget.ImageView.class);
        activity.realInfoBind = Utils.findRequiredViewAsType(view, R.id.real_info_bind, "field 'realInfoBind'", android.widget.RelativeLayout.class);
        activity.logout = Utils.findRequiredViewAsType(view, R.id.logout, "field 'logout'", android.widget.RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity activity = this.activity;
        // Calling unbind twice throws rather than nulling the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped first so the binding no longer holds the activity.
        this.activity = null;

        // From here on these fields are null, so activity code that touches views must not run
        // after unbind.
        activity.navigation = null;
        activity.mobileName = null;
        activity.wxName = null;
        activity.mobileBind = null;
        activity.wxBind = null;
        activity.mobileArrow = null;
        activity.wxArrow = null;
        activity.mobileLabel = null;
        activity.wxLabel = null;
        activity.realInfoName = null;
        activity.realInfoSuccess = null;
        activity.realInfoBind = null;
        activity.logout = null;
    }
}
