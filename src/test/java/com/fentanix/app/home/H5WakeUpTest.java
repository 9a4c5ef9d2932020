/*
 * Drives the wake-up router activity with view intents that carry app links. An EventBus
 * subscriber records each Event it hears as its code and data joined by a space, in arrival order,
 * so the tests index the list by the order of the opens. Each test also checks that every router
 * finishes, whether or not an event was posted.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fentanix.app.common.utils.Event;
import com.fentanix.app.v1.h5wakeup.H5WakeUpNativeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 2: a link from a web page wakes the app; with the main screen not yet open, the router hands the target on for the
 * main screen to open once it starts, and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class H5WakeUpTest {

    /**
     * Keeps every Event heard on the bus while registered, as strings such as "15 403".
     */
    public static class Heard {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Event<?> event) {
            events.add(event.getCode() + " " + event.getData());
        }
    }

    private final Heard heard = new Heard();

    @Before
    public void listen() {
        EventBus.getDefault().register(heard);
    }

    /**
     * The default EventBus outlives each test instance, so without this a Heard from an earlier
     * test would keep recording.
     */
    @After
    public void stop() {
        EventBus.getDefault().unregister(heard);
    }

    /**
     * Builds and resumes the router the way the system starts it for an ACTION_VIEW intent whose
     * data is the link. It then idles the main looper so that work posted there runs before the
     * caller checks events or finishing.
     */
    private H5WakeUpNativeActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        H5WakeUpNativeActivity router = Robolectric.buildActivity(H5WakeUpNativeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return router;
    }

    @Test
    public void eachLinkIsHandedOnAsItsTarget() {
        H5WakeUpNativeActivity article = open("fentanix://articledetail.com?id=403");
        H5WakeUpNativeActivity museum = open("fentanix://museumdetail.com?id=7&type=25");
        H5WakeUpNativeActivity lot = open("fentanix://auctiondetail.com?id=3011");

        assertEquals("15 403", heard.events.get(0));
        // For the second link only the code is fixed; on failure the message shows the whole
        // entry.
        assertTrue(heard.events.get(1), heard.events.get(1).startsWith("13 "));
        assertEquals("6 3011", heard.events.get(2));
        assertTrue(article.isFinishing());
        assertTrue(museum.isFinishing());
        assertTrue(lot.isFinishing());
    }

    @Test
    public void aLinkWithoutItsIdOrWithAnUnknownHostClosesTheRouter() {
        H5WakeUpNativeActivity noId = open("fentanix://articledetail.com");
        H5WakeUpNativeActivity unknown = open("fentanix://nosuchpage.com?id=403");

        assertTrue(heard.events.isEmpty());
        assertTrue(noId.isFinishing());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aLinkToAPageOffTheAppsSiteOpensNothing() {
        // Encoding keeps the address's colon and slashes inside the outer link's url parameter.
        String outside = Uri.encode("https://pages.other.example/sale.html");
        List<H5WakeUpNativeActivity> routers = new ArrayList<>();
        for (String target : new String[] {"seckill.com", "malllistdetail.com", "lotterywebdetail.com", "knowledgedetail.com"}) {
            routers.add(open("fentanix://" + target + "?url=" + outside));
        }
        // None of the four hosts posts for an address off the site; the list is the failure
        // message.
        assertTrue(heard.events.toString(), heard.events.isEmpty());
        for (H5WakeUpNativeActivity router : routers) {
            assertTrue(router.isFinishing());
        }

        // Same host as the loop's first link, but with an address on the app's page host, so
        // exactly one event follows.
        H5WakeUpNativeActivity sale = open("fentanix://seckill.com?url=" + Uri.encode("https://h5.app.example/seckill.html"));
        assertEquals(1, heard.events.size());
        assertTrue(heard.events.get(0), heard.events.get(0).startsWith("17 "));
        assertTrue(sale.isFinishing());
    }
}
