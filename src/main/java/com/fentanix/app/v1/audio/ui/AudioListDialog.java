/*
 * Shows a bottom dialog that lists the audio lessons of the current article's course and lets the
 * user jump playback to one of them. onCreate binds the views, sizes the window and installs the
 * adapter and a load-more delegate. Scrolling to the end calls loadNextCourses, which pages the
 * course list by the last item's torder and hands each page to appendCourses. That method converts
 * the page, appends it, saves the whole list through DataSourceManager, and adds each track to
 * MusicLibrary and to the media controller's queue. The context is cast to AudioDetailActivity, so
 * the dialog must be created from that activity, and it must be shown before loading or
 * refreshPlaylist can run.
 */
package com.fentanix.app.v1.audio.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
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
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.homepage.model.ArticleModel;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.audio.adapter.AudioDialogListAdapter;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.course.list.CourseListRequest;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AudioListDialog extends Dialog {

    @BindView(R.id.media_list)
    RecyclerView mediaList;
    @BindView(R.id.product_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.count)
    TextView count;

    private Context context;
    private AudioDialogListAdapter adapter;
    /**
     * Starts true so the first load-more is allowed; it becomes false once a page comes back empty
     * or with fewer than 15 items.
     */
    private boolean hasMore = true;
    private ArticleModel article;

    public AudioListDialog(Context context, ArticleModel article, int themeId) {
        super(context, themeId);
        this.context = context;
        this.article = article;
    }

    private void appendCourses(List<PurchasedCourseModel> newCourses) {
        DataSourceManager.getInstance(context).clearCache();
        //重构数据
        ArrayList<ArticleModel> resoutList = new ArrayList<>();
        for (PurchasedCourseModel model : newCourses) {
            ArticleModel articleModel = new ArticleModel();
            // The course entry's extId becomes the article id, which later serves as the media id
            // and the id given to skipToQueueItem; the entry's own id is kept separately as
            // courseId.
            articleModel.id = model.extId;
            articleModel.audio = model.audio;
            articleModel.title = model.title;
            articleModel.subTitle = model.subTitle;
            articleModel.cover = model.cover;
            articleModel.avatar = model.avatar;
            articleModel.createTime = model.createTime;
            articleModel.nickName = model.nickName;
            articleModel.courseName = model.name;
            articleModel.articleId = model.articleId;
            articleModel.shareLink = model.shareLink;
            articleModel.contentType = model.contentType;
            articleModel.pageUrl = model.pageUrl;
            articleModel.audioDuration = model.audioDuration;
            articleModel.courseId = model.id;
            // commentNum is text; a null or empty value skips parseLong and leaves commentCount
            // unset.
            if (!TextUtils.isEmpty(model.commentNum)) {
                articleModel.commentCount = Long.parseLong(model.commentNum);
            }
            articleModel.torder = model.torder;
            resoutList.add(articleModel);
        }
        // Items are appended rather than replaced, so pages accumulate, and both the saved play
        // list and the label count the whole list, e.g. 15 existing plus 7 new shows 播放列表(22).
        adapter.getData().addAll(resoutList);
        adapter.notifyDataSetChanged();
        count.setText("播放列表(" + adapter.getData().size() + ")");
        DataSourceManager.getInstance(context).savePlayList(adapter.getData());

        //添加曲目
        for (ArticleModel data : resoutList) {
            //媒体信息
            String mediaId = String.valueOf(data.id);
            String title = data.title;
            String artist = data.nickName;
            String album = data.courseName;
            // audioDuration is a decimal string of seconds turned into milliseconds, e.g. "185.4"
            // gives 185400; a value that does not parse makes parseDouble throw.
            long audioLength = (long) (Double.parseDouble(data.audioDuration) * 1000);
            String source = data.audio;
            String iconUrl = data.cover;
            String userIcon = data.avatar;
            MusicLibrary.getInstance().addTrack(mediaId, title, artist, album, audioLength, source, iconUrl, userIcon);

            MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat.Builder()
                    .setMediaId(mediaId)
                    .setTitle(title)
                    .setIconUri(Uri.parse(iconUrl))
                    .setMediaUri(Uri.parse(source))
                    .build();
            // This cast needs the dialog's context to be AudioDetailActivity; the queue item
            // carries only the id, title, icon URI and media URI.
            MediaControllerCompat.getMediaController((AudioDetailActivity) context).addQueueItem(mediaDescriptionCompat);
        }
    }

    private void loadNextCourses() {
        List<ArticleModel> data = adapter.getData();
        // nextOrder is the torder of the last loaded item, or 0 when nothing is loaded yet, so
        // each request passes the position reached so far.
        int nextOrder = 0;
        if (!AppUtil.isListEmpty(data)) {
            ArticleModel lastCourse = data.get(data.size() - 1);
            nextOrder = lastCourse.torder;
        }
        CourseListRequest request = new CourseListRequest(context, article.courseId, nextOrder, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("CourseListRequest", response.toString());
                // Both indicators are stopped before the reply is examined and again in the error
                // callback, so a failed or non-200 page never leaves the spinner running.
                finishRefreshing();
                TTBaseResponse tt = new TTBaseResponse(response);
                if (tt.getStatusCode() == 200) {
                    List<PurchasedCourseModel> newCourses = JsonUtil.fromJsonList(tt.getData(),
                            new TypeToken<List<PurchasedCourseModel>>() {
                            }.getType());
                    if (AppUtil.isListEmpty(newCourses)) {
                        hasMore = false;
                    } else {
                        // 15 counts as a full page: 15 or more items keep loading enabled, while
                        // fewer, e.g. 9, mark the end.
                        hasMore = newCourses.size() >= 15;
                        appendCourses(newCourses);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, tt.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                finishRefreshing();
            }
        });
        request.send();
    }

    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @OnClick(R.id.close)
    public void closeClicked() {
        this.dismiss();
    }

    /**
     * Replaces the adapter's items with the list saved in DataSourceManager instead of appending
     * to them; adapter and count are only set in onCreate, so this must run after the dialog was
     * shown.
     */
    public void refreshPlaylist() {
        List<ArticleModel> playlist = DataSourceManager.getInstance(context).getPlayList();
        adapter.getData().clear();
        adapter.getData().addAll(playlist);
        adapter.notifyDataSetChanged();
        count.setText("播放列表(" + playlist.size() + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        this.setContentView(R.layout.dialog_course_audio_play);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Width fills the screen and height is 60% of it, e.g. a 2000-pixel-tall screen gives a
        // 1200-pixel dialog anchored at the bottom.
        getWindow().setLayout(ScreenUtil.getScreenWidth(), (int) (ScreenUtil.getScreenHeight() * 0.6));

        mediaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new AudioDialogListAdapter(R.layout.play_list_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleModel item = (ArticleModel) adapter.getItem(position);
                MediaControllerCompat mediaController = MediaControllerCompat.getMediaController((AudioDetailActivity) context);
                if (mediaController != null) {
                    MediaControllerCompat.TransportControls transportControls = mediaController.getTransportControls();
                    if (transportControls != null) {
                        // The article id is passed as the queue item id to skip to; the choice is
                        // also stored as the current media through TTApplication.
                        transportControls.skipToQueueItem(item.id);
                        TTApplication.saveCurrentMediaInfo(context, item);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请退出页面重试");
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, "请退出页面重试");
                }

                // The dialog closes after every click, including when no controller was found and
                // only a toast was shown.
                AudioListDialog.this.dismiss();
            }
        });
        mediaList.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down refresh is off, so the begin-refreshing callback stays empty and only
        // load-more sends requests.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true lets the layout show its loading-more state until
                // finishRefreshing ends it; returning false once hasMore is false stops further
                // loads.
                if (hasMore) {
                    //滑动加载更多
                    loadNextCourses();
                    return true;
                }
                return false;
            }
        });
    }
}
