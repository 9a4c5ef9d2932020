/*
 * Bottom sheet dialog that lists the saved audio play list and switches playback to a tapped item.
 * onCreate inflates the layout, binds the views, sizes the window and installs the adapter.
 * refreshPlayList then copies the stored list from DataSourceManager into that adapter and updates
 * the count label. Tapping another item resets its position, posts two MediaPlayEvent messages
 * around saving it as the current media, and closes the dialog; tapping the current item only
 * closes it.
 */
package com.fentanix.app.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.homepage.model.ArticleModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListDialog extends Dialog {

    private Context context;

    @BindView(R.id.media_list)
    ListView mediaList;

    private MediaListAdapter mediaAdapter;

    @BindView(R.id.count)
    TextView count;

    public PlayListDialog(Context context, int theme) {
        super(context, theme);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @OnClick(R.id.close)
    public void closeClicked() {
        this.dismiss();
    }

    /**
     * Usable only after onCreate has run, because mediaAdapter is created and count is bound
     * there. The adapter's own item list is cleared and refilled rather than replaced.
     */
    public void refreshPlayList() {
        List<ArticleModel> data = DataSourceManager.getInstance(context).getPlayList();
        mediaAdapter.getItems().clear();
        mediaAdapter.getItems().addAll(data);
        mediaAdapter.notifyDataSetChanged();
        // With three saved items the label reads 播放列表(3).
        count.setText("播放列表(" + data.size() + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_list);
        // 依赖注入
        ButterKnife.bind(this);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full screen width by 60% of screen height, so a 2000 px tall screen gives a 1200 px tall
        // dialog.
        getWindow().setLayout(ScreenUtil.getScreenWidth(), (int) (ScreenUtil
                .getScreenHeight() * 0.6));

        mediaAdapter = new MediaListAdapter(context);
        mediaList.setAdapter(mediaAdapter);
        mediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleModel model = (ArticleModel) parent.getItemAtPosition(position);
                ArticleModel current = TTApplication.getCurrentMediaInfo(context);

                // Items are matched by id. current is null when nothing has been played yet, so
                // every tap then loads.
                if (current != null && model.id == current.id) {
                    // 选中的是当前正在播放的音频，什么都不用做
                } else {
                    // 加载新的音频
                    model.playedSize = 0L;
                    // The metadata event is posted before the new item is stored as current, and
                    // the change event after it.
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, model));
                    TTApplication.saveCurrentMediaInfo(context, model);
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.CHANGE_MEDIA, model));
                    mediaAdapter.notifyDataSetChanged();
                }

                dismiss();
            }
        });
    }
}
