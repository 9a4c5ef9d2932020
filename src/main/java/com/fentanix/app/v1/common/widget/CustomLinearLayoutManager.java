package com.fentanix.app.v1.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager whose scrolling can be switched off at runtime. It starts enabled.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager{

        private boolean scrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        /**
         * canScrollVertically() only adds a restriction: it returns false while disabled and never returns true
         * where super.canScrollVertically() is false.
         */
        @Override
        public boolean canScrollVertically() {
            // Scrolling is allowed only while enabled
            return scrollEnabled && super.canScrollVertically();
        }



}
