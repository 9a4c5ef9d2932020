package com.fentanix.app.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

/** Jobs 36 and 38 with photos: the review and the after-sale request upload them to the storage before they are sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
    }

    private static void tapTwice(View view) {
        click(view);
        click(view);
    }

    /** The gallery's one photo, made a picture that the app's image code can read (a JPEG of 64 x 48). */
    private File galleryWithAPicture() throws Exception {
        Screens.galleryWithAPhoto();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    @Test
    public void aReviewWithAPhotoSendsThePhotosKeyOnceThePhotoIsStored() throws Exception {
        Screens.logIn("13800000002");
        Activity mine = Screens.open(new Intent(app, MyEvaluateActivity.class));
        ViewPager pager = mine.findViewById(R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        Screens.waitFor("the lines to review", () -> page.getView() != null && Screens.listShows(page.getView(), "青花缠枝莲纹杯"));
        click(Screens.row(page.getView().findViewById(R.id.recy_view), "青花缠枝莲纹杯").findViewById(R.id.eval_btn));
        Activity publish = Screens.open(Screens.nextStarted(PublishEvalActivity.class));

        File photo = galleryWithAPicture();
        ViewGroup photos = publish.findViewById(R.id.img_container);
        // The add-photo tile comes last, after the add-video tile.
        click(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.eval_img));
        Screens.pickPhoto();
        ((EditText) publish.findViewById(R.id.edit_eval)).setText("实物比图上更润");
        click(Screens.withText(publish.findViewById(R.id.navigation), "发布"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Screens.waitFor("the review sent", publish::isFinishing);
        Screens.nextStarted(EvalSuccessActivity.class);

        synchronized (Store.root()) {
            Map<String, Object> review = Store.find("evaluations", "content", "实物比图上更润");
            Map<String, Object> upload = Store.find("uploads", "key", review.get("imgs"));
            assertEquals("2", upload.get("userId"));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(Store.text(upload.get("data"))));
        }
    }

    @Test
    public void aRefundAskedForWithAPhotoSendsThePhotosKeyOnceThePhotoIsStored() throws Exception {
        Screens.logIn("13800000002");
        TTBaseResponse orders = Screens.send(l -> new TTRequest(app, "https://api.shop.example/workTicket/afterSales", 0, null, l));
        JSONArray skus = new JSONArray(orders.getData()).getJSONObject(0).getJSONArray("skus");
        AfterSaleSkumModel line = JsonUtil.fromJson2(skus.getJSONObject(0).toString(), AfterSaleSkumModel.class);
        Activity kinds = Screens.open(new Intent(app, SelectAfterSaleSerciceActivity.class).putExtra("data", line));
        Screens.waitFor("the kinds the line allows", () -> kinds.findViewById(R.id.refund).isShown());
        // The screen drops a tap within half a second of the last one.
        Thread.sleep(600);
        click(kinds.findViewById(R.id.refund));
        Screens.waitFor("the apply screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity apply = Screens.open(Screens.nextStarted(ApplySaleServiceActivity.class));

        Screens.waitFor("the shop's return address", () -> ((TextView) apply.findViewById(R.id.text_receiver_person)).length() > 0);
        // The screen's buttons take a tap only once a first tap has set up their guard against double taps.
        tapTwice(apply.findViewById(R.id.rl_select_reason));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        ((EditText) apply.findViewById(R.id.edit_text)).setText("杯口有一道裂纹");
        File photo = galleryWithAPicture();
        click(apply.findViewById(R.id.img_to_camera));
        Screens.pickPhoto();
        tapTwice(apply.findViewById(R.id.text_commit));
        Screens.waitFor("the ticket", () -> "售后服务单申请成功".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (Store.root()) {
            Map<String, Object> ticket = Store.find("tickets", "applyContent", "杯口有一道裂纹");
            Map<String, Object> upload = Store.find("uploads", "key", ticket.get("imgs"));
            assertEquals("2", upload.get("userId"));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(Store.text(upload.get("data"))));
        }
    }
}
