/*
 * Handles a WebView's progress, title and file-chooser events. At full progress it closes the
 * progress dialog and ends pull-to-refresh. Below Marshmallow it switches to the error view when
 * the title names an error. It answers file inputs with a one-photo album picker. The page's
 * chooser callback is kept in filePathCallback from onShowFileChooser until the picker result
 * arrives, and is cleared once a value is delivered.
 */
package com.fentanix.app.v1.common.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.Utils;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.EasyPhotos;
import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.fentanix.app.v1.personal.EasyGlideEngine;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BaseWebChromeClient extends WebChromeClient {

    private Activity activity;
    private BGARefreshLayout refreshLayout;
    private WebView webView;
    private RootView rootView;

    /**
     * Set by onShowFileChooser and set back to null after each delivery, so each chooser request
     * gets exactly one answer.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView webView,
                               RootView rootView) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
        this.rootView = rootView;
    }

    private void openAlbum() {
        // Single selection with the puzzle and clean menus off; the file provider authority is the
        // package name plus .myprovider.
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(activity, true, EasyGlideEngine.getInstance());
        albumBuilder.setFileProviderAuthority(Utils.getApp().getPackageName() + ".myprovider");
        albumBuilder.setCount(1);
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setCleanMenu(false);
        albumBuilder.setCameraLocation(0);
        albumBuilder.start(new SelectCallback() {
            @Override
            public void onCancel() {
                // Delivering null tells the page the pick was cancelled, so its file input stays
                // empty.
                super.onCancel();

                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                // Each chosen photo's URI goes into the array; an empty or missing result is
                // answered with null plus a failure toast.
                if (!AppUtil.isListEmpty(resultPhotos)) {
                    Uri[] results = new Uri[resultPhotos.size()];
                    for (int i = 0; i < resultPhotos.size(); i++) {
                        results[i] = resultPhotos.get(i).uri;
                    }
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    ToastUtil.showToastOnUiThread(activity, "获取图片失败");
                }

            }
        });


    }

    /**
     * The content views and the error view are always shown opposite each other, and the blank
     * view is always hidden; rootView is used without a null check, so it must be set.
     */
    public void showContent(boolean showContentView) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(showContentView ? View.VISIBLE : View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
        }
        rootView.setErrorViewVisible(!showContentView);
        rootView.setBlankViewWithText(false, "");
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress == 100) {
            DialogUtils.dismissProgress();
            if (refreshLayout != null) {
                refreshLayout.endRefreshing();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        // From Marshmallow on, titles are ignored here; below it, a title such as 404 Not Found
        // calls showContent(false).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                //404、500、Error 等网络错误
                showContent(false);
            }
        }


    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        this.filePathCallback = filePathCallback;
        openAlbum();

        // Returning true means this client owns the request and must answer filePathCallback.
        return true;
    }

}
