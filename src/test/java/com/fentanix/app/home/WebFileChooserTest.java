/*
 * Checks the web pages' JavaScript bridge (BaseJSObject) and the WebView chrome client by calling
 * them directly and reading the intents they start and the data they write. Most tests obtain a
 * bridge from HomeScreensTest.bridge, call one bridge method, and then take the screen started
 * from page[0] with HomeScreensTest.next. goOther is reached through BridgeThread, the same way a
 * page's script reaches the bridge. For the reminder test, Robolectric registers the nested
 * Calendar provider under the calendar authority, and the provider keeps what was inserted in
 * static lists that the test then reads.
 */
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
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.fentanix.app.BridgeThread;
import com.fentanix.app.R;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.thirdparts.easyphotos.ui.EasyPhotosActivity;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;

import com.fentanix.app.v1.common.webview.BaseWebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Job 37: the web pages' bridge. Its links open their screens, its service button the chat the server names, its
 * reminder lands in the calendar; a page's file input opens the album, and leaving it without a photo answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFileChooserTest {

    @Test
    public void leavingTheAlbumWithoutAPhotoAnswersThePageWithNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The client is built around a plain activity and a WebView; the album is started from
        // that activity.
        BaseWebChromeClient client = new BaseWebChromeClient(activity, null, webView, null);
        List<String> answers = new ArrayList<>();

        // Returning true means the client has taken the callback and must answer it itself; the
        // lambda records the answer as "nothing" for null and otherwise as a count of photos.
        assertTrue(client.onShowFileChooser(webView, uris -> answers.add(uris == null ? "nothing" : uris.length + " photos"), null));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), opened.getComponent().getClassName());

        // The album is built from the very intent the chooser started, so it receives the
        // chooser's extras.
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, opened).setup().get();
        album.onBackPressed();
        // Runs the results and callbacks that finishing the album posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The page is answered exactly once, with null, which is how WebView's file chooser
        // callback is told that nothing was chosen.
        assertEquals(List.of("nothing"), answers);
        // The client no longer holds the callback once it has been answered.
        assertNull(client.filePathCallback);
        assertTrue(album.isFinishing());
    }

    @Test
    public void thePagesLinksOpenTheirScreens() {
        // The article screen loads its counts from the server.
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array handed to HomeScreensTest.bridge and read afterwards as the activity
        // whose started screens each step checks.
        Activity[] page = new Activity[1];
        BaseJSObject bridge = HomeScreensTest.bridge(opener, page);

        bridge.transferArticle("405");
        ArticleDetailV1Activity article = Robolectric.buildActivity(ArticleDetailV1Activity.class,
                HomeScreensTest.next(page[0], ArticleDetailV1Activity.class)).setup().get();
        TextView praises = article.findViewById(R.id.praise_text);
        // The praise count comes from the server's reply, so the test polls until the text reads
        // "2".
        HomeScreensTest.waitFor("the article's counts", () -> "2".equals(praises.getText().toString()));

        bridge.transferMuseumDetail("7");
        Intent museum = HomeScreensTest.next(page[0], MuseumDetailActivity.class);
        // The page passes the id as the string "7", and the museum screen receives it as a long
        // extra.
        assertEquals(7L, museum.getLongExtra("museum_id", 0));
        assertEquals(25, museum.getIntExtra("extra_type", 0));
        // The page passes a JSON object; its id becomes the video's playId and its index becomes
        // playIndex.
        bridge.transferVideo("{\"id\":603,\"index\":2}");
        HomeColumnModel video = (HomeColumnModel) HomeScreensTest.next(page[0], VideoDetailActivity.class).getSerializableExtra("data");
        assertEquals(603L, (long) video.playId);
        assertEquals(2, video.playIndex);
        bridge.checkCourse("{\"courseId\":\"12\"}");
        // Only checks that the next started screen is the course web screen.
        HomeScreensTest.next(page[0], CourseWebActivity.class);
    }

    @Test
    public void aPagesScreenLinkOpensItsScreenOnlyFromTheAppsOwnPages() {
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Activity[] page = new Activity[1];
        BaseJSObject bridge = HomeScreensTest.bridge(opener, page);
        // targetClass names the screen to open, and each object in path supplies extras; museum_id
        // arrives as the string "7".
        String link = "{\"targetClass\":\"" + MuseumDetailActivity.class.getName() + "\",\"path\":[{\"museum_id\":\"7\"}]}";

        BridgeThread.call(() -> bridge.goOther(link));
        // From the page as first loaded, the link opens the museum screen with museum_id 7.
        assertEquals(7L, HomeScreensTest.next(page[0], MuseumDetailActivity.class).getLongExtra("museum_id", 0));

        // the page has followed a link to a site elsewhere: the same call opens nothing
        ((WebView) page[0].findViewById(R.id.webView)).loadUrl("https://news.example/story");
        // Only the page's URL differs from the first call, so the refusal depends on where the
        // page currently is.
        BridgeThread.call(() -> bridge.goOther(link));
        assertNull(shadowOf(page[0]).getNextStartedActivity());
    }

    @Test
    public void theServiceButtonOpensTheChatTheServerNames() {
        StubServer.start();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Activity[] page = new Activity[1];
        BaseJSObject bridge = HomeScreensTest.bridge(opener, page);
        // Sets the business id and type that the service call sends.
        bridge.setServiceInfo("3011", "AUCTION");
        bridge.callService();
        // The chat address comes back from the server, so the test waits for any screen to be
        // started.
        HomeScreensTest.waitFor("the chat", () -> shadowOf(page[0]).peekNextStartedActivity() != null);
        Intent chat = HomeScreensTest.next(page[0], WebContainerActivity.class);
        // The server's chat address is passed in the "audio" extra and carries the type and the
        // business id as query parameters.
        assertEquals("https://cschat.service.example/chat?type=AUCTION&bizId=3011", chat.getStringExtra("audio"));
    }

    /** The device's calendar as the reminder sees it: one calendar, and the events and reminders written to it. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so that the test can read what the instance Robolectric creates has received.
         */
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores its arguments and always answers with one calendar whose _ID is 1, so the
         * reminder's calendar lookup finds calendar 1.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1L});
            return calendars;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // An insert whose path contains "reminders" goes to reminders and any other insert
            // goes to events.
            List<ContentValues> table = uri.getPath().contains("reminders") ? reminders : events;
            table.add(values);
            // The returned id is the table's new size, so the first event inserted is given id 1.
            return ContentUris.withAppendedId(uri, table.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPagesReminderIsWrittenToTheCalendar() {
        // Registered under CalendarContract.AUTHORITY, the provider receives the calendar URIs
        // that the bridge writes to.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        Activity[] page = new Activity[1];
        // seconds, as the page sends them: the start and how long before it to remind
        HomeScreensTest.bridge(opener, page).addDateTime(
                "{\"title\":\"春拍预展\",\"description\":\"书画专场\",\"startTime\":\"1767225600\",\"leadTime\":\"600\"}");
        assertEquals(1, Calendar.events.size());
        assertEquals("春拍预展", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // 1767225600 seconds × 1000 = 1767225600000 milliseconds, the unit the calendar uses for
        // DTSTART.
        assertEquals(1767225600000L, (long) Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        // A lead time of 600 seconds / 60 = 10 minutes before the start.
        assertEquals(10L, (long) Calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.MINUTES));
        // The reminder points at event id 1, the id the provider returned for the event insert, so
        // the reminder is linked to the event just written.
        assertEquals(1L, (long) Calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
    }
}
