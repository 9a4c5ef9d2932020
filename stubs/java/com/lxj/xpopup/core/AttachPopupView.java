// Stand-in for XPopup's AttachPopupView: a popup that opens at a view (the Builder's atView), like a small menu.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
