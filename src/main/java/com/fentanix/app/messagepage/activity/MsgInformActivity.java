/*
 * Lists notification messages in a pull-to-refresh list and sends a tap on one to the screen its
 * message type names. Loading works like the other message screens: lastInform is null for a fresh
 * load that replaces the list and otherwise holds the last item received so the next page is
 * appended, loadingInforms stops overlapping scroll-triggered requests, and an empty page removes
 * the last-item listener. The item click handler reads msgType and either posts EventBus events
 * that switch tabs in the main screen after closing the activities above it, or starts a detail
 * activity with an id taken from the item's jsonObject.
 */
package com.fentanix.app.messagepage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.messagepage.adapter.MsgInformAdapter;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.messagepage.request.MsgInformRequest;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MsgInformActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation)
    NavigationBar navigationBar;
    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.rootview)
    RootView rootView;

    private MsgInformAdapter adapter;
    /**
     * Paging marker handed to every request; null marks a fresh load, which clears the adapter
     * before adding the new page.
     */
    private InformModel lastInform;
    /** True while a request is waiting for its response. */
    private boolean loadingInforms;


    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initData() {
        loadInforms();
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("通知");
        adapter = new MsgInformAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the marker turns this load into a first-page load that replaces the
                // list.
                lastInform = null;
                loadInforms();
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastInform = null;
                loadInforms();
            }
        });
        // Enables scroll paging; a later empty page removes this listener and a non-empty one adds
        // it back.
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent, so its position is counted the same way as the
                // position this callback is given.
                InformModel model = (InformModel) parent.getItemAtPosition(position);
                // msgType must not be null, since a switch on a null String throws
                // NullPointerException; a value that matches no case falls to default and does
                // nothing.
                switch (model.msgType) {
                    case "GO_SHOPPING_INDEX":
                        // Activities above the main one are closed first so the main screen is on
                        // top when the tab events are posted; the outer tab event is posted before
                        // the inner mall tab event.
                        TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                        Event toMallEvent = new Event(Event.EventType.TO_MAIN_TAB_3);
                        EventBus.getDefault().post(toMallEvent);
                        Event switchEvent = new Event(Event.EventType.TO_MALL_TAB_1);
                        EventBus.getDefault().post(switchEvent);
                        break;
                    case "GO_CREDITS_INDEX":
                        TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                        Event toMallEvent1 = new Event(Event.EventType.TO_MAIN_TAB_3);
                        EventBus.getDefault().post(toMallEvent1);
                        Event switchEvent1 = new Event(Event.EventType.TO_MALL_TAB_5);
                        EventBus.getDefault().post(switchEvent1);
                        break;
                    // Only one event here, switching the main tab without choosing a sub-tab.
                    case "GO_ACT_INDEX":
                        TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                        Event event = new Event(Event.EventType.TO_MAIN_TAB_4);
                        EventBus.getDefault().post(event);
                        break;
                    case "COUPON":
                        MyCouponsActivity.startWithMode(activity, 2);
                        break;
                    case "ORDER":
                        Intent orderDetailIntent = new Intent(context, MyMallOrderDetailActivity.class);
                        // The order screen gets the id as a long under the key data, while the
                        // product cases below pass it as a String under id, so each receiving
                        // activity must read the type it is sent.
                        orderDetailIntent.putExtra("data", JsonUtil.getLong(model.jsonObject, "id"));
                        startActivity(orderDetailIntent);
                        break;
                    case "SENDCOURSE":
                        Intent intent = new Intent(context, MyCourseActivity.class);
                        startActivity(intent);
                        break;
                    case "COURSE":
                        Intent webIntent = new Intent(context, CourseWebActivity.class);
                        // The course screen receives the id as a long under the key id.
                        webIntent.putExtra("id", JsonUtil.getLong(model.jsonObject, "id"));
                        startActivity(webIntent);
                        break;
                    case "AUCTION":
                    // Both message types open the same auction detail screen with the item's id.
                    case "BID":
                        Intent auctionIntent = new Intent(context, AuctionDetailActivity.class);
                        auctionIntent.putExtra("data", JsonUtil.getLong(model.jsonObject, "id"));
                        startActivity(auctionIntent);
                        break;
                    case "MARKET_PRODUCT":
                        Intent mallIntent = new Intent(context, MallDetailActivity.class);
                        long mallId = JsonUtil.getLong(model.jsonObject, "id");
                        // Converted to a String before being put in the intent, unlike the long
                        // ids sent by the order, course and auction cases.
                        mallIntent.putExtra("id", String.valueOf(mallId));
                        startActivity(mallIntent);
                        break;
                    case "POINT_PRODUCT":
                        Intent pointIntent = new Intent(context, PointMallDetailActivity.class);
                        long pointId = JsonUtil.getLong(model.jsonObject, "id");
                        pointIntent.putExtra("id", String.valueOf(pointId));
                        startActivity(pointIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLastItemVisible() {
        // Only the scroll trigger is guarded; refresh and retry always send a request.
        if (loadingInforms) {
            return;
        }
        loadInforms();
    }


    private void loadInforms() {
        // Both callbacks clear this flag, so scroll paging stays blocked until a response or error
        // arrives.
        loadingInforms = true;
        MsgInformRequest request = new MsgInformRequest(context, lastInform, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("MsgInformRequest", jsonObject.toString());
                loadingInforms = false;

                // Ends the refresh spinner for every response; a non-200 status does nothing more.
                listView.onRefreshComplete();

                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {

                    List<InformModel> models = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<InformModel>>() {
                    }.getType());

                    // A null marker means this response is the first page, so the old items are
                    // dropped.
                    if (null == lastInform) {
                        adapter.getItems().clear();
                    }
                    // An empty page turns off scroll paging until a later non-empty page turns it
                    // back on.
                    if (models == null || models.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    } else {
                        listView.setOnLastItemVisibleListener(MsgInformActivity.this);
                        adapter.getItems().addAll(models);
                        InformModel lastMode = models.get(models.size() - 1);
                        // The marker moves to the last item of the page just added, e.g. after X,
                        // Y it is Y.
                        if (null == lastInform || !lastInform.equals(lastMode)) {
                            lastInform = lastMode;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Shows the empty-state text only when the adapter holds nothing after this
                    // page is merged.
                    if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                        listView.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "暂无通知");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingInforms = false;
                listView.onRefreshComplete();
                LogUtil.logError("TAG", "" + volleyError.getLocalizedMessage());
                // On failure the error view appears only if no items are shown; a failed next page
                // keeps the existing list.
                if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                    listView.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();
    }


}
