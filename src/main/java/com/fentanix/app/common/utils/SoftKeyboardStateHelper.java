/*
 * Detects the soft keyboard by watching the root view's layout. On each global layout it compares
 * the root view's height with the visible window frame and treats a gap above 220 pixels as an
 * open keyboard. It keeps the last known state and notifies registered listeners only when that
 * state flips, so repeated layouts with the keyboard open produce one shown event.
 */
package com.fentanix.app.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘显示状态监听
 */
public class SoftKeyboardStateHelper implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View rootView;
    private boolean keyboardVisible;

    public interface SoftKeyboardStateListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isVisible) {
        rootView = activityRootView;
        // The starting state decides which transition is reported first; passing true suppresses
        // any shown event until a hide has been seen.
        keyboardVisible = isVisible;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int height) {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // E.g. a root height of 1920 and a visible frame of 1100 give 820, which is above 220, so
        // listeners get onKeyboardShown(820); a gap of exactly 220 changes nothing.
        final int heightDiff = rootView.getRootView()
                .getHeight() - (r.bottom - r.top);
        if (!keyboardVisible && heightDiff > 220) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 220) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }
}
