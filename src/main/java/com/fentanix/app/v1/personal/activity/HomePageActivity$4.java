package com.fentanix.app.v1.personal.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.common.model.ShortUrlModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the short link. On success it shares the nickname and the first short URL
 * to Sina Weibo. shareParams and activity must be set before the response arrives.
 */
class HomePageActivity$4 implements Callback<List<ShortUrlModel>>
{
    Platform.ShareParams shareParams;
    HomePageActivity activity;
    
    HomePageActivity$4() {
    }
    
    @Override
    public void onFailure(final Call<List<ShortUrlModel>> call, final Throwable t) {
        t.printStackTrace();
        ToastUtil.showToastOnUiThread(this.activity.context, "\u83b7\u53d6\u77ed\u94fe\u63a5\u5931\u8d25");
    }
    
    @Override
    public void onResponse(final Call<List<ShortUrlModel>> call, final Response<List<ShortUrlModel>> response) {
        if (response.isSuccessful()) {
            final List<ShortUrlModel> list = response.body();
            // A successful response with a missing or empty list ends with no share and no toast.
            if (list != null && list.size() > 0) {
                this.shareParams.setText("\u3010\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528\u3011\u7684 " + this.activity.model.userIndex.nickName + list.get(0).url_short);
                if (!StringUtil.isNullOrBlank(this.activity.model.userIndex.avatar)) {
                    // The size-limit suffix is appended only when an avatar URL is present.
                    this.shareParams.setImageUrl(this.activity.model.userIndex.avatar + "?imageMogr2/size-limit/300k!");
                }
                final Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                // The activity receives the share result and shows it through handleMessage.
                platform.setPlatformActionListener(this.activity);
                platform.share(this.shareParams);
            }
            return;
        }
        ToastUtil.showToastOnUiThread(this.activity.context, "\u83b7\u53d6\u77ed\u94fe\u63a5\u5931\u8d25");
    }
}
