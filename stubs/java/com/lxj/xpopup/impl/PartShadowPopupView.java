// Stand-in for XPopup's PartShadowPopupView: a popup that drops down under the view it was opened at, with a shadow
// over the rest of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;

public abstract class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }
}
