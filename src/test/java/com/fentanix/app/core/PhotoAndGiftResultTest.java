/*
 * Covers the photo preview that trims a picked selection before it is posted, and the result
 * screen shown after a gift-course purchase. Photo selections leave the preview only through an
 * EventBus event, so the test instance subscribes before each test and collects every event. The
 * preview is started with a list of photo models in mode 2. The tests uncheck the first-added
 * pager page and tap finish, then check the label, the emitted list, or the refusal toast.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.homepage.activity.PresentPayResultActivity;
import com.fentanix.app.homepage.model.PresentOrderModel;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.startup.activity.PhotoPreviewOfDeleteIconActivity;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 32 and 33: trimming the picked photos before posting them, and the gift-course purchase result. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndGiftResultTest {
    /**
     * This collects every event delivered while the test runs. Unregistering in tearDown stops a
     * finished test instance from receiving later posts.
     */
    private final List<Event> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private PhotoPreviewOfDeleteIconActivity preview(int photos) {
        ArrayList<PhotoAlbumItemModel> picked = new ArrayList<>();
        // The photos get ids 1 to n and are all checked at the start, so the finish label begins
        // at n.
        for (int i = 1; i <= photos; i++) {
            picked.add(new PhotoAlbumItemModel(i, "/sdcard/DCIM/p" + i + ".jpg", true));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewOfDeleteIconActivity.class);
        intent.putExtra("data", picked);
        intent.putExtra("mode", 2);
        return Robolectric.buildActivity(PhotoPreviewOfDeleteIconActivity.class, intent).setup().get();
    }

    /** The check box of the page shown first (the pager adds it first). */
    private static CheckBox checkBoxOfFirstPage(PhotoPreviewOfDeleteIconActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        return pager.getChildAt(0).findViewById(R.id.cbx_choose);
    }

    @Test
    public void uncheckingAPhotoLeavesItOutOfTheSelection() {
        PhotoPreviewOfDeleteIconActivity screen = preview(3);
        TextView finish = screen.findViewById(R.id.finish_btn);
        // The label counts the checked photos: three are picked, so it shows 3.
        assertEquals("已选择3张", finish.getText().toString());

        // Unchecking updates the label at once, without tapping finish, so it drops from 3 to 2.
        checkBoxOfFirstPage(screen).setChecked(false);
        assertEquals("已选择2张", finish.getText().toString());
        click(finish);

        assertEquals(1, events.size());
        assertEquals(Event.EventType.CHECK_OUT_PHOTOS, events.get(0).getEventType());
        List<PhotoAlbumItemModel> chosen = (List<PhotoAlbumItemModel>) events.get(0).getData();
        assertEquals(2, chosen.size());
        // Photo 1 was on the first page and has been dropped, so the emitted list starts with id
        // 2.
        assertEquals(2, chosen.get(0).id);
    }

    @Test
    public void aPhotoWithNoPathTakesNoPageSoTheTappedPhotoIsShownAndUncheckedItself() {
        ArrayList<PhotoAlbumItemModel> picked = new ArrayList<>();
        // The photo with an empty path sits at list index 0, ahead of p1 to p3.
        picked.add(new PhotoAlbumItemModel(9, "", true));
        for (int i = 1; i <= 3; i++) {
            picked.add(new PhotoAlbumItemModel(i, "/sdcard/DCIM/p" + i + ".jpg", true));
        }
        // As the forum post editor opens a tapped photo: its index in the list, in mode 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewOfDeleteIconActivity.class);
        intent.putExtra("data", picked);
        // List index 2 is p2. The assertion below expects page 1, because the empty-path photo
        // gets no page and the pages are therefore p1, p2 and p3.
        intent.putExtra("index", 2);
        intent.putExtra("mode", 2);
        PhotoPreviewOfDeleteIconActivity screen = Robolectric.buildActivity(PhotoPreviewOfDeleteIconActivity.class, intent).setup().get();
        assertEquals("p2's page", 1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());

        // The pager adds the current page first, so its first child here is p2's page and not
        // p1's.
        checkBoxOfFirstPage(screen).setChecked(false);
        click(screen.findViewById(R.id.finish_btn));

        List<PhotoAlbumItemModel> chosen = (List<PhotoAlbumItemModel>) events.get(0).getData();
        // Three remain, namely ids 9, 1 and 3. The empty-path photo stays selected even though it
        // has no page.
        assertEquals(3, chosen.size());
        assertFalse("p2 unchecked", chosen.stream().anyMatch(photo -> photo.id == 2));
    }

    @Test
    public void finishingWithNoPhotoCheckedIsRefused() {
        PhotoPreviewOfDeleteIconActivity screen = preview(1);
        checkBoxOfFirstPage(screen).setChecked(false);
        click(screen.findViewById(R.id.finish_btn));

        // With nothing checked, finish shows this toast and posts no event.
        assertEquals("至少选择一张照片", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void theGiftResultNamesTheCourseAndLeadsToMyCourseTickets() {
        PresentOrderModel order = new PresentOrderModel();
        order.courseName = "瓷器入门";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentPayResultActivity.class);
        intent.putExtra("order", order);
        PresentPayResultActivity screen = Robolectric.buildActivity(PresentPayResultActivity.class, intent).setup().get();
        // The description embeds the course name taken from the order extra.
        assertEquals("您已成功购买《瓷器入门》", ((TextView) screen.findViewById(R.id.description)).getText().toString());

        click(screen.findViewById(R.id.to_my_course_ticket));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCourseCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PresentPayResultActivity", next.getStringExtra("From"));
        // The tap opens MyCourseCodeActivity, marks the source with the From extra, and finishes
        // the result screen.
        assertTrue(screen.isFinishing());
    }
}
