/*
 * Checks joining an exhibition: ExhibitionsDetailPresenter is driven directly with a recording
 * DetailView, and one test walks from the exhibitions column through search and results to the
 * detail screen and joins there. The presenter tests wait on the join button's label and a zero
 * loading count, and read refusals from the latest toast. A join is checked by reloading the
 * detail, which must report joined and one more player. setUp starts StubServer and logs in one
 * account before every test; the screen test switches to another.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fentanix.app.v1.discover.model.ExhibitionsModel;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailContract;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.discover.activity.ExhibitionResultActivity;
import com.fentanix.app.v1.discover.activity.ExhibitionsActivity;
import com.fentanix.app.v1.discover.activity.ExhibitionsSearchActivity;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.model.ColumnModel;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Joining an exhibition from its detail page (ExhibitionsDetailPresenter), with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionJoinTest {
    /**
     * Bare activity used as the Context DetailView hands to the presenter.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ContentScreens.logIn("13800000002");
    }

    /**
     * Pumps the main looper and sleeps 10 ms per pass, up to 1000 passes, failing the test if the
     * condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /** The detail page: the exhibition and the label of its join button. */
    private class DetailView implements ExhibitionsDetailContract.View {
        ExhibitionsModel exhibition;
        /**
         * Last label given by setJoinButton or setJoinedButton, or "failed" after a failed load;
         * the tests wait on its text to know a join has been answered.
         */
        String button;
        /**
         * Net count of showLoading minus hideLoading calls; zero means the last request has fully
         * finished.
         */
        int loading;

        @Override public void setPresenter(ExhibitionsDetailContract.Presenter presenter) { }
        @Override public Context getContext() { return screen; }
        @Override public void showLoading() { loading++; }
        @Override public void hideLoading() { loading--; }
        @Override public void showLoadFailed() { button = "failed"; }
        @Override public void setJoinButton(String text) { button = text; }
        @Override public void setJoinedButton(String text) { button = text; }
        @Override public void showEmpty() { }
        @Override public void showExhibition(ExhibitionsModel model) { exhibition = model; }
    }

    @Test
    public void joiningMarksTheButtonAndASecondJoinIsRefused() throws Exception {
        DetailView view = new DetailView();
        ExhibitionsDetailPresenter presenter = new ExhibitionsDetailPresenter(view);
        presenter.loadDetail(901);
        // Waits for the model and for loading back at zero, so hideLoading has run too before the
        // label is checked.
        idleUntil(() -> view.exhibition != null && view.loading == 0);
        assertEquals("当代陶艺邀请展", view.exhibition.title);
        assertEquals("我要参加", view.button);
        // Player count before joining, compared after the reload below.
        long players = view.exhibition.playerCount;

        presenter.joinExhibition(901);
        idleUntil(() -> "已报名".equals(view.button) && view.loading == 0);

        // Cleared so the next wait cannot pass on the model from the first load.
        view.exhibition = null;
        presenter.loadDetail(901);
        idleUntil(() -> view.exhibition != null && view.loading == 0);
        assertTrue(view.exhibition.joined);
        // Example: 12 players before the join must be 13 after it.
        assertEquals(players + 1, view.exhibition.playerCount);

        // A second join is refused: the label goes back to the join text and the reason appears as
        // a toast.
        presenter.joinExhibition(901);
        idleUntil(() -> "我要参加".equals(view.button));
        assertEquals("您已报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExhibitionWithNoPlaceLeftRefusesToJoin() throws Exception {
        DetailView view = new DetailView();
        // The join for exhibition 902 is sent without loading its detail first; this exhibition
        // has no place left.
        new ExhibitionsDetailPresenter(view).joinExhibition(902);
        idleUntil(() -> "我要参加".equals(view.button));
        assertEquals("名额已满", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search returning the first ImageView in child order, or null if the tree has
     * none.
     */
    private static ImageView image(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = image(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theExhibitionsColumnSearchesAnExhibitionThatIsThenJoined() {
        // Replaces the account logged in by setUp for this test.
        ContentScreens.logIn("13800000001");
        ColumnModel column = new ColumnModel();
        column.id = 6;
        column.title = "展讯";
        column.type = 6;
        // The column goes in the data extra that ExhibitionsActivity reads to know which list to
        // show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExhibitionsActivity.class).putExtra("data", column);
        ExhibitionsActivity list = ContentScreens.open(ExhibitionsActivity.class, intent);
        ContentScreens.waitFor("the exhibitions", () -> ContentScreens.shows(list, "当代陶艺邀请展"));
        ContentScreens.forgetStarted();
        // The parent of the navigation bar's first image is the clickable view that opens the
        // search screen.
        ContentScreens.click((View) image(list.findViewById(R.id.navigation)).getParent());

        ExhibitionsSearchActivity search = ContentScreens.openStarted(ExhibitionsSearchActivity.class);
        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("陶艺");
        // Fires the search action as the keyboard's search key would; idle then runs what it
        // posted, so the results screen has been started.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ContentScreens.idle();

        ExhibitionResultActivity results = ContentScreens.openStarted(ExhibitionResultActivity.class);
        ContentScreens.waitFor("the search results", () -> ContentScreens.shows(results, "当代陶艺邀请展"));
        // A non-matching exhibition must be absent, showing the results are filtered by the
        // keyword.
        assertTrue(!ContentScreens.shows(results, "古琴雅集"));
        ContentScreens.tapRow((RecyclerView) results.findViewById(R.id.recy_view), "当代陶艺邀请展");

        ExhibitionsDetailActivity detail = ContentScreens.openStarted(ExhibitionsDetailActivity.class);
        TextView enroll = detail.findViewById(R.id.enroll);
        // The join label appearing shows the detail has loaded for an exhibition this account has
        // not joined.
        ContentScreens.waitFor("the join button", () -> "我要参加".equals(enroll.getText().toString()));
        ContentScreens.click(enroll);
        ContentScreens.waitFor("the joined button", () -> "已报名".equals(enroll.getText().toString()));
    }
}
