/*
 * Shows purchased courses as a paged vertical list grouped by local calendar day, with an error
 * page and an empty page on the root view. initViews creates the presenter and asks it to reload
 * when the fragment is visible, and results come back through the contract's view methods.
 * showCourses replaces or appends data, then recomputes every row's date-header and connector
 * flags before the adapter redraws. The bottom load-more gesture asks for the next page only while
 * the last page was full. Each row's buttons build a one-item play list and open the audio or
 * video screen.
 */
package com.fentanix.app.v1.course.purchased;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.audio.AudioPlayerActivity;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.audio.datasource.VideoDataSourceManager;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.v1.course.detail.video.CourseVideoDetailActivity;
import com.fentanix.app.v1.course.list.CourseListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PurchasedCourseFragment extends TTBaseFragment implements PurchasedCourseContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Owns the rows on screen; showCourses edits its data list in place and then notifies it.
     */
    private RecyclerViewAdapter<PurchasedCourseModel, PurchasedCourseFragment> adapter;
    /**
     * The presenter's constructor calls setPresenter with itself, so this field gets the same
     * object twice. It is null before initViews, which setUserVisibleHint checks.
     */
    private PurchasedCourseContract.Presenter presenter;
    /**
     * Set by the presenter after each successful page and false until then, so no load-more
     * request goes out before the first page.
     */
    private boolean hasMore;

    @Override
    protected void initViews(View rootView) {

        // This must run before the reload below and before the retry button can be pressed, since
        // both use the field.
        presenter = new PurchasedCoursePresenter(this);
        adapter = new RecyclerViewAdapter<>(context, this, MyCourseViewHolder.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down refresh stays off until a page has been shown; showCourses turns it on.
        refreshLayout.setPullDownRefreshEnable(false);
        // The fragment may have become visible before its views existed.
        if (getUserVisibleHint()) {
            presenter.reload();
        }
        // The retry button on the root view's error page shows a progress dialog, which
        // hideLoading later dismisses.
        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showProgress(getActivity());
                presenter.reload();
            }
        });
    }

    @Override
    public void showError() {
        // Hides the list and shows the error page; the next successful page undoes all of this in
        // showCourses.
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void setPresenter(PurchasedCourseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void showEmptyView() {
        // Called only after a first-page load that returned no rows; it shows the blank page with
        // fixed text and hides the error page.
        rootView.setBlankViewWithText(true, "暂无课程");
        rootView.setErrorViewVisible(false);
    }

    @Override
    public void hideLoading() {
        // Ends every kind of loading indicator at once, whatever started the request: the retry
        // dialog, the load-more footer or a pull-down refresh.
        DialogUtils.dismissProgress();
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showCourses(List<PurchasedCourseModel> models, boolean isMore) {
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(false, "");
        refreshLayout.setPullDownRefreshEnable(true);
        // A first page replaces the data, and a later page is appended to it.
        if (!isMore) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(models);
        long tempDay = 0;
        int position = 0;
        if (isMore) {
            tempDay = adapter.getData().get(adapter.getData().size() - 1).createTime;
        }
        // Walks the whole list from its first row, older rows included, so every row's flags are
        // set again on each page.
        for (PurchasedCourseModel model : adapter.getData()) {
            // Whole 86,400,000 ms units of local time, so two items share a group when their
            // createTime values fall on the same local calendar day.
            long day = (model.createTime + TimeZone.getDefault().getOffset(model.createTime))
                    / (1000 * 60 * 60 * 24);
            // Example with rows on days 19000, 19000 and 19001: the headers come out true, false,
            // true, and showSpot ends up false on the first row and true on the second. In
            // general, a row's showSpot is true exactly when the next row starts a new day.
            if (day == tempDay) {
                model.showCreateTime = false;
                if (position > 0) {
                    adapter.getData().get(position - 1).showSpot = false;
                }
            } else {
                model.showCreateTime = true;
                if (position > 0) {
                    adapter.getData().get(position - 1).showSpot = true;
                }
                tempDay = day;
            }
            position++;
        }
        if (adapter.getData().size() > 0) {
            // The last row never has a row below it, so its connector is switched off after the
            // loop.
            adapter.getData().get(adapter.getData().size() - 1).showSpot = false;
        }
        adapter.notifyDataSetChanged();
        // The empty page appears only for an empty first page; an empty appended page leaves the
        // list as it is.
        if (!isMore && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A second request is not started while the footer is already loading or while the last
        // page was short. This method returns false in every case.
        if (!refreshLayout.isLoadingMore() && hasMore) {
            presenter.loadMore();
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh, which is enabled once a page has been shown, restarts from the first
        // page.
        presenter.reload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible after initViews has created the
        // presenter. Before that, initViews checks the visibility hint itself.
        if (isVisibleToUser && presenter != null) {
            presenter.reload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_course_fragment;
    }

    @BindLayout(R.layout.my_course_list_item)
    public static class MyCourseViewHolder extends RecyclerViewAdapter.ViewHolder<PurchasedCourseModel> {
        @BindView(R.id.dot)
        TextView dot;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.go_audio)
        TextView goAudio;
        @BindView(R.id.go_video)
        TextView goVideo;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.top_margin_line)
        TextView topMarginLine;
        @BindView(R.id.entry_course_detail)
        RelativeLayout entryCourse;

        public MyCourseViewHolder(View view) {
            super(view);
        }

        @Override
        public void updateItemAtPosition(final Context context, final PurchasedCourseModel course, int position) {
            // The dot and time of the date header show only on the first row of a day. At position
            // 0 they get a red dot, red text and no line above; later headers get a gray dot and a
            // gray line above.
            if (course.showCreateTime) {
                dot.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                if (position == 0) {
                    topMarginLine.setBackground(null);
                    dot.setBackgroundResource(R.drawable.my_course_item_red_dot);
                    time.setTextColor(context.getResources().getColor(R.color.color_red));
                } else {
                    topMarginLine.setBackgroundColor(AppUtil.getColor(R.color.color_b2b2b2));
                    dot.setBackgroundResource(R.drawable.my_course_item_gray_dot);
                    time.setTextColor(context.getResources().getColor(R.color.title_color));
                }
            } else {
                dot.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
            }
            // Shows the connector below this row only when the next row starts a new day, as
            // recorded in showSpot.
            divider.setVisibility(course.showSpot ? View.VISIBLE : View.GONE);
            courseName.setText(course.name);
            title.setText(course.title);
            content.setText(course.subTitle);
            // The time text is set even when it is hidden, formatted from createTime as month and
            // day.
            time.setText(DateUtil.getInstance().formatWithPattern(course.createTime, "MM-dd"));
            // Tapping the content area acts like the audio button for modality 1 and like the
            // video button for any other modality. It runs whatever listener that button currently
            // holds.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // modality 1: audio only
                    if (course.modality==1) {
                        goAudio.performClick();
                    }else{
                        goVideo.performClick();
                    }
                }
            });
            // modality: 1 audio, 3 video, 4 audio and video
            switch (course.modality) {
                case 1:
                    hideVideoButton();
                    showAudioButton(course, context);
                    break;
                case 3:
                    hideAudioButton();
                    showVideoButton(course, context);
                    break;
                case 4:
                    showAudioButton(course, context);
                    showVideoButton(course, context);
                    break;
            }
            // Opens the course list screen and passes the whole course model under the extra key
            // data.
            entryCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseListActivity.class);
                    intent.putExtra("data", course);
                    context.startActivity(intent);
                }
            });
        }

        private void hideAudioButton() {
            // Hiding a button also removes its listener, so a reused row cannot start playback
            // from a hidden button.
            goAudio.setVisibility(View.GONE);
            goAudio.setOnClickListener(null);
        }

        private void hideVideoButton() {
            goVideo.setVisibility(View.GONE);
            goVideo.setOnClickListener(null);
        }

        /**
         * Turns the course into an audio item whose id comes from extId rather than id. It clears
         * the audio data source's cache, saves the item as the only entry of the play list, and
         * opens the player with the same model under the key MediaInfoModel.
         */
        private void showAudioButton(final PurchasedCourseModel course, final Context context) {
            goAudio.setVisibility(View.VISIBLE);
            goAudio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ArticleModel model = new ArticleModel();
                    model.id = course.extId;
                    model.audio = course.audio;
                    model.title = course.title;
                    model.subTitle = course.subTitle;
                    model.cover = course.cover;
                    model.avatar = course.avatar;
                    model.createTime = course.createTime;
                    model.nickName = course.nickName;
                    model.courseName = course.name;
                    model.articleId = course.articleId;
                    model.pageUrl=course.pageUrl;
                    model.shareLink=course.shareLink;
                    DataSourceManager.getInstance(context).clearCache();
                    List<ArticleModel> list = new ArrayList<>();
                    list.add(model);
                    DataSourceManager.getInstance(context).savePlayList(list);
                    Intent intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("MediaInfoModel", model);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Marks the course as current, clears the video data source's cache and saves the course
         * as the only entry of its play list, then opens the video detail screen. isCurrent is set
         * on the adapter's own model object, so the flag stays true on that row.
         */
        private void showVideoButton(final PurchasedCourseModel course, final Context context) {
            goVideo.setVisibility(View.VISIBLE);
            goVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoDataSourceManager.getInstance(context).clearCache();
                    List<PurchasedCourseModel> mData = new ArrayList<>();
                    course.isCurrent=true;
                    mData.add(course);
                    VideoDataSourceManager.getInstance(context).savePlayList(mData);
                    CourseVideoDetailActivity.start(context, course);
                }
            });
        }
    }


}
