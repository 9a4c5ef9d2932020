package com.fentanix.app.v1.lottery.activity;

import cn.jzvd.JZUserAction;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.v1.lottery.CustomJZPlaer;

/**
 * 拍品视频播放
 */
public class AuctionVideoActivity extends TTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_video;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The video address arrives in the "data" extra of the launching intent.
        String videoPath = getIntent().getStringExtra("data");

        CustomJZPlaer jzPlaer = new CustomJZPlaer(context);
        // Tapping the player's full-screen control leaves the page through the normal back path.
        jzPlaer.setOnFullScreenClickListener(new CustomJZPlaer.onFullScreenClickListener() {
            @Override
            public void onFullScreenClick() {
                onBackPressed();
            }
        });


        Jzvd.J = 4;
        Jzvd.X(context, JzvdStd.class, videoPath, "");

        Jzvd.setJzUserAction(new JZUserAction() {
            @Override
            public void a(int type, Object url, int screen, Object... objects) {
                // Types 6, 7 and 8 are logged under the names shown; every other type is ignored.
                // The first extra argument, when present, is logged as the title.
                switch (type) {
                    case 6:
                        LogUtil.a("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : "
                                + (objects.length != 0 ? objects[0] : "") + " url is : " + url + " screen is : " + screen);
                        break;
                    case 7:
                        LogUtil.a("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : "
                                + (objects.length != 0 ? objects[0] : "") + " url is : " + url + " screen is : " + screen);
                        break;
                    case 8:
                        LogUtil.a("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : "
                                + (objects.length != 0 ? objects[0] : "") + " url is : " + url + " screen is : " + screen);
                        break;
                }
            }
        });

    }
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.L();
    }
}
