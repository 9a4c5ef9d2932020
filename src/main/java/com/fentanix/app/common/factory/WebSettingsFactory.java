/*
 * Prepares a WebView in one of two ways. Each method changes the view's own settings object and
 * returns it, so any later change made through the returned value also reaches the view. The two
 * methods apply the same flags, density zoom and client wiring, and differ only in cache mode:
 * LOAD_DEFAULT in createDefaultSettings and LOAD_NO_CACHE in createCacheSettings. The clients are
 * attached last, and only when they are non-null.
 */
package com.fentanix.app.common.factory;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebSettingsFactory {
    /**
     * Returns the same settings instance that webView.getSettings() gives, not a copy.
     */
    public static WebSettings createDefaultSettings(Context context, WebView webView, WebChromeClient webChromeClient, WebViewClient webViewClient) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses a cached copy while it is still valid under its HTTP cache headers,
        // and goes to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        // With a wide viewport and overview mode together, the page is laid out at the width its
        // viewport meta tag asks for, then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // SDK_INT > JELLY_BEAN (16) means API 17 or higher, the first level that has
        // setMediaPlaybackRequiresUserGesture. With false, media can start without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources, such as images, instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Only the three densities listed change the zoom. For example, 240 dpi maps to FAR, while
        // 320 dpi or 480 dpi matches no case and keeps the MEDIUM default set on the next line.
        int mDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:    // 120
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:    // 160
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:    // 240
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);

        // Both values are percentages, so the page opens at 100% and its text is drawn at 100%.
        webView.setInitialScale(100);            /* 页面缩放 */
        webSettings.setTextZoom(100);            /* 文字缩放 */

        // A null client leaves whatever client the view already has in place.
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }

        return webSettings;
    }

    /**
     * Applies the same steps as createDefaultSettings, except for the cache mode.
     */
    public static WebSettings createCacheSettings(Context context, WebView webView, WebChromeClient webChromeClient, WebViewClient webViewClient) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE never reads from the cache and always fetches from the network, even
        // though the app cache is still switched on above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Uses the same density-to-zoom mapping as createDefaultSettings: for example, 120 dpi
        // gives CLOSE, and any unlisted density stays MEDIUM.
        int mDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:    // 120
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:    // 160
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:    // 240
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);

        webView.setInitialScale(100);            /* 页面缩放 */
        webSettings.setTextZoom(100);            /* 文字缩放 */

        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }

        return webSettings;
    }


}
