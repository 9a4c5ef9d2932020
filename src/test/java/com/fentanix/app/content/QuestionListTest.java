package com.fentanix.app.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import stubserver.StubServer;

/** A card's question list (a page nothing opens) shows the questions handed to it, each with its pinned answer. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    @Test
    public void aCardsQuestionsShowWithTheirAnswers() {
        StubServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new TTRequest(host, "https://api.cards.example/card/detail/701", 0, null, new TTResponseListener() {
            @Override public void onSuccess(JSONObject json) { reply.set(json); }
            @Override public void onErrorResponse(VolleyError error) { reply.set(new JSONObject()); }
        }).send();
        ContentScreens.waitFor("the card", () -> reply.get() != null);
        HotQuestionList hot = JsonUtil.fromJson2(new TTBaseResponse(reply.get()).getData(), HotQuestionList.class);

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
    }
}
