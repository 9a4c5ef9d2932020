/*
 * Links the payment result screen to its presenter. The view first gets the combined pay result
 * with flags for the head guide and for recommendations, then further pages of recommended point
 * products through showRecommends.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.PointOnlinePayWrapModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.util.List;

public interface PointPayResultContract {

  interface View extends BaseRxView<BaseRxPresenter> {

    void showPayResult(PointOnlinePayWrapModel payResultModel, boolean showHeadGuide, boolean hasRecommend,
                       boolean hasMoreRecommends);

    void showRecommends(List<PointProductModel> pointProducts, boolean hasMoreRecommends);
  }

  interface Presenter extends BaseRxPresenter {
  }
}
