/*
 * Builds an image carousel from a list of banner models and turns a tap on a banner into
 * navigation. bindBanner inflates or reuses the layout, gives the banner the cover URLs in list
 * order, and installs a click delegate that maps the tapped position back to the same model list
 * through onBannerClick. dispatchBannerAction then switches on the model's numeric type to start a
 * screen, show a login prompt or post EventBus events that switch tabs. The aspect ratio and the
 * source tag are per-instance state, set before binding or at construction.
 */
package com.fentanix.app.v1.common.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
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
import com.fentanix.app.v1.mall.activity.MallBrandActivity;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.PointMallClassifyActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.mall.points.exchange.PointCouponActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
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
public class CommonBannerFactory {
  /**
   * Ratio handed to the banner on each bindBanner call; a change through setAspectRatio only
   * affects banners bound afterwards.
   */
  private float aspectRatio = 1.68F;
  /**
   * Source tag forwarded only for type 11; stays null when the no-argument constructor is used.
   */
  private String tag;

  /**
   * bannerLayout may be null (a new banner_layout is inflated), the banner itself, or a parent
   * holding a view with id banner; the view actually used is returned, so callers should add the
   * return value.
   */
  public View bindBanner(final Context context, View bannerLayout,
                         final List<BannerV1Model> models) {
    if (bannerLayout == null) {
      bannerLayout = View.inflate(context, R.layout.banner_layout, null);
    }
    BGABanner banner;
    if (bannerLayout instanceof BGABanner) {
      banner = (BGABanner) bannerLayout;
    } else {
      banner = (BGABanner) bannerLayout.findViewById(R.id.banner);
    }
    banner.setAspectRatio(aspectRatio);
    List<String> images = new ArrayList<>();
    // Covers are collected in the same order as models, which keeps a clicked position valid as an
    // index into models.
    for (BannerV1Model model : models) {
      images.add(model.cover);
    }
    // Auto-play is off for zero or one banner, so a single-item list stays still.
    banner.setAutoPlayAble(models.size() > 1);

    banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
      @Override
      public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        ImageLoader.getInstance().displayImage(model, itemView, ImageLoaderOptionFactory.getCoverOptions());
      }
    });
    // No tip texts are passed, so no titles are shown with the images.
    banner.setData(images, null);
    banner.setDelegate(new BGABanner.Delegate() {
      @Override
      public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        // models is captured by reference, while the covers were copied into images at bind time.
        onBannerClick(position, models, context);
      }
    });
    return bannerLayout;
  }

  /**
   * Looks up the tapped model by position; a position outside banners throws
   * IndexOutOfBoundsException.
   */
  public void onBannerClick(int position, List<BannerV1Model> banners, final Context context) {
    BannerV1Model bannerV1Model = banners.get(position);
    dispatchBannerAction(context, bannerV1Model);
  }

  /**
   * Each type value picks one destination; types with no case, such as 8, 16 to 19 or 32, fall
   * through the switch and do nothing.
   */
  public void dispatchBannerAction(final Context context, BannerV1Model bannerV1Model) {
    switch (bannerV1Model.type) {
      case 1: // 图文
        Intent i = new Intent(context, ArticleDetailV1Activity.class);
        i.putExtra("ArticleId", bannerV1Model.refId);
        context.startActivity(i);
        break;

      case 2: //　跳转课程
        CourseWebActivity.start(context, bannerV1Model.refId);
        break;

      case 3:
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("data", bannerV1Model.refId);
        context.startActivity(intent);
        break;

      case 4: // 竞拍详情
        Intent intent4 = new Intent(context, AuctionDetailActivity.class);
        intent4.putExtra("data", bannerV1Model.refId);
        context.startActivity(intent4);
        break;

      case 5: // Video
        // Video banners play directly from link, with title and cover, instead of using refId.
        VideoDirectPlayActivity.start(context, bannerV1Model.link, bannerV1Model.title,
            bannerV1Model.cover);
        break;

      case 6:
        Intent intent2 = new Intent(context, ExhibitionsDetailActivity.class);
        intent2.putExtra("id", bannerV1Model.refId);
        context.startActivity(intent2);
        break;

      case 7:
        Intent intent3 = new Intent(context, MallListWebActivity.class);
        // The whole model is attached as the extra, here and for type 9, so the target screen gets
        // all its fields, not just refId.
        intent3.putExtra("data", bannerV1Model);
        context.startActivity(intent3);
        break;

      case 9:
        context.startActivity(new Intent(context, LotteryWebActivity.class).putExtra("data", bannerV1Model));
        break;

      case 10:

        BannerV1Model banner1 = bannerV1Model;
        // The detail screen is given a HomeColumnModel rather than the banner, with refId copied
        // to playId and refIndex to playIndex.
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
        // refId is passed as a string along with tag, which is null for instances made with the
        // no-argument constructor.
        MallDetailActivity.startWithSource
            (context, String.valueOf(bannerV1Model.refId), tag);
        break;

      case 12:
        // No screen is started here; the tab switch is left to whichever subscriber handles this
        // event on the bus.
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
        break;

      case 13: // QA 详情

        Intent intent1313 = new Intent(context, QADetailActivity.class);
        intent1313.putExtra("data", bannerV1Model.refId);
        context.startActivity(intent1313);
        break;

      case 14: // 积分商城

        // An empty or null token means no signed-in user: a login dialog is shown and the point
        // mall opens only from its success callback; otherwise it opens at once.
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
        pointIntent.putExtra("id", String.valueOf(bannerV1Model.refId));
        context.startActivity(pointIntent);
        break;

      case 20:
        // The main tab event is posted before the sub-tab event; cases 24, 26, 27 and 30 follow
        // the same two-step pattern with other tabs.
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
        EventBus.getDefault().post(new Event(Event.EventType.TO_MALL_TAB_3));
        break;
      case 21: // 品牌列表
        MallBrandActivity.start(context);
        break;
      case 22: // 积分商城内分类
        PointMallClassifyActivity.start(context, String.valueOf(bannerV1Model.refId));
        break;
      case 23: // 秒杀跳转
        SecKillActivity.start(context, bannerV1Model, null);
        break;
      case 24:
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_4));
        EventBus.getDefault().post(new Event(Event.EventType.TO_MUSEUM_TAB_1));
        break;
      case 25:
        // The type number itself (25 here, 28 and 29 below) is passed as the third argument, so
        // the detail screen receives which banner type opened it.
        MuseumDetailActivity.start(context, bannerV1Model.refId, 25);
        break;
      case 26:
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_4));
        EventBus.getDefault().post(new Event(Event.EventType.TO_MUSEUM_TAB_2));
        break;
      case 27:
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_4));
        EventBus.getDefault().post(new Event(Event.EventType.TO_MUSEUM_TAB_3));
        break;
      case 28:
        MuseumDetailActivity.start(context, bannerV1Model.refId, 28);
        break;
      case 29:
        MuseumDetailActivity.start(context, bannerV1Model.refId, 29);
        break;
      case 30:
        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
        EventBus.getDefault().post(new Event(Event.EventType.TO_MALL_TAB_2));
        break;
      case 31: // 列表页
        MallSecondCategoryActivity.start(context, bannerV1Model.refId, bannerV1Model.title);
        break;
      case 33: // 积分优惠券
        // This call does not use context; the helper library chooses the activity to start from.
        ActivityUtils.startActivity(PointCouponActivity.class);
        break;
    }
  }


  /**
   * Must be called before bindBanner to take effect for that banner.
   */
  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
  }

  public CommonBannerFactory() {
  }

  public CommonBannerFactory(String tag) {
    this.tag = tag;
  }
}
