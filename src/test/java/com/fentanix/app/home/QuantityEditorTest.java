/*
 * Exercises the product quantity editor directly with a MallSkuModel holding only a limit and a
 * stock, recording each confirmed number in confirmed. The last test instead opens a real product
 * page from the stub server. It opens its SKU sheet, previews the SKU pictures in
 * PreviewSkuActivity, and checks that the picture viewed last becomes the sheet's choice once the
 * preview is destroyed.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.activity.PreviewSkuActivity;
import com.fentanix.app.v1.dialog.MallDetailEditProductNumDialog;
import com.fentanix.app.v1.dialog.MallSelectDialog;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.model.MallSkuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Jobs 32 and 31: the product page's SKU sheet previews the SKUs' pictures and takes the one viewed; the quantity editor
 * the sheets open keeps the number within the purchase limit and the stock.
 */
@RunWith(RobolectricTestRunner.class)
public class QuantityEditorTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * confirmed list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> confirmed = new ArrayList<>();

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

    /**
     * Opens the editor at num with the given limit and stock; confirm adds the reported number to
     * confirmed.
     */
    private MallDetailEditProductNumDialog open(int num, int limit, int stock) {
        MallSkuModel sku = new MallSkuModel();
        sku.limit = limit;
        sku.skuStock = stock;
        MallDetailEditProductNumDialog dialog = new MallDetailEditProductNumDialog(activity, num, sku, confirmed::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String number(MallDetailEditProductNumDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.num)).getText().toString();
    }

    private static void click(MallDetailEditProductNumDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plusStopsAtThePurchaseLimitAndConfirmReportsTheNumber() {
        // Starting at 4 with limit 5 and stock 10, one plus gives 5. A second plus stays at 5 and
        // shows the limit toast.
        MallDetailEditProductNumDialog dialog = open(4, 5, 10);
        click(dialog, R.id.rl_add);
        assertEquals("5", number(dialog));
        click(dialog, R.id.rl_add);
        assertEquals("5", number(dialog));
        assertEquals("每人限购5件", ShadowToast.getTextOfLatestToast());

        click(dialog, R.id.confirm_btn);
        assertEquals(List.of(5), confirmed);
    }

    @Test
    public void typedNumbersAreClampedToStockAndAnEmptyFieldConfirmsNothing() {
        // Limit 0 here, so only stock caps. Typing 8 is clamped to the stock of 3 with a stock
        // toast, and typing 0 is raised to the floor of 1.
        MallDetailEditProductNumDialog dialog = open(1, 0, 3);
        ((TextView) dialog.findViewById(R.id.num)).setText("8");
        assertEquals("3", number(dialog));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.num)).setText("0");
        assertEquals("1", number(dialog));

        ((TextView) dialog.findViewById(R.id.num)).setText("");
        click(dialog, R.id.confirm_btn);
        assertTrue(confirmed.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aNumberTooLongForAnIntIsClampedToStock() {
        MallDetailEditProductNumDialog dialog = open(1, 0, 3);
        ((TextView) dialog.findViewById(R.id.num)).setText("99999999999");
        assertEquals("3", number(dialog));
        click(dialog, R.id.confirm_btn);
        assertEquals(List.of(3), confirmed);
    }

    /** Taps the page's button until the page has its product and opens its SKU sheet. */
    private static android.app.Dialog openSheet(Activity page, int button) {
        // The button is tapped again on each poll round. Polling continues until the latest dialog
        // is a MallSelectDialog and is showing, so another dialog or a dismissed sheet keeps it
        // going.
        HomeScreensTest.waitFor("the SKU sheet", () -> {
            HomeScreensTest.tap(page.findViewById(button));
            return ShadowDialog.getLatestDialog() instanceof MallSelectDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String title(android.app.Dialog sheet) {
        return ((TextView) sheet.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theSkuPicturesArePreviewedAndTheOneViewedIsChosen() {
        StubServer.start();
        HomeScreensTest.signIn(activity, "13800000001");
        // The page is built from the intent that start() launched, so it gets exactly the extras
        // start() sets.
        MallDetailActivity.start(activity, "101");
        MallDetailActivity page = Robolectric.buildActivity(MallDetailActivity.class,
                HomeScreensTest.next(activity, MallDetailActivity.class)).setup().get();
        MallSelectDialog sheet = (MallSelectDialog) openSheet(page, R.id.add_car);

        HomeScreensTest.tap(sheet.findViewById(R.id.cover));
        Intent opened = HomeScreensTest.next(page, PreviewSkuActivity.class);
        org.robolectric.android.controller.ActivityController<PreviewSkuActivity> preview =
                Robolectric.buildActivity(PreviewSkuActivity.class, opened).setup();
        // The preview opens on the first SKU's name. Moving its pager to page 1 must show the
        // second SKU's name.
        assertEquals("单只", ((TextView) preview.get().findViewById(R.id.sku_name)).getText().toString());
        ((ViewPager) preview.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一对", ((TextView) preview.get().findViewById(R.id.sku_name)).getText().toString());
        // Running the preview through pause, stop and destroy, then idling, must carry the SKU
        // viewed last back to the sheet's title.
        preview.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一对", title(sheet));
    }
}
