package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.fentanix.app.thirdparts.easyphotos.ui.EasyPhotosActivity;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 37: a web page's file input opens the album, and leaving it without a photo answers the page with nothing. */
@RunWith(RobolectricTestRunner.class)
public class WebFileChooserTest {

    @Test
    public void leavingTheAlbumWithoutAPhotoAnswersThePageWithNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        BaseWebChromeClient client = new BaseWebChromeClient(activity, null, webView, null);
        List<String> answers = new ArrayList<>();

        assertTrue(client.onShowFileChooser(webView, uris -> answers.add(uris == null ? "nothing" : uris.length + " photos"), null));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), opened.getComponent().getClassName());

        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, opened).setup().get();
        album.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("nothing"), answers);
        assertNull(client.filePathCallback);
        assertTrue(album.isFinishing());
    }
}
