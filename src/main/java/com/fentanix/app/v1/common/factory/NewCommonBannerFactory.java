/*
 * Static counterpart of CommonBannerFactory's binding and click handling, holding no per-instance
 * state. bindBanner sizes the banner to the full screen width at a 1.33 width-to-height ratio,
 * feeds it cover URLs with titles as tip texts, and routes each tap through onBannerClick.
 * onBannerClick switches on the tapped model's type to start a screen, show a login prompt or post
 * an EventBus event. It handles only types 1 to 15 except 8; any other type does nothing.
 */
package com.fentanix.app.v1.common.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Banner factory
 *
 */
@Deprecated
public class NewCommonBannerFactory {

  public static View bindBanner(final Context context, View bannerLayout,
                                final List<BannerV1Model> models) {
    // A null layout is replaced by a freshly inflated banner_layout; otherwise the given view is
    // either the banner or its parent.
    if (bannerLayout == null) {
      bannerLayout = View.inflate(context, R.layout.banner_layout, null);
    }
    BGABanner banner;
    if (bannerLayout instanceof BGABanner) {
      banner = (BGABanner) bannerLayout;
    } else {
      banner = (BGABanner) bannerLayout.findViewById(R.id.banner);
    }
    // Width and height are written into the banner's existing layout params: for a 1080-pixel
    // screen, 1080 / 1.33 gives 812.03, truncated to 812.
    ViewGroup.LayoutParams lp = banner.getLayoutParams();
    lp.width = ScreenUtil.getScreenWidth();
    lp.height = (int) (lp.width / 1.33f);
    List<String> images = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    // Covers and titles are built in the same order as models, so image, tip text and click
    // position all share one index.
    for (BannerV1Model model : models) {
      images.add(model.cover);
      titles.add(model.title);
    }

    banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
      @Override
      public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        ImageLoader.getInstance().displayImage(model, itemView, ImageLoaderOptionFactory.getCoverOptions());
      }
    });
    // Unlike CommonBannerFactory, titles are passed as tips, and auto-play and aspect ratio are
    // not set here.
    banner.setData(images, titles);
    banner.setDelegate(new BGABanner.Delegate() {
      @Override
      public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // Calls this class's static onBannerClick with the list captured at bind time.
        onBannerClick(position, models, context);
      }
    });
    return bannerLayout;
  }

  public static void onBannerClick(int position, List<BannerV1Model> banners, final Context context) {
    // Each branch looks the model up again by position; a position outside banners throws
    // IndexOutOfBoundsException.
    switch (banners.get(position).type) {
      case 1: // 图文
        Intent i = new Intent(context, ArticleDetailV1Activity.class);
        i.putExtra("ArticleId", banners.get(position).refId);
        context.startActivity(i);
        break;

      case 2: //　跳转课程
        CourseWebActivity.start(context, banners.get(position).refId);
        break;

      case 3:
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("data", banners.get(position).refId);
        context.startActivity(intent);
        break;

      case 4: // 竞拍详情
        Intent intent4 = new Intent(context, AuctionDetailActivity.class);
        intent4.putExtra("data", banners.get(position).refId);
        context.startActivity(intent4);
        break;

      case 5: // Video
        // Direct playback uses link rather than refId.
        VideoDirectPlayActivity.start(context, banners.get(position).link, banners.get(position).title, banners.get(position).cover);
        break;

      case 6:
        Intent intent2 = new Intent(context, ExhibitionsDetailActivity.class);
        intent2.putExtra("id", banners.get(position).refId);
        context.startActivity(intent2);
        break;

      case 7:
        Intent intent3 = new Intent(context, MallListWebActivity.class);
        // The whole model is sent as the data extra, here and for type 9.
        intent3.putExtra("data", banners.get(position));
        context.startActivity(intent3);
        break;

      case 9:
        Intent intent5 = new Intent(context, LotteryWebActivity.class);
        intent5.putExtra("data", banners.get(position));
        context.startActivity(intent5);
        break;

      case 10:

        BannerV1Model banner1 = banners.get(position);
        // refId is mapped to playId and refIndex to playIndex for the video detail screen.
        HomeColumnModel columnModel = new HomeColumnModel();
        columnModel.playId = banner1.refId;
        columnModel.playIndex = banner1.refIndex;
        columnModel.cover = banner1.cover;
        columnModel.title = banner1.title;
        Intent intent1 = new Intent(context, VideoDetailActivity.class);
        intent1.putExtra("data", columnModel);
        context.startActivity(intent1);
        break;

      case 11:
        // The id goes into a plain intent extra as a string; unlike CommonBannerFactory, no source
        // tag is sent.
        Intent intent13 = new Intent(context, MallDetailActivity.class);
        intent13.putExtra("id", String.valueOf(banners.get(position).refId));
        context.startActivity(intent13);
        break;

      case 12:
        // Navigation happens through a posted event, leaving the tab switch to a bus subscriber.
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
        break;

      case 13: // QA 详情

        Intent intent1313 = new Intent(context, QADetailActivity.class);
        intent1313.putExtra("data", banners.get(position).refId);
        context.startActivity(intent1313);
        break;

      case 14: // 积分商城

        // Without a token the point mall opens only after the login dialog reports success.
        if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
          LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
              Intent intent2 = new Intent(context, PointMallActivity.class);
              context.startActivity(intent2);
            }
          });
          loginDialog.show();
        } else {
          Intent exchangeIntent = new Intent(context, PointMallActivity.class);
          context.startActivity(exchangeIntent);
        }

        break;

      case 15: // 跳转积分商品
        Intent pointIntent = new Intent(context, PointMallDetailActivity.class);
        // refId is converted to a string for the id extra.
        pointIntent.putExtra("id", String.valueOf(banners.get(position).refId));
        context.startActivity(pointIntent);
        break;
    }
  }
}
