/*
 * Covers a course's lessons: CourseListPresenter is driven directly with a recording ItemsView for
 * the owner and for a non-owner of course 501, while the other tests walk the screens from the
 * my-courses list in CourseContainerFragment into CourseListActivity and on to a video or audio
 * lesson page. The comment tests post through each page's input bar, then poll Store for the
 * stored comment and wait for the input to clear. The helpers lessons, then audioLesson or
 * videoLesson, are chained, each taking the activity the previous one opened. Runs under
 * ContentTestApplication with StubServer.start before every test.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fentanix.app.v1.course.list.CourseListContract;
import com.fentanix.app.v1.course.list.CourseListPresenter;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.audio.ui.AudioDetailActivity;
import com.fentanix.app.v1.course.container.CourseContainerFragment;
import com.fentanix.app.v1.course.detail.video.CourseVideoDetailActivity;
import com.fentanix.app.v1.course.list.CourseListActivity;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * A bought course's item list (CourseListPresenter); a course not bought is refused. From my courses, its video lesson
 * and its audio lesson take comments, and the audio queue passes over the lesson that has no audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class CourseItemsTest {
    /**
     * Bare activity whose only use is as the Context ItemsView hands to the presenter.
     */
    private Activity screen;

    @Before
    public void setUp() {
        StubServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pumps the main looper and sleeps 10 ms per pass, up to 1000 passes, until the condition
     * holds; the final assert fails the test on timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    private class ItemsView implements CourseListContract.View {
        /**
         * Stays null until showCourses is called, which the refused-course test relies on.
         */
        List<? extends PurchasedCourseModel> items;
        /**
         * Boxed; if setCanLoadMore was never called, assertFalse unboxes null and the test fails
         * with a NullPointerException.
         */
        Boolean more;
        /**
         * The completion signal both presenter tests wait on; it is set for the owner's load and
         * for the refusal alike.
         */
        boolean finished;

        @Override public void setPresenter(CourseListContract.Presenter presenter) { }
        @Override public Context getContext() { return screen; }
        @Override public void showCourses(List<? extends PurchasedCourseModel> result, boolean loadMore) { items = result; }
        @Override public void setCanLoadMore(boolean canLoadMore) { more = canLoadMore; }
        @Override public void finishLoading() { finished = true; }
        @Override public void showError() { }
    }

    @Test
    public void theItemsOfABoughtCourseComeInTheirOrder() throws Exception {
        ContentScreens.logIn("13800000001");
        ItemsView view = new ItemsView();
        new CourseListPresenter(view).loadCourses(501);
        idleUntil(() -> view.finished);

        // Three items arrive in server order: the first has modality 1 and the second modality 3,
        // and the second also carries its course's name.
        assertEquals(3, view.items.size());
        assertEquals("第一讲 胎与釉", view.items.get(0).title);
        assertEquals(1, view.items.get(0).modality);
        assertEquals(3, view.items.get(1).modality);
        assertEquals("陶瓷鉴赏入门", view.items.get(1).name);
        // All three items fit in one page, so loading more is switched off.
        assertFalse(view.more);
    }

    @Test
    public void aCourseNotBoughtIsRefused() throws Exception {
        ContentScreens.logIn("13800000002");
        ItemsView view = new ItemsView();
        new CourseListPresenter(view).loadCourses(501);
        idleUntil(() -> view.finished);

        // A non-owner receives no items; the refusal reaches the user only as a toast.
        assertNull(view.items);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
    }

    /** The bought course's lessons, opened from my courses as a user opens them. */
    private static CourseListActivity lessons() {
        // Every caller needs the owner of course 501, so the helper logs that account in itself.
        ContentScreens.logIn("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the container fragment synchronously, so its views exist before they
        // are looked up below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseContainerFragment()).commitNow();
        ContentScreens.idle();
        ((ViewPager) host.findViewById(R.id.container)).setCurrentItem(1);
        View mine = host.findViewById(R.id.recycler_view);
        ContentScreens.waitFor("my courses", () -> ContentScreens.find(mine, "陶瓷鉴赏入门") != null);
        ContentScreens.forgetStarted();
        View row = ContentScreens.find(mine, "陶瓷鉴赏入门");
        // Climbs from the title's text view up the parent chain to the row with id
        // entry_course_detail, the view that is clicked; the loop expects such an ancestor to
        // exist.
        while (row.getId() != R.id.entry_course_detail) {
            row = (View) row.getParent();
        }
        ContentScreens.click(row);

        CourseListActivity lessons = ContentScreens.openStarted(CourseListActivity.class);
        // The second lesson's title appearing shows the lesson list has been filled.
        ContentScreens.waitFor("the lessons", () -> ContentScreens.shows(lessons, "第二讲 开片"));
        return lessons;
    }

    /** The audio lesson tapped in the lesson list opens the audio page. */
    private static AudioDetailActivity audioLesson(CourseListActivity lessons) {
        // In this course the first lesson is an audio lesson, so tapping its row starts the audio
        // page.
        ContentScreens.tapRow((RecyclerView) lessons.findViewById(R.id.courseList), "第一讲 胎与釉");
        return ContentScreens.openStarted(AudioDetailActivity.class);
    }

    /** The video lesson's row tapped in the lesson list opens the video page. */
    private static CourseVideoDetailActivity videoLesson(CourseListActivity lessons) {
        View lesson = ContentScreens.find(lessons.getWindow().getDecorView(), "第二讲 开片");
        // The video lesson is clicked on its nearest ancestor with id container rather than
        // through tapRow.
        while (lesson.getId() != R.id.container) {
            lesson = (View) lesson.getParent();
        }
        ContentScreens.click(lesson);
        return ContentScreens.openStarted(CourseVideoDetailActivity.class);
    }

    @Test
    public void aBoughtCoursesVideoLessonOpensFromMyCoursesAndTakesAComment() throws Exception {
        CourseVideoDetailActivity video = videoLesson(lessons());
        ContentScreens.click(video.findViewById(R.id.ll_input));
        ((EditText) video.findViewById(R.id.et)).setText("开片讲得清楚");
        ContentScreens.click(video.findViewById(R.id.post_btn));
        // 5012 is the video lesson's item id, used as the articleId of its comments in Store.
        ContentScreens.waitFor("the comment stored", () -> comment(5012, "开片讲得清楚") != null);
        // The cleared input shows the page itself handled the success reply, not only that the
        // store changed.
        ContentScreens.waitFor("the input cleared", () -> ((EditText) video.findViewById(R.id.et)).length() == 0);
    }

    @Test
    public void twoCommentsInARowRaiseTheVideoLessonsBadgeByTwo() {
        CourseVideoDetailActivity video = videoLesson(lessons());
        android.widget.TextView badge = video.findViewById(R.id.comment_text);
        // A badge that is not VISIBLE counts as 0; a visible one is parsed as the current count.
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
        // Each comment waits for both its stored record and the cleared input before the next is
        // typed, so the two posts never overlap.
        for (String text : new String[] {"釉面开片自然", "开片也分冰裂"}) {
            ContentScreens.click(video.findViewById(R.id.ll_input));
            ((EditText) video.findViewById(R.id.et)).setText(text);
            ContentScreens.click(video.findViewById(R.id.post_btn));
            ContentScreens.waitFor("the comment stored", () -> comment(5012, text) != null);
            ContentScreens.waitFor("the input cleared", () -> ((EditText) video.findViewById(R.id.et)).length() == 0);
        }
        // Example: a badge reading 3 before must read 5 after both posts.
        ContentScreens.waitFor("the badge", () -> String.valueOf(before + 2).equals(badge.getText().toString()));
    }

    @Test
    public void theAudioQueuePassesOverTheVideoLesson() {
        AudioDetailActivity audio = audioLesson(lessons());
        // the tracks the music service queues and plays one after another
        List<String> queued = new java.util.ArrayList<>();
        // The media ids read after the audio page opened show the queue holds items 5011 and 5013,
        // skipping the video lesson 5012.
        for (android.support.v4.media.MediaBrowserCompat.MediaItem track : MusicLibrary.getInstance().getMediaItems()) {
            queued.add(track.getMediaId());
        }
        assertEquals(java.util.Arrays.asList("5011", "5013"), queued);

        ContentScreens.click(audio.findViewById(R.id.audio_list));
        View playlist = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The playlist dialog's title carries the count 2, matching the two queued tracks.
        ContentScreens.waitFor("the play list", () -> ContentScreens.find(playlist, "播放列表(2)") != null);
        // laidOut is applied so the list's rows exist before they are searched.
        RecyclerView tracks = ContentScreens.laidOut(playlist.findViewById(R.id.media_list));
        assertTrue(ContentScreens.find(tracks, "第三讲 青花") != null);
        assertNull(ContentScreens.find(tracks, "第二讲 开片"));
    }

    @Test
    public void anAudioLessonTakesAComment() {
        AudioDetailActivity audio = audioLesson(lessons());
        ContentScreens.click(audio.findViewById(R.id.ll_input));
        ((EditText) audio.findViewById(R.id.et_text)).setText("青花讲得好");
        ContentScreens.click(audio.findViewById(R.id.post_btn));
        ContentScreens.waitFor("the comment stored", () -> comment(5011, "青花讲得好") != null);
        ContentScreens.waitFor("the input cleared", () -> ((EditText) audio.findViewById(R.id.et_text)).length() == 0);
        // the page counted its view of the lesson (other tests here open it too)
        synchronized (stubserver.Store.root()) {
            // Store.number turns the map's untyped pv value into a number for the comparison.
            assertTrue(stubserver.Store.number(stubserver.Store.find("courseItems", "id", 5011).get("pv")) > 0);
        }
    }

    /**
     * Returns the first articleComments record of that article whose content matches exactly, or
     * null, read under the Store.root() lock; tests poll it through waitFor.
     */
    private static Map<String, Object> comment(long articleId, String content) {
        synchronized (stubserver.Store.root()) {
            for (Map<String, Object> c : stubserver.Store.findAll("articleComments", "articleId", articleId)) {
                if (content.equals(c.get("content"))) {
                    return c;
                }
            }
            return null;
        }
    }
}
