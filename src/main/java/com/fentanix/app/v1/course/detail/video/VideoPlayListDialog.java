/*
 * Shows a course's video play list in a bottom dialog sized to the screen area below a 16:9 video,
 * and lets the user pick an entry or load more. refreshFromCache copies the play list held by
 * VideoDataSourceManager into the adapter. Loading more sends the last item's torder to
 * CourseListRequest, appends the returned page and writes the whole list back to the manager. Item
 * taps go to the listener given to the constructor. Both refreshFromCache and the paging code use
 * the adapter made in onCreate, so the dialog must be created first.
 */
package com.fentanix.app.v1.course.detail.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.audio.datasource.VideoDataSourceManager;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.course.adapter.CourseVideoDialogListAdapter;
import com.fentanix.app.v1.course.list.CourseListRequest;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import java.util.List;

import org.json.JSONObject;

public class VideoPlayListDialog extends Dialog {

    @BindView(R.id.media_list)
    RecyclerView mediaList;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.count)
    TextView count;
    private Context context;
    /**
     * Starts true and becomes false once a page comes back empty or with fewer than 15 items.
     * After that the load-more delegate declines to load.
     */
    private boolean hasMore = true;
    private long courseId;
    private CourseVideoDialogListAdapter adapter;
    private OnPlayListItemClickListener listener;

    public VideoPlayListDialog(Context context, long courseId, int themeResId, OnPlayListItemClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.courseId = courseId;
        this.listener = listener;
    }

    private void appendCourses(List<PurchasedCourseModel> courses) {
        // Clears the manager's cache before the merged list is saved below.
        VideoDataSourceManager.getInstance(context).clearCache();
        this.adapter.getData().addAll(courses);
        this.adapter.notifyDataSetChanged();
        this.count.setText("播放列表(" + adapter.getData().size() + ")");
        // Saves the whole adapter list, not just the new page, so the manager's play list matches
        // what is shown.
        VideoDataSourceManager.getInstance(context).savePlayList(adapter.getData());
    }

    private void loadMoreCourses() {
        List<PurchasedCourseModel> courses = adapter.getData();
        // An empty list sends torder 0; otherwise the last item's torder is the paging cursor.
        int torder = 0;
        if (!AppUtil.isListEmpty(courses)) {
            PurchasedCourseModel lastCourse = courses.get(courses.size() - 1);
            torder = lastCourse.torder;
        }
        CourseListRequest request = new CourseListRequest(context, courseId, torder, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.logError("CourseListRequest", data.toString());
                // Ends the loading animation before the status is checked, so it stops on both
                // success and failure.
                finishRefresh();
                TTBaseResponse response = new TTBaseResponse(data);
                if (response.getStatusCode() == 200) {
                    List<PurchasedCourseModel> courses = JsonUtil.fromJsonList(response.getData(), new TypeToken<List<PurchasedCourseModel>>() {
                    }.getType());
                    if (AppUtil.isListEmpty(courses)) {
                        hasMore = false;
                    } else {
                        // A full page of 15 means more may follow; 9 items marks the last page.
                        hasMore = courses.size() >= 15;
                        appendCourses(courses);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                finishRefresh();
            }
        });
        request.send();
    }

    private void finishRefresh() {
        // Ends whichever of the two animations is running.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @OnClick(R.id.close)
    public void closeClicked() {
        dismiss();
    }

    /**
     * Replaces the adapter contents with the manager's play list and sets the count from that
     * list's size.
     */
    public void refreshFromCache() {
        List<PurchasedCourseModel> playList = VideoDataSourceManager.getInstance(context).getPlayList();
        this.adapter.getData().clear();
        this.adapter.getData().addAll(playList);
        this.adapter.notifyDataSetChanged();
        this.count.setText("播放列表(" + playList.size() + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course_video_play_list);
        // Binding happens after setContentView, so the views it looks up exist.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // For example, on a 1080x1920 screen with a 63 px status bar, the height is 1920 − 607
        // (1080·9/16 after integer division) − 63 = 1250 px.
        int statusBarHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // fill the screen below a 16:9 video area and the status bar
        getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - ScreenUtil.getScreenWidth() * 9 / 16 - statusBarHeight);

        mediaList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new CourseVideoDialogListAdapter(R.layout.video_play_list_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchasedCourseModel course = (PurchasedCourseModel) adapter.getItem(position);
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onItemClick(position, course);
                }
            }
        });
        mediaList.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down refresh is off, so only loading more is used and the begin-refreshing callback
        // stays empty.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true keeps the loading indicator until finishRefresh ends it; false
                // tells the layout that no load started.
                if (hasMore) {
                    loadMoreCourses();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public interface OnPlayListItemClickListener {

        /**
         * position is the item's index in the adapter.
         */
        void onItemClick(int position, PurchasedCourseModel course);
    }
}
