package com.fentanix.app.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.personal.activity.EvalSuccessActivity;
import com.fentanix.app.v1.personal.activity.MyEvaluateActivity;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

/** Photos that the Me part's screens upload to the storage before they send what they belong to. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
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

        Screens.galleryWithAPhoto();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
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
}
