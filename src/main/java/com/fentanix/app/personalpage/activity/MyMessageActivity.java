/*
 * Shows a count badge for each of four message categories (comments, new follows, notifications,
 * mall evaluations) and opens the matching list screen when a row is tapped. Counts come from
 * TTApplication.getMsgCount into msgCountModel, and updateBadges turns each count into either a
 * number dot or an arrow. A tap zeroes that category, subtracts it from totalMsgCnt, saves the
 * model as JSON and posts NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY. This activity also
 * receives that event and reloads through initData. The activity stays registered on the default
 * EventBus from initViews until onDestroy.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.messagepage.activity.MsgCommentActivity;
import com.fentanix.app.messagepage.activity.MsgInformActivity;
import com.fentanix.app.messagepage.activity.MsgNewFocusActivity;
import com.fentanix.app.startup.model.MsgCountModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMessageActivity extends TTBaseActivity {

    /**
     * Working copy of the counts: onClick edits and saves it, and initData replaces it on each
     * reload.
     */
    private MsgCountModel msgCountModel;

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.commment_dot)
    TextView commmentDot;
    @BindView(R.id.newfocus_dot)
    TextView newfocusDot;
    @BindView(R.id.inform_dot)
    TextView informDot;
    @BindView(R.id.commment_arrow)
    ImageView commmentArrow;
    @BindView(R.id.newfocus_arrow)
    ImageView newfocusArrow;
    @BindView(R.id.inform_arrow)
    ImageView informArrow;
    @BindView(R.id.mall_eval_arrow)
    ImageView mallEvalArrow;
    @BindView(R.id.mall_eval_dot)
    TextView mallEvalDot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData() {
        msgCountModel = TTApplication.getMsgCount(context);
        // When nothing is stored, an empty model is kept so onClick can still subtract and save,
        // but updateBadges is skipped and the badges stay as the layout set them.
        if (msgCountModel != null) {
            updateBadges();
        } else {
            msgCountModel = new MsgCountModel();
        }
    }

    /**
     * All four blocks follow one rule. A positive count shows the dot with its number and hides
     * the arrow, while zero or less hides the dot and shows the arrow. INVISIBLE rather than GONE
     * keeps each row's layout fixed when the two swap.
     */
    private void updateBadges() {
        if (msgCountModel.commentMsgCnt > 0) {
            commmentDot.setVisibility(View.VISIBLE);
            commmentArrow.setVisibility(View.INVISIBLE);
            // The ternary mixes a String and an int, so String.valueOf receives an Object: a count
            // of 150 yields "99+" and a count of 7 yields "7".
            commmentDot.setText(String.valueOf(msgCountModel.commentMsgCnt > 99 ? "99+" : msgCountModel.commentMsgCnt));
        } else {
            commmentDot.setVisibility(View.INVISIBLE);
            commmentArrow.setVisibility(View.VISIBLE);
        }

        if (msgCountModel.followMsgCnt > 0) {
            newfocusDot.setVisibility(View.VISIBLE);
            newfocusArrow.setVisibility(View.INVISIBLE);
            newfocusDot.setText(String.valueOf(msgCountModel.followMsgCnt > 99 ? "99+" : msgCountModel.followMsgCnt));
        } else {
            newfocusDot.setVisibility(View.INVISIBLE);
            newfocusArrow.setVisibility(View.VISIBLE);
        }

        if (msgCountModel.notificationMsgCnt > 0) {
            informDot.setVisibility(View.VISIBLE);
            informArrow.setVisibility(View.INVISIBLE);
            informDot.setText(String.valueOf(msgCountModel.notificationMsgCnt > 99 ? "99+" : msgCountModel.notificationMsgCnt));
        } else {
            informDot.setVisibility(View.INVISIBLE);
            informArrow.setVisibility(View.VISIBLE);
        }

        if (msgCountModel.evaluationMsgCnt > 0) {
            mallEvalDot.setVisibility(View.VISIBLE);
            mallEvalArrow.setVisibility(View.INVISIBLE);
            mallEvalDot.setText(String.valueOf(msgCountModel.evaluationMsgCnt > 99 ? "99+" : msgCountModel.evaluationMsgCnt));
        } else {
            mallEvalDot.setVisibility(View.INVISIBLE);
            mallEvalArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        navigation.setTitle("我的消息");
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.comment, R.id.newfocus, R.id.inform, R.id.mall_eval})
    public void onClick(View v) {
        // Each case runs the same four steps for its own category before opening that category's
        // list screen.
        switch (v.getId()) {
            case R.id.comment:
                // For example, totalMsgCnt 10 with commentMsgCnt 3 becomes 7 and 0. The
                // subtraction has to come before the zeroing, or nothing would be taken off.
                msgCountModel.totalMsgCnt -= msgCountModel.commentMsgCnt;
                msgCountModel.commentMsgCnt = 0;
                // Saving comes before the post, so when this activity's own onEvent reloads
                // through getMsgCount, the cleared count has already been written.
                TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCountModel));
                EventBus.getDefault().post(new Event(Event.EventType.NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY));
                startActivity(new Intent(context, MsgCommentActivity.class));
                break;
            case R.id.newfocus:
                msgCountModel.totalMsgCnt -= msgCountModel.followMsgCnt;
                msgCountModel.followMsgCnt = 0;
                TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCountModel));
                EventBus.getDefault().post(new Event(Event.EventType.NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY));
                startActivity(new Intent(context, MsgNewFocusActivity.class));
                break;
            case R.id.inform:
                msgCountModel.totalMsgCnt -= msgCountModel.notificationMsgCnt;
                msgCountModel.notificationMsgCnt = 0;
                TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCountModel));
                EventBus.getDefault().post(new Event(Event.EventType.NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY));
                startActivity(new Intent(context, MsgInformActivity.class));
                break;
            case R.id.mall_eval:
                msgCountModel.totalMsgCnt -= msgCountModel.evaluationMsgCnt;
                msgCountModel.evaluationMsgCnt = 0;
                TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCountModel));
                EventBus.getDefault().post(new Event(Event.EventType.NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY));
                startActivity(new Intent(context, MsgMallEvalActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initViews. Without it, the default bus would keep
        // holding the destroyed activity and delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY:
                initData();
                break;
            default:
                break;
        }
    }
}
