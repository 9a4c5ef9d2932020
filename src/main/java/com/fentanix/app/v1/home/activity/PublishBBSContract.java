/*
 * Declares the two sides of post publishing: a presenter that sends text and photos, and a view
 * that shows toasts and a loading state.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import java.util.List;

public interface PublishBBSContract {
    interface Presenter extends BasePresenter{
        /**
         * PublishBBSActivity passes the trimmed text and its photo list without the add tile.
         */
        void publishPost(Context context,String content,List<PhotoAlbumItemModel> photoItems);
    }
    interface View extends BaseView<Presenter>{
        void showToast(String msg);
        void showLoading();
        void dismissLoading();
    }
}
