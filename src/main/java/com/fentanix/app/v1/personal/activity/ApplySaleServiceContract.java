/*
 * Pairs a view interface and a presenter interface for the after-sale request screen. The
 * presenter loads request info, uploads media and submits the request, and it reports each outcome
 * back through the view's callbacks.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.ApplyAfterSaleResultModel;
import com.fentanix.app.v1.personal.model.ApplyInfoModel;
import com.fentanix.app.v1.personal.model.QiNiuModel;

import java.util.List;

public interface ApplySaleServiceContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取申请售后信息成功
         */
        void showApplyInfo(ApplyInfoModel applyInfoModel);

        void showToast(String msg);

        void hideLoading();

        void showNetworkError();

        void showLoading();

        /**
         * 上传图片和视频成功
         */
        void showUploadedMedia(String imagesUrl, String videoFirstFrameUrl, String videoUrl);

        /**
         * 申请售后成功
         */
        void showApplySuccess(ApplyAfterSaleResultModel resultModel);
    }

    interface Presenter extends BasePresenter {

        /**
         * 请求申请售后信息
         */
        void requestApplyInfo(int type, long mosId, long ticketType);

        /**
         * 上传图片和视频
         */
        void uploadImages(List<QiNiuModel> qiNiuModels);

        /**
         * 提交申请售后
         */
        void submitApply(String requestBody);
    }
}
