/*
 * Holds several screen tests along with the static helpers they and HomeFeedsTest use. waitFor
 * polls a condition while idling the main looper. tap makes clicks the screens accept one after
 * another. find and shows search a view tree by text or type, and layOut gives lists a size so
 * their rows exist. next takes the intent an activity started, which the caller then builds the
 * screen from. The tests sign in against StubServer, walk from screen to screen through these
 * helpers, and read results from the views, the Store, the clipboard, toasts and files.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.home.activity.CommentActivity;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.home.video.list.HomeVideoListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import android.Manifest;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.drawable.SketchDrawable;

import stubserver.Store;
import stubserver.StubServer;

/** Jobs 10, 11, 12 and 31: videos from their list, a page's video full screen, and a page's photos previewed and saved. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * A bare activity that starts the first screen of each test and supplies the context for
     * sign-in.
     */
    private Activity opener;

    @Before
    public void setUp() {
        StubServer.start();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Tries up to 1000 times with 10 ms sleeps between, idling the main looper each time. An
     * interrupted sleep becomes an AssertionError so the condition lambdas need no checked
     * exceptions. The final check names what was awaited.
     */
    static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("never came: " + what, done.getAsBoolean());
    }

    /**
     * Sends a login with country code "86" and waits for the reply. An error reply sets an empty
     * JSONObject only so that the wait ends. The reply's data is parsed as UserInfoModel and
     * saved, which the signed-in screens read.
     */
    static void signIn(Activity context, String mobile) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(context, "86", mobile, "123456", new TTResponseListener() {
            @Override public void onSuccess(JSONObject json) { reply.set(json); }
            @Override public void onErrorResponse(VolleyError error) { reply.set(new JSONObject()); }
        }).send();
        waitFor("sign-in", () -> reply.get() != null);
        TTApplication.saveUserInfo(context, JsonUtil.fromJson(new TTBaseResponse(reply.get()).getData(), UserInfoModel.class));
    }

    /** A tap as a user makes it: later than any earlier one (the screens drop taps close together). */
    static void tap(View view) {
        // Moving the shadow clock on 2 seconds makes this tap later than any earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        try {
            // Butterknife's DebouncingOnClickListener keeps a static enabled flag. A click clears
            // the flag and a posted runnable sets it again. Setting it true here means the tap
            // does not depend on that runnable having run.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs the work the click posted, such as a startActivity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; partial matches do
     * not count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view under root that shows the text. */
    static View find(View root, String text) {
        // Returns the first match in depth-first order, parent before children, or null when
        // nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of that type. */
    static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays out the view at a fixed 1080 by 6000 pixels, tall enough that a list creates many rows.
     */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** Taps the text shown in a row of the list. */
    static void tapRow(RecyclerView list, String text) {
        // Polls with a fresh layout each time, since rows exist only after layout. If no row ever
        // shows the text, waitFor fails the test.
        waitFor("a row showing " + text, () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View touched = find(row, text);
            if (touched != null) {
                // a touch goes to the innermost view that takes clicks
                while (touched != row && !touched.isClickable()) {
                    touched = (View) touched.getParent();
                }
                tap(touched);
                return;
            }
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the calls must come in the order
     * the activities were started. If nothing was started, the component lookup throws.
     */
    static Intent next(Activity from, Class<?> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aVideoFromTheListPlaysItsEpisodesAndTakesPraiseCommentsFavouriteAndShare() {
        signIn(opener, "13800000001");
        HomeVideoListActivity.start(opener);
        HomeVideoListActivity videos = Robolectric.buildActivity(HomeVideoListActivity.class, next(opener, HomeVideoListActivity.class)).setup().get();
        tapRow(videos.findViewById(R.id.recy_view), "走进官窑");

        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, next(videos, VideoDetailActivity.class)).setup().get();
        RecyclerView parts = video.findViewById(R.id.recy_view);
        TextView praises = video.findViewById(R.id.text_praise);
        // A praise count of "0" shows the detail has loaded.
        waitFor("the video's detail", () -> "0".equals(praises.getText().toString()));
        layOut(parts);
        assertTrue("the recommended product", shows(parts, "青花缠枝莲纹杯"));
        tap(video.findViewById(R.id.praise_view));
        // The count is checked right after the tap, before any reply, so it must change on the
        // screen first.
        assertEquals("1", praises.getText().toString());
        waitFor("the praise on the server", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articlePraises", "objectId", 601).isEmpty();
            }
        });
        tap(video.findViewById(R.id.comment_view));
        assertEquals(601L, next(video, CommentActivity.class).getLongExtra("data", 0));
        tap(video.findViewById(R.id.nav_fave));
        // Waits for the toast text the screen shows after a favourite, then checks the collections
        // record with objectId 71.
        waitFor("the album kept", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            assertEquals(1, Store.findAll("collections", "objectId", 71).size());
        }
        tap(video.findViewById(R.id.nav_right));
        ((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.platform_gridview)).performItemClick(null, 5, 5);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) video.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.app.example/video/601?index=0&shared=1&type=10&id=601",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapRow(parts, "看懂青铜器");
        // After the episode is picked, a count of "2" shows that its own detail has loaded.
        waitFor("the episode's detail", () -> "2".equals(praises.getText().toString()));
        layOut(parts);
        assertTrue(shows(parts.getChildAt(0), "看懂青铜器"));
        // praise and comments go to the episode watched
        tap(video.findViewById(R.id.praise_view));
        assertEquals("3", praises.getText().toString());
        waitFor("the episode's praise on the server", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articlePraises", "objectId", 603).isEmpty();
            }
        });
        tap(video.findViewById(R.id.comment_view));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, next(video, CommentActivity.class)).setup().get();
        ((TextView) comments.findViewById(2131296768)).setText("铭文很清楚");
        tap(comments.findViewById(2131297509));
        waitFor("the comment on the episode", () -> {
            synchronized (Store.root()) {
                return !Store.findAll("articleComments", "articleId", 603).isEmpty();
            }
        });
    }

    /** A web page of the app (its bridge is what the page's script calls) and the bridge. */
    static BaseJSObject bridge(Activity opener, Activity[] page) {
        // Opens the app's web page activity and returns the JavaScript interface its WebView
        // registered as "stub", the calls the page's script would make. page is filled with the
        // activity so the caller can take what it starts.
        Intent intent = new Intent(opener, MallDIYWebActivity.class).putExtra("data", "https://h5.app.example/mall/diy");
        page[0] = Robolectric.buildActivity(MallDIYWebActivity.class, intent).setup().get();
        WebView web = page[0].findViewById(R.id.webView);
        return (BaseJSObject) shadowOf(web).getJavascriptInterface("stub");
    }

    @Test
    public void aPagesPhotosArePreviewedAndTheShownOneIsSaved() {
        // The permission is granted first so that saving does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's storage: a folder of this test's own
        FilePathUtil.rootPath = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        Activity[] page = new Activity[1];
        bridge(opener, page).getFigureShow("{\"num\":\"1\",\"imgArr\":[\"https://img.app.example/p/1.png\","
                + "\"https://img.app.example/p/2.png\",\"https://img.app.example/p/3.png\"]}");
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, next(page[0], PreviewPhotoActivity.class)).setup().get();
        // The page sent num "1" and the preview shows "2", so the shown index is the position plus
        // one; moving to position 2 gives "3" below.
        assertEquals("2", ((TextView) preview.findViewById(R.id.current_index)).getText().toString());
        assertEquals("/3", ((TextView) preview.findViewById(R.id.total)).getText().toString());
        ViewPager pager = preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) preview.findViewById(R.id.current_index)).getText().toString());

        // The fragment at position 2 is instantiated from the adapter to reach its image view; the
        // wait ends once the image holds a SketchDrawable.
        SketchImageView image = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.img);
        waitFor("the photo", () -> image.getDrawable() instanceof SketchDrawable);
        assertEquals("https://img.app.example/p/3.png", ((SketchDrawable) image.getDrawable()).getUri());
        image.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The menu item at position 0 is the one whose click saves the shown photo, as the toast
        // and file checks expect.
        menu.getListView().performItemClick(null, 0, 0);
        File dir = new File(FilePathUtil.getImageDir(preview));
        waitFor("the saved photo", () -> "图片已保存至com.fentanix.app/image文件夹".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one .jpg with content must appear in the image directory under the test's own
        // files folder.
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aVideoLinkOfAPagePlaysFullScreen() {
        Activity[] page = new Activity[1];
        bridge(opener, page).transferVideoUrl("{\"videoLink\":\"https://video.app.example/601.mp4\",\"videoCover\":\"https://img.app.example/v/601.png\"}");
        VideoDirectPlayActivity player = Robolectric.buildActivity(VideoDirectPlayActivity.class, next(page[0], VideoDirectPlayActivity.class)).setup().get();
        JzvdStd video = player.findViewById(R.id.direct_video);
        assertEquals("https://video.app.example/601.mp4", video.jzDataSource.getCurrentUrl().toString());
        // not on wifi: the player asks first
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog must start the player, so its state moves past idle and normal.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the player did not start: " + video.state, video.state != Jzvd.STATE_IDLE && video.state != Jzvd.STATE_NORMAL);
        assertEquals(video, Jzvd.CURRENT_JZVD);
        // Back from the playing video must close the player activity.
        player.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
