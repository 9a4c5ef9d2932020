package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.v1.dialog.MallDetailEditProductNumDialog;
import com.fentanix.app.v1.mall.model.MallSkuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 32: the quantity editor the SKU dialogs open keeps the number within the purchase limit and the stock. */
@RunWith(RobolectricTestRunner.class)
public class QuantityEditorTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> confirmed = new ArrayList<>();

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }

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
}
