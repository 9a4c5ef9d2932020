/*
 * Runs the Q&A card flows against the stub server in two ways: through presenters paired with
 * recording fake views, and through real activities and fragments under Robolectric. setUp starts
 * the server and logs in. Each test then triggers a load or a post and idles the main looper until
 * a fake view, a toast or the server's stored data shows the reply. card701 reloads the card list
 * and picks card 701, so a test can compare its counts before and after a post. stored reads what
 * a post saved, including its approved flag. The last test listens on the Volley queue to see
 * which rows are shown at the moment a late page finishes.
 */
package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentanix.app.v1.qa.QAListContract;
import com.fentanix.app.v1.qa.QAListPresenter;
import com.fentanix.app.v1.qa.QAModel;
import com.fentanix.app.v1.qa.Question;
import com.fentanix.app.v1.qa.WrapperAnswerModel;
import com.fentanix.app.v1.qa.detail.answer.AnswerListContract;
import com.fentanix.app.v1.qa.detail.answer.AnswerListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.home.activity.PublishQAActivity;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.fentanix.app.v1.qa.detail.answer.AnswerListActivity;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentanix.app.common.http.TTRequestManager;

import stubserver.StubServer;

/** The Q&A cards: the card list, a question's answers with praise, and asking a question (held for review). */
@RunWith(RobolectricTestRunner.class)
public class QACardsTest {
    /**
     * Application context from Robolectric. Both fake views return it from getContext, so the
     * presenters can build their requests with it.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the login below and before any presenter sends a
        // request.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        ContentScreens.logIn("13800000002");
    }

    /**
     * Polls up to 1000 times, each time idling the main looper and then sleeping 10 ms, which
     * gives a reply roughly ten seconds. Callbacks queued on the main looper only run when it is
     * idled, so the idle call is what delivers replies to the fake views.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so running out of tries fails the
        // test instead of returning quietly.
        assertTrue("no reply from the server stand-in", done.getAsBoolean());
    }

    /**
     * Fake list view that keeps only the last list it was handed and ignores the other callbacks.
     * cards stays null until the first showQAList, which is what card701 waits for.
     */
    private class CardsView implements QAListContract.View {
        List<QAModel> cards;

        @Override public void setPresenter(QAListContract.Presenter presenter) { }
        @Override public Context getContext() { return context; }
        @Override public void showLoading() { }
        @Override public void showError() { }
        @Override public void hideLoading() { }
        @Override public void stopRefreshing() { }
        @Override public void setHasMore(boolean hasMore) { }
        @Override public void showQAList(List<QAModel> data, boolean isLoadMore) { cards = data; }
    }

    /**
     * Fake answers view. It records the rows, every praise status in the order they arrive, and
     * the latest toast. Tests set toast back to null when they want to wait for the next one.
     */
    private class AnswersView implements AnswerListContract.View {
        List<WrapperAnswerModel> rows;
        final List<String> praise = new ArrayList<>();
        String toast;

        @Override public void setPresenter(AnswerListContract.Presenter presenter) { }
        @Override public Context getContext() { return context; }
        @Override public void showAnswers(List<WrapperAnswerModel> list, boolean isLoadMore) { rows = list; }
        @Override public void setCanLoadMore(boolean b) { }
        /**
         * The position is ignored, so the list's order alone tells the sequence of toggles.
         */
        @Override public void updatePraiseStatus(int position, String status) { praise.add(status); }
        @Override public void reload() { }
        @Override public void endRefreshing() { }
        @Override public void showToast(String str) { toast = str; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * Builds a fresh presenter and view on each call, so every call reloads from the server and
     * reflects the current counts. It throws AssertionError if the returned page has no card 701.
     */
    private QAModel card701() throws Exception {
        CardsView view = new CardsView();
        new QAListPresenter(view).loadData();
        idleUntil(() -> view.cards != null);
        for (QAModel card : view.cards) {
            if (card.getId() == 701) {
                return card;
            }
        }
        throw new AssertionError("card 701 not listed");
    }

    @Test
    public void answersShowTheQuestionItsPinnedAnswerAndPraiseToggles() throws Exception {
        QAModel card = card701();
        assertEquals("林晓", card.getAutherName());

        AnswersView view = new AnswersView();
        AnswerListPresenter presenter = new AnswerListPresenter(view);
        // 711 is the id of the question whose answers are listed; the stored answer checked in a
        // later test uses the same questionId.
        presenter.loadAnswers(711);
        idleUntil(() -> view.rows != null);
        assertEquals(3, view.rows.size());
        assertTrue(view.rows.get(0).isQuestion());
        assertEquals("开片是瑕疵吗？", view.rows.get(0).getContent());
        // The card author's answer comes right under the question.
        assertEquals("林晓", view.rows.get(1).getUserName());
        assertEquals(722, view.rows.get(2).getId());

        // 2 is the row index of answer 722 in the rows checked above, and the presenter passes it
        // back to updatePraiseStatus.
        presenter.likeAnswer(722, 2);
        // Each toggle is awaited before the next is sent, so the second request goes out only
        // after the first reply. That fixes the order of "A" then "D": the second like turns the
        // praise back off.
        idleUntil(() -> view.praise.size() == 1);
        presenter.likeAnswer(722, 2);
        idleUntil(() -> view.praise.size() == 2);
        assertEquals("A", view.praise.get(0));
        assertEquals("D", view.praise.get(1));
    }

    @Test
    public void anAskedQuestionWaitsForReviewAndABlankOneIsRefused() throws Exception {
        // The question count is read before posting, so the test can show that the post leaves it
        // unchanged.
        long before = card701().getQuestionCount();

        AnswersView view = new AnswersView();
        AnswerListPresenter presenter = new AnswerListPresenter(view);
        presenter.postComment(context, "Q", 701, "开片要怎么保养？");
        idleUntil(() -> view.toast != null);
        assertEquals("发布成功，审核通过后展示", view.toast);
        // A newly asked question is held for review, so the reloaded card still reports the old
        // count.
        assertEquals(before, card701().getQuestionCount());

        // Clearing the toast makes the wait below see only the reply to the blank post.
        view.toast = null;
        presenter.postComment(context, "Q", 701, "   ");
        idleUntil(() -> view.toast != null);
        // A question of spaces alone must not be accepted. Whatever toast comes back, it is not
        // the success message.
        assertFalse(view.toast.startsWith("发布成功"));
    }

    /**
     * Returns the first record in the named server list whose field equals value, and whose
     * content also matches exactly when content is non-null; otherwise null. Holding the store
     * root's lock keeps the server from changing the list while it is iterated.
     */
    private static Map<String, Object> stored(String list, String field, Object value, String content) {
        synchronized (stubserver.Store.root()) {
            for (Map<String, Object> item : stubserver.Store.findAll(list, field, value)) {
                if (content == null || content.equals(item.get("content"))) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Drives the screens end to end. It puts the card list fragment in a bare FragmentActivity,
     * taps a card title to open its detail screen, and praises a question. It then opens that
     * question's answers and posts one, and finally asks a new question from the card screen. Each
     * post is checked in the store as not yet approved.
     */
    @Test
    public void aCardsQuestionIsPraisedAnsweredAndAskedFromItsScreens() {
        androidx.fragment.app.FragmentActivity home = org.robolectric.Robolectric.buildActivity(
                androidx.fragment.app.FragmentActivity.class).setup().get();
        com.fentanix.app.v1.qa.QAListFragment list = new com.fentanix.app.v1.qa.QAListFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Marking the fragment visible is what starts its load in this setup.
        list.setUserVisibleHint(true); // as the home tab's pager shows it
        ContentScreens.waitFor("the cards", () -> ContentScreens.shows(home, "什么是开片？"));
        // Clears the record of started activities, so openStarted returns the activity that the
        // next click starts.
        ContentScreens.forgetStarted();
        View title = ContentScreens.find(home.getWindow().getDecorView(), "什么是开片？");
        // Climbs from the text view to the nearest ancestor that has a click listener and taps
        // that. The loop relies on such an ancestor existing.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        ContentScreens.click(title);
        QADetailActivity card = ContentScreens.openStarted(QADetailActivity.class);
        RecyclerView questions = card.findViewById(R.id.recy_view);
        ContentScreens.waitFor("the card's questions",
                () -> ContentScreens.find(ContentScreens.laidOut(questions), "开片是瑕疵吗？") != null);
        assertTrue(ContentScreens.find(questions, "不是，是釉和胎收缩不同留下的。") != null);
        View row = ContentScreens.find(questions, "开片是瑕疵吗？");
        // Climbs to the RecyclerView's direct child, so the praise icon is looked up inside this
        // question's row and not another row.
        while (row.getParent() != questions) {
            row = (View) row.getParent();
        }
        ContentScreens.click(row.findViewById(R.id.icon_praise));
        // The praise is confirmed on the server side by a cardPraises record whose objectId is
        // 721.
        ContentScreens.waitFor("the praise", () -> stored("cardPraises", "objectId", 721L, null) != null);

        ContentScreens.forgetStarted();
        ContentScreens.tapRow(questions, "开片是瑕疵吗？");
        AnswerListActivity answers = ContentScreens.openStarted(AnswerListActivity.class);
        RecyclerView answerList = answers.findViewById(R.id.recy_view);
        ContentScreens.waitFor("the answers",
                () -> ContentScreens.find(ContentScreens.laidOut(answerList), "我收的盏也有开片。") != null);
        // The comment button opens the input box; the text is set and posted only after that.
        ContentScreens.click(answers.findViewById(R.id.comment));
        ((EditText) answers.findViewById(R.id.edit_text)).setText("釉层厚薄也有关系");
        ContentScreens.click(answers.findViewById(R.id.post_btn));
        ContentScreens.waitFor("the answer sent", () -> "发布成功，审核通过后展示".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, stored("cardAnswers", "questionId", 711L, "釉层厚薄也有关系").get("approved"));

        // card is still the detail screen opened earlier; its makeQuestion button starts the
        // publish screen.
        ContentScreens.click(card.findViewById(R.id.makeQuestion));
        PublishQAActivity ask = ContentScreens.openStarted(PublishQAActivity.class);
        ((EditText) ask.findViewById(R.id.post_content)).setText("开片能修复吗？");
        View publish = ContentScreens.find(ask.findViewById(R.id.navigation_bar), "发布");
        // The label's parent is clicked, because that parent is the view in the navigation bar
        // that takes the tap.
        ContentScreens.click((View) publish.getParent());
        // The publish screen finishing is taken as the sign that the question was sent.
        ContentScreens.waitFor("the question sent", () -> ask.isFinishing());
        assertEquals(false, stored("cardQuestions", "cardId", 701L, "开片能修复吗？").get("approved"));
    }

    /** The questions the card's list shows under its header, in order. */
    private static List<String> shownQuestions(RecyclerView list) {
        // Casts the adapter to BaseQuickAdapter and each row to Question, so it assumes the list
        // holds only question rows.
        List<String> shown = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            shown.add(((Question) row).getContent());
        }
        return shown;
    }

    /**
     * Covers a race: the hot tab's next page is requested, the reader switches to the newest tab,
     * and only then does the page arrive.
     */
    @Test
    public void aTabsNextPageThatArrivesAfterASwitchStaysUnderItsOwnTab() throws Exception {
        // Together with the card's own questions this makes 16, so a page of 15 leaves one for
        // page two. Item 0 alone gets the earlier timestamp and 0 as its last argument, and the
        // assertions below expect it to be the question left over.
        synchronized (stubserver.Store.root()) { // 14 more questions: full first pages of 15, the oldest and least hot one on the next
            for (long i = 0; i < 14; i++) {
                stubserver.Store.list("cardQuestions").add(ContentScreens.cardQuestion(7950 + i, i == 0 ? "开片要上油养吗？" : "第" + i + "问",
                        i == 0 ? 1600000000000L : 1700000000000L + i, i == 0 ? 0L : 1L));
            }
        }
        Intent open = new Intent(context, QADetailActivity.class);
        // The card id is passed as a long under "data".
        open.putExtra("data", 701L); // as a card's banner opens it
        QADetailActivity card = ContentScreens.open(QADetailActivity.class, open);
        RecyclerView questions = card.findViewById(R.id.recy_view);
        ContentScreens.waitFor("the card's hot questions",
                () -> ContentScreens.find(ContentScreens.laidOut(questions), "开片是瑕疵吗？") != null);

        // Reflection reaches the Volley queue inside the TTRequestManager singleton, so the test
        // can be told when a request finishes.
        Field queueField = TTRequestManager.class.getDeclaredField("requestQueue");
        queueField.setAccessible(true);
        // the rows shown as the hot page is delivered: a later scroll may load the newest tab's own next page
        List<String> shownAtHotPage = new ArrayList<>();
        AtomicBoolean hotPage = new AtomicBoolean();
        ((RequestQueue) queueField.get(TTRequestManager.getInstance(context))).addRequestEventListener((request, event) -> {
            // Volley raises REQUEST_FINISHED once a request is done. The rows are copied at that
            // moment, which shows what the newest tab holds as the hot page lands.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("/hot/page")) {
                shownAtHotPage.addAll(shownQuestions(questions));
                hotPage.set(true);
            }
        });
        View newest = card.findViewById(R.id.newest);
        View hottest = card.findViewById(R.id.hottest);
        // the hot tab's next page is asked for, and the reader picks the newest tab before it arrives
        ((BGARefreshLayout) card.findViewById(R.id.bga_refresh)).beginLoadingMore();
        newest.performClick();
        ContentScreens.waitFor("the hot tab's next page", hotPage::get);
        // 15 rows means the hot page's extra question did not land under the newest tab.
        assertEquals(15, shownAtHotPage.size());
        assertFalse(shownAtHotPage.contains("开片要上油养吗？"));

        // Switching back shows 16 rows: the late page was kept for the hot tab.
        hottest.performClick();
        assertEquals(16, shownQuestions(questions).size());
        assertTrue(shownQuestions(questions).contains("开片要上油养吗？"));
    }
}
