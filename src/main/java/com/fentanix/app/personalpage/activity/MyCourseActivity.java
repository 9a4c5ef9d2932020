/*
 * Shows the user's purchased courses in a pull-to-refresh list, loading them in pages through
 * MyCourseRequest. lastCourse carries the last shown course between requests. Pull-to-refresh and
 * the retry button reset it to null so the next response replaces the list, while reaching the
 * last row appends another page. Each response is filtered to paid items, and isLoading blocks
 * scroll-triggered loads while a request is pending. An empty result shows blank text, or an error
 * view with a retry button after a network failure.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.adapter.AuditoriumAdapter;
import com.fentanix.app.homepage.model.CourseModel;
import com.fentanix.app.personalpage.request.MyCourseRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.course.list.CourseListActivity;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 已购课程
 */

public class MyCourseActivity extends TTBaseActivity
        implements PullToRefreshBase.OnLastItemVisibleListener {

    private ArrayList<CourseModel> courses;
    private AuditoriumAdapter adapter;
    @BindView(R.id.navigation) NavigationBar navigation;
    @BindView(R.id.listview) PullToRefreshListView listview;
    @BindView(R.id.rootView) RootView rootView;

    /**
     * Last course of the most recent non-empty page; it is sent with each request and is null for
     * a fresh load.
     */
    private CourseModel lastCourse;
    /**
     * Set when a request starts and cleared in both callbacks; only onLastItemVisible checks it.
     */
    private boolean isLoading;

    @Override
    protected void initViews() {
        adapter = new AuditoriumAdapter(context);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing lastCourse makes the response handler empty the adapter before adding
                // the new page.
                lastCourse = null;
                loadCourses();
            }
        });


        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastCourse = null;
                loadCourses();
            }
        });

        rootView.clickToView.setText("查看");
        rootView.clickToView.setVisibility(View.VISIBLE);

        // The blank view's button posts two tab-switch events, the main tab first and then the
        // home sub-tab, and closes this screen.
        rootView.clickToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_1));
                EventBus.getDefault().post(new Event(Event.EventType.TO_HOME_TAB_2));
                finish();
            }
        });

        // Load-more stays off until a response brings at least one paid course, and a later empty
        // page turns it off again.
        listview.setOnLastItemVisibleListener(null);
        //setting  listview item click
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseModel item = (CourseModel) parent.getItemAtPosition(position);
                PurchasedCourseModel purchasedCourseModel = new PurchasedCourseModel();
                purchasedCourseModel.name = item.name;
                purchasedCourseModel.id = item.id;

                Intent intent = new Intent(context, CourseListActivity.class);
                intent.putExtra("data", purchasedCourseModel);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        navigation.setTitle("已购课程");
        loadCourses();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }


    @Override
    public void onLastItemVisible() {
        // Ignores the end-of-list callback while a request is pending, so the same page is not
        // requested twice.
        if (isLoading) {
            return;
        }
        loadCourses();
    }


    private void loadCourses() {
        isLoading = true;
        MyCourseRequest request = new MyCourseRequest(context, lastCourse, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                isLoading = false;

                listview.onRefreshComplete();
                LogUtil.logError("MyCourseRequest", response.toString());

                TTBaseResponse ttbr = new TTBaseResponse(response);
                if (ttbr.getStatusCode() == 200) {
                    courses = (ArrayList<CourseModel>) JsonUtil.fromJsonList(
                            ttbr.getData(), new TypeToken<List<CourseModel>>() {
                            }.getType());
                    // Marks every item to hide its price and drops unpaid ones. For [A paid, B
                    // unpaid, C unpaid, D paid], B is removed at index 1. i drops to 0 and
                    // advances back to 1, where C now sits, so C is removed too and the result is
                    // [A, D].
                    for(int i=0;i<courses.size();i++){
                        courses.get(i).hidePrice=true;
                        if(courses.get(i).isPayed==0){
                            courses.remove(i);
                            // stay on this index, the next item has shifted into it
                            i--;
                        }
                    }
                    // A null lastCourse means a fresh load, so previously shown courses are
                    // discarded instead of appended to.
                    if (lastCourse == null) {
                        adapter.getItems().clear();
                    }

                    // A page whose items were all unpaid counts as empty here, so load-more is
                    // switched off and lastCourse keeps its old value.
                    if (courses.size() == 0) {
                        listview.setOnLastItemVisibleListener(null);
                    } else {
                        listview.setOnLastItemVisibleListener(MyCourseActivity.this);

                        adapter.getItems().addAll(courses);
                        // The last paid course of the filtered page becomes the cursor for the
                        // next request.
                        CourseModel lastitem = courses.get(courses.size() - 1);
                        if (lastCourse == null || !lastCourse.equals(lastitem)) {
                            lastCourse = lastitem;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Visibility depends on the whole adapter, not this page, so an empty later
                    // page leaves earlier rows on screen.
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        listview.setVisibility(View.GONE);
                rootView.setBlankViewWithText(true, "您还没有参加过任何课程");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    // A non-200 status only shows the server message; the list and the cursor stay
                    // unchanged.
                    ToastUtil.showToastOnUiThread(context, ttbr.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                listview.onRefreshComplete();
                LogUtil.logError("TAG", "" + error.getLocalizedMessage());
                // The error view replaces the list only when nothing has been shown yet; otherwise
                // the existing rows stay and the failure is only logged.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();

    }


}
