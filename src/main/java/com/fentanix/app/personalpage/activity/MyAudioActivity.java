/*
 * Shows a pull-to-refresh list of ArticleModel items and opens AudioPlayerActivity for the clicked
 * one. When the clicked item differs by id from the media TTApplication reports as current, or
 * none is current, it is first merged into the play list kept by DataSourceManager. An item
 * already in that list takes its stored playedSize, and a new one is appended and the list saved.
 * Then a LOAD_META_DATA event is posted on the default EventBus and the intent is marked as
 * loading. refreshData refills the adapter from articleList, but only when a per-user entry exists
 * in the external files directory.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.AudioPlayerActivity;
import com.fentanix.app.audio.MediaPlayEvent;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.personalpage.adapter.MyAudioAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAudioActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    private MyAudioAdapter adapter;
    /**
     * Recomputed on each click: true when the clicked item matches the current media by id, and
     * also set true once a new item has been queued.
     */
    private boolean isCurrentPlaying;
    private List<ArticleModel> articleList;
    @Override
    protected int getLayoutId() {
        // The layout must contain the navigation and listview ids, because the view binding looks
        // both up as required views.
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("我的音频");
        adapter = new MyAudioAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArticleModel current_media = (ArticleModel) adapterView.getItemAtPosition(i);
                ArticleModel current_playing_media = TTApplication.getCurrentMediaInfo(MyAudioActivity.this.context);
                // 1 check weather current media is playing
                if (null != current_playing_media) {
                    // Only the id fields are compared, so two models with the same id count as the
                    // same media even if other fields differ.
                    if (current_playing_media.id != current_media.id) {
                        // set default current playing flag to false
                        isCurrentPlaying = false;
                    } else {
                        // 如果点击的当前音频已经在播放，则将标志位设置为true
                        isCurrentPlaying = true;
                    }
                } else {
                    // set default current playing flag to false
                    isCurrentPlaying = false;
                }

                // 2 build intent
                Intent intent = new Intent(getApplicationContext(), AudioPlayerActivity.class);
                // Clicking the media that is already current skips queuing, the event and
                // IsLoadingData, and just reopens the player with that model.
                if (!isCurrentPlaying) {
                    List<ArticleModel> cur_playlist = DataSourceManager.getInstance(MyAudioActivity.this.context).getPlayList();
                    // indexOf finds the clicked item through ArticleModel.equals, not by object
                    // identity.
                    int idx = cur_playlist.indexOf(current_media);
                    if (idx != -1) {
                        ArticleModel item = cur_playlist.get(idx);
                        // Copies the stored progress onto the clicked model, so the event and the
                        // intent both carry the playedSize kept in the play list.
                        current_media.playedSize = item.playedSize;
                    } else {
                        // A new item goes to the end, and the whole list is written back so the
                        // saved play list includes it.
                        cur_playlist.add(current_media);
                        DataSourceManager.getInstance(MyAudioActivity.this.context).savePlayList(cur_playlist);
                    }
                    // Posted only after the playedSize copy, so subscribers receive the model with
                    // its stored progress.
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, current_media));
                    // set loading data to true
                    intent.putExtra("IsLoadingData", true);

                    // 如果当前音频没有开始播放，则将标志位设置为true
                    isCurrentPlaying = true;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // putExtra accepts the model here, so ArticleModel is Serializable or Parcelable.
                intent.putExtra("MediaInfoModel", current_media);
                startActivity(intent);
            }
        });
    }

    /**
     * If no entry named after the user id exists under the external files directory, the adapter
     * keeps its current items.
     */
    protected void refreshData() {
        File f = new File(context.getExternalFilesDir("/"), String.valueOf(TTApplication.getUserId(context)));
        if (f.exists()) {
            // Clears and refills the adapter's own list in place, then notifyDataSetChanged
            // redraws the rows.
            adapter.getItems().clear();
            adapter.getItems().addAll(articleList);
            adapter.notifyDataSetChanged();
        }
    }
}
