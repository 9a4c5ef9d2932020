/*
 * Exercises two confirm dialogs and a font-size bottom sheet inside a bare Robolectric activity,
 * with no server involved. Each test builds a dialog with a callback that appends to a local list,
 * shows it, and then taps or drags its views directly. It then runs the main looper so posted work
 * completes, and checks both what the callback heard and whether the dialog is still showing.
 * Because the lists are appended in order, their contents also record the order of the answers.
 */
package com.fentanix.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.FountSetBottomDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.dialog.TTRightCloseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 36: the two confirm dialogs, shown as their openers show them, answer the button tapped; the font-size sheet. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own freshly
     * set-up host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void twoButtonDialogShowsItsTextsAndReportsConfirmOrCancel() {
        List<Boolean> answers = new ArrayList<>();
        // The callback appends each answer, so one tap adds exactly one Boolean to the list.
        TTDialog dialog = new TTDialog(activity, "提示", "确定删除该地址吗？", answers::add);
        dialog.show();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确定删除该地址吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        dialog.findViewById(R.id.confirm_btn).performClick();
        // Idling runs anything the click posted to the main looper, so the dismissal has happened
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A new dialog is needed because the first one closed on confirm. It shares the same list,
        // so the expected result is confirm (true) followed by cancel (false).
        TTDialog again = new TTDialog(activity, "提示", "取消订单？", answers::add);
        again.show();
        again.findViewById(R.id.cancle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void rightCloseDialogContactsServiceOrClosesWithoutAnswer() {
        List<String> heard = new ArrayList<>();
        // The listener records its two callbacks as different strings, so the assertion below can
        // tell a result apart from a connect request.
        TTRightCloseDialog.OnResultListener listener = new TTRightCloseDialog.OnResultListener() {
            @Override
            public void onResult(boolean value) {
                heard.add("result " + value);
            }

            @Override
            public void onConnect() {
                heard.add("connect");
            }
        };
        TTRightCloseDialog dialog = new TTRightCloseDialog(activity, "保证金不足", "请联系客服", listener);
        dialog.show();
        // The connect button is expected to call onConnect alone and to close the dialog.
        dialog.findViewById(R.id.connect_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        TTRightCloseDialog closed = new TTRightCloseDialog(activity, "保证金不足", "请联系客服", listener);
        closed.show();
        // The close image must dismiss the dialog without calling either callback, which is why
        // the list ends up holding only "connect".
        closed.findViewById(R.id.close_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closed.isShowing());
        assertEquals(List.of("connect"), heard);
    }

    @Test
    public void fontSheetReportsTheSizeItsSeekBarIsLeftAtAndCloses() {
        // Stores 20 under this preferences name and key before the sheet is built.
        SharedUtil.putInt(activity, "fount_set_dialog", "fount_set_dialog_key", 20);
        List<Integer> sizes = new ArrayList<>();
        FountSetBottomDialog sheet = new FountSetBottomDialog(activity, sizes::add);
        sheet.show();
        // The looper runs after show so that the bar's width and height, read below, describe the
        // shown sheet.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = sheet.findViewById(R.id.demo_5_seek_bar_2);
        // Every touch uses the bar's vertical middle, so it lands inside the bar.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        // A drag that has only reached half the width reports nothing, so the sheet does not
        // report while the finger is still down.
        assertEquals(List.of(), sizes);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        // Only the release at the right end produces a report: one entry, 20.
        assertEquals(List.of(20), sizes);

        sheet.findViewById(R.id.delete).performClick();
        assertFalse(sheet.isShowing());
    }
}
