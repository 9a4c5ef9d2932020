/*
 * Supplies a view outline with rounded corners, either all four corners or the two corners of one
 * side. The provider reads its mode and radius fields when the outline is built, so they must be
 * set before the view asks for its outline.
 */
package com.fentanix.libcommon.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 切割View
 */
public class ViewRoundHelper {

    /**
     * The outline that rounds a view's corners (all four, or one side's pair).
     */
    static final class RoundOutlineProvider extends ViewOutlineProvider {

        // 0: all corners; 1-4: one side's corners pushed outside the view
        int shapeMode;
        int round;

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void getOutline(View view, Outline outline) {
            int width = view.getWidth();
            int height = view.getHeight();
            // A view that has not been sized yet gets no outline set here.
            if (width == 0 || height == 0)
                return;

            int left = 0;
            int top = 0;
            int right = width;
            int bottom = height;
            if (shapeMode == 0) {
                if (round <= 0) {
                    // 不裁剪了
                    outline.setRect(left, top, right, bottom);
                    return;
                }
                outline.setRoundRect(left, top, right, bottom, round);
                return;
            }

            // Example: a 100x50 view with round 10 in mode 1 gets the rect 0,0,110,50, so only the
            // left corners stay rounded inside the view. Modes 2, 3 and 4 likewise keep only the
            // top, right and bottom corners. Any other mode falls through to a fully rounded rect.
            if (shapeMode == 1) {
                right += round;
            } else if (shapeMode == 2) {
                bottom += round;
            } else if (shapeMode == 3) {
                left -= round;
            } else if (shapeMode == 4) {
                top -= round;
            }
            outline.setRoundRect(left, top, right, bottom, round);
        }
    }
}
