/*
 * Opens CommonShareDialog with one fixed ShareModel and taps platform cells by position, checking
 * the clipboard, the latest toast and whether the sheet closed. The third constructor argument
 * decides whether copying is allowed. Toasts are reset before each test so one left by an earlier
 * test cannot satisfy a later check.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.share.CommonShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 38: the share sheet, opened as the museum page opens it, copies the shared link or reports the share's end. */
@RunWith(RobolectricTestRunner.class)
public class CommonShareDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

    private static void tap(CommonShareDialog dialog, int position) {
        GridView grid = dialog.findViewById(R.id.platform_gridview);
        // Builds the cell from the adapter and clicks it with its position as both position and
        // id, then idles so the dialog's reaction has run.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShareModel museum() {
        // The copied link is this link with shared=1, type=25 and id=3 appended, so the last two
        // ints feed id (3) and type (25) in that order.
        return new ShareModel("故宫博物院", "紫禁城", "故宫博物院", "https://img.app.example/museum/1.png",
                "https://h5.app.example/museum?from=app", 3, 25);
    }

    @Test
    public void copyPutsTheMarkedLinkOnTheClipboard() {
        CommonShareDialog dialog = new CommonShareDialog(activity, museum(), true);
        dialog.show();
        // Position 5 is the copy cell; copying also closes the sheet.
        tap(dialog, 5);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.app.example/museum?from=app&shared=1&type=25&id=3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShareThatCannotBeMadeIsReportedAndACopyNotAllowedIsRefused() {
        CommonShareDialog dialog = new CommonShareDialog(activity, museum(), true);
        dialog.show();
        // Position 0 in this test environment ends in a failure toast.
        tap(dialog, 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        CommonShareDialog noCopy = new CommonShareDialog(activity, museum(), false);
        noCopy.show();
        // With copying disallowed, the same cell is refused with a toast.
        tap(noCopy, 5);
        assertEquals("该链接不支持复制", ShadowToast.getTextOfLatestToast());
    }
}
