package com.fentanix.app.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.v1.qa.HotQuestionList;
import com.fentanix.app.v1.qa.detail.question.QuestionListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A card's question list (a page nothing opens) shows the questions handed to it, each with its pinned answer and its
 * asker, and loads the next page at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    @Test
    public void aCardsQuestionsShowWithTheirAnswersAndTheNextPage() {
        StubServer.start();
        synchronized (Store.root()) { // 14 more questions: a full first page of 15 and one on the next
            for (long i = 0; i < 14; i++) {
                Store.list("cardQuestions").add(ContentScreens.cardQuestion(7900 + i,
                        i == 0 ? "开片要上油养吗？" : "第" + i + "问", 1700000000000L + i, 0L));
            }
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new TTRequest(host, "https://api.cards.example/card/detail/701", 0, null, new TTResponseListener() {
            @Override public void onSuccess(JSONObject json) { reply.set(json); }
            @Override public void onErrorResponse(VolleyError error) { reply.set(new JSONObject()); }
        }).send();
        ContentScreens.waitFor("the card", () -> reply.get() != null);
        HotQuestionList hot = JsonUtil.fromJson(new TTBaseResponse(reply.get()).getData(), HotQuestionList.class);

        Bundle arguments = new Bundle();
        arguments.putSerializable("data", new ArrayList<>(hot.getHotQuestion()));
        arguments.putString("type", "/hot/page");
        arguments.putLong("qaId", 701L);
        QuestionListFragment questions = new QuestionListFragment();
        questions.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions).commitNow();

        RecyclerView list = ContentScreens.laidOut(questions.getView().findViewById(R.id.recy_view));
        assertNotNull(ContentScreens.find(list, "开片是瑕疵吗？"));
        assertNotNull(ContentScreens.find(list, "不是，是釉和胎收缩不同留下的。"));
        assertNotNull(ContentScreens.find(list, "开片会越来越多吗？"));
        // the second question has no answer from the card's author: its answer block is hidden
        assertNull(ContentScreens.find(list.getChildAt(1), "不是"));
        assertTrue(ContentScreens.find(list.getChildAt(1), "周明").getWidth() > 0);

        // the list at its bottom every half second: its first load asks again for the first page (ld=-1), the next after it
        BGARefreshLayout more = questions.getView().findViewById(R.id.bga_refresh);
        int[] polls = {0};
        ContentScreens.waitFor("the next page", () -> {
            if (polls[0]++ % 50 == 0) {
                more.beginLoadingMore();
            }
            return list.getAdapter().getItemCount() == 16;
        });
        list.scrollToPosition(15);
        assertNotNull(ContentScreens.find(ContentScreens.laidOut(list), "开片要上油养吗？"));
    }
}
