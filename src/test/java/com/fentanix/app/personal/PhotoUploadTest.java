/*
 * Drives the review screen and the after-sale request screen through the app's own taps, picking
 * two generated JPEGs from an in-process media provider, then checks in the Store that each
 * picture's bytes were uploaded under the key the app sent. Each test signs in as the seeded user
 * 13800000002, opens the screen, fills it and picks photos through Screens.pickPhotos, submits,
 * and waits for the screen to finish or show its success toast. galleryWithTwoPictures must run
 * after the screen is open and before the tap that opens the album, because the album queries the
 * "media" provider it registers. storedUnderTheirKeys relies on the keys coming back in the same
 * order as the pictures were picked.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.v1.personal.activity.ApplySaleServiceActivity;
import com.fentanix.app.v1.personal.activity.SelectAfterSaleSerciceActivity;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;
import com.fentanix.app.v1.personal.activity.EvalSuccessActivity;
import com.fentanix.app.v1.personal.activity.MyEvaluateActivity;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

/** Jobs 36 and 38 with photos: the review and the after-sale request upload them to the storage before they are sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    /**
     * The Robolectric application; its files directory holds the generated pictures.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets ButterKnife's one-click-per-frame flag before tapping so the tap is not dropped, then
     * idles the main looper so the work the tap posted has run before the next step.
     */
    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
    }

    /** Two pictures (JPEGs of different sizes) in the device's gallery; the app may read them. */
    private List<File> galleryWithTwoPictures() throws Exception {
        // Used for the permissions it grants; the "media" provider it registers is registered
        // again below with Pictures.
        Screens.galleryWithAPhoto();
        List<File> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pictures.add(new File(app.getFilesDir(), "picture" + i + ".jpg"));
            // Widths of 64 and 65 pixels give the two files different bytes, so a swapped or
            // repeated upload fails the byte comparison.
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", pictures.get(i));
        }
        ShadowContentResolver.registerProviderInternal("media", new Pictures(pictures));
        return pictures;
    }

    /** Each picture's key among the keys sent (commas between) holds that picture's bytes, uploaded by that user. */
    private static void storedUnderTheirKeys(Object keys, List<File> pictures, String userId) throws Exception {
        // The keys arrive as one comma-joined text; for example "k1,k2" splits into two entries,
        // and that count must equal the two pictures.
        String[] sent = Store.text(keys).split(",");
        assertEquals(pictures.size(), sent.length);
        for (int i = 0; i < sent.length; i++) {
            // The i-th key must belong to the i-th picture, because the album taps grid cells 0
            // and 1, which are Pictures' rows 0 and 1.
            Map<String, Object> upload = Store.find("uploads", "key", sent[i]);
            assertEquals(userId, upload.get("userId"));
            // The upload record holds the data as Base64 text; decoding it must give exactly the
            // bytes written to disk.
            assertArrayEquals(Files.readAllBytes(pictures.get(i).toPath()), Base64.getDecoder().decode(Store.text(upload.get("data"))));
        }
    }

    /** The device's gallery holding the pictures given. */
    public static final class Pictures extends Screens.Gallery {
        /**
         * The list order sets each picture's row id and its position in the album grid.
         */
        private final List<File> pictures;

        Pictures(List<File> pictures) {
            this.pictures = pictures;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row supplies three values (id, path, name) in that order, and MatrixCursor
            // requires that count to match the projection's column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                // Ids start at 1: picture0 gets id 1 and picture1 gets id 2.
                cursor.addRow(new Object[]{i + 1L, pictures.get(i).getPath(), pictures.get(i).getName()});
            }
            return cursor;
        }
    }

    @Test
    public void aReviewWithTwoPhotosSendsTheirKeysOnceThePhotosAreStored() throws Exception {
        // This user is checked below as uploader "2".
        Screens.logIn("13800000002");
        Activity mine = Screens.open(new Intent(app, MyEvaluateActivity.class));
        ViewPager pager = mine.findViewById(R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // The page's view stays null until the fragment is created, and listShows lays out its
        // lists on each poll so their rows get bound.
        Screens.waitFor("the lines to review", () -> page.getView() != null && Screens.listShows(page.getView(), "青花缠枝莲纹杯"));
        click(Screens.row(page.getView().findViewById(R.id.recy_view), "青花缠枝莲纹杯").findViewById(R.id.eval_btn));
        Activity publish = Screens.open(Screens.nextStarted(PublishEvalActivity.class));

        // Set up here, after the publish screen is open and before the add-photo tap starts the
        // album.
        List<File> pictures = galleryWithTwoPictures();
        ViewGroup photos = publish.findViewById(R.id.img_container);
        // The add-photo tile comes last, after the add-video tile.
        click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.eval_img));
        // Opens the album the tap started, taps its first two cells and confirms.
        Screens.pickPhotos(2);
        ((EditText) publish.findViewById(R.id.edit_eval)).setText("实物比图上更润");
        // The publish button is found by its text inside the navigation bar.
        click(Screens.withText(publish.findViewById(R.id.navigation), "发布"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The screen finishes once the review has been sent, which happens only after the photos
        // are stored.
        Screens.waitFor("the review sent", publish::isFinishing);
        Screens.nextStarted(EvalSuccessActivity.class);

        // Reads the Store while holding the monitor of Store.root(), so the reads cannot
        // interleave with other code that locks it.
        synchronized (Store.root()) {
            storedUnderTheirKeys(Store.find("evaluations", "content", "实物比图上更润").get("imgs"), pictures, "2");
        }
    }

    @Test
    public void aRefundAskedForWithTwoPhotosSendsTheirKeysOnceThePhotosAreStored() throws Exception {
        Screens.logIn("13800000002");
        // Fetches the after-sale lines directly with the app's request class, to build the line
        // the selection screen expects as its "data" extra.
        TTBaseResponse orders = Screens.send(l -> new TTRequest(app, "https://api.shop.example/workTicket/afterSales", 0, null, l));
        // Takes the first order's first sku as the line to refund.
        JSONArray skus = new JSONArray(orders.getData()).getJSONObject(0).getJSONArray("skus");
        AfterSaleSkumModel line = JsonUtil.fromJson(skus.getJSONObject(0).toString(), AfterSaleSkumModel.class);
        Activity kinds = Screens.open(new Intent(app, SelectAfterSaleSerciceActivity.class).putExtra("data", line));
        Screens.waitFor("the kinds the line allows", () -> kinds.findViewById(R.id.refund).isShown());
        // The screen drops a tap within half a second of the last one.
        Thread.sleep(600);
        click(kinds.findViewById(R.id.refund));
        // Waits until some activity has been started; nextStarted then checks that it is the apply
        // screen.
        Screens.waitFor("the apply screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity apply = Screens.open(Screens.nextStarted(ApplySaleServiceActivity.class));

        // A filled receiver name shows that the return address has loaded, so the form can be
        // submitted.
        Screens.waitFor("the shop's return address", () -> ((TextView) apply.findViewById(R.id.text_receiver_person)).length() > 0);
        click(apply.findViewById(R.id.rl_select_reason));
        // Confirms the reason dialog with the selection it opened on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        ((EditText) apply.findViewById(R.id.edit_text)).setText("杯口有一道裂纹");
        // Set up before the camera tile's tap starts the album.
        List<File> pictures = galleryWithTwoPictures();
        click(apply.findViewById(R.id.img_to_camera));
        Screens.pickPhotos(2);
        click(apply.findViewById(R.id.text_commit));
        // Success is shown only as a toast, so the test waits on the toast's text before it looks
        // the ticket up by its content.
        Screens.waitFor("the ticket", () -> "售后服务单申请成功".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (Store.root()) {
            storedUnderTheirKeys(Store.find("tickets", "applyContent", "杯口有一道裂纹").get("imgs"), pictures, "2");
        }
    }
}
