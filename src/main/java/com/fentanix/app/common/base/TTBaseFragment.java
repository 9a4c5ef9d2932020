/*
 * Base for screens hosted as fragments, adding lazy loading, optional EventBus delivery, a
 * per-user data folder and a customer-service shortcut on top of the presenter-view contract.
 * Visibility arrives through setUserVisibleHint, onHiddenChanged and onResume, each ending in
 * dispatchLazyLoad, which calls loadData the first time the view exists and is visible and
 * reloadData on later passes. The flags viewCreated, visibleToUser and firstLoad are the state
 * shared by those callbacks. EventBus registration in onCreate and removal in onDestroy both hinge
 * on isEventBusEnabled.
 */
package com.fentanix.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.request.CustomerServiceRequest;
import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 基类
 *
 */
public abstract class TTBaseFragment extends Fragment implements BaseRxView<BaseRxPresenter> {
    /**
     * Set to the host activity in onCreateView and null before that; openCustomerServicePage
     * relies on it.
     */
    public Context context;
    /**
     * Stays false until markVisible runs, so a fragment that never gets a visibility callback
     * never loads lazily.
     */
    private boolean visibleToUser;
    protected boolean firstLoad = true;
    private boolean viewCreated;
    /**
     * Folder named after the user id inside the app's external files directory; stays null while
     * the stored user id is -1.
     */
    protected File dataDir;
    protected BaseRxPresenter presenter;

    /**
     * 打开客服页
     *
     * @param url
     */
    private void openCustomerServicePage(String url) {
        WebContainerActivity.openWebContainer(context, url, "from_customer_service");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(getActivity(), msg);
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    /**
     * 请求客服链接
     *
     * @param bizId
     * @param type
     */
    public void requestCustomerService(String bizId, String type) {
        // The progress dialog is dismissed in both callbacks before any page opens.
        DialogUtils.showProgress(getActivity());
        CustomerServiceRequest request = new CustomerServiceRequest(context, bizId, type, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("CustomerServiceRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Only a 200 status with non-empty data opens the server's address; a 200 with
                // empty data, any other status, or a transport error all open the same fixed
                // fallback page.
                if (baseResponse.getStatusCode() == 200) {
                    String url = baseResponse.getData();
                    if (!TextUtils.isEmpty(url)) {
                        openCustomerServicePage(url);
                    } else {
                        openCustomerServicePage("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                    }
                } else {
                    openCustomerServicePage("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                openCustomerServicePage("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
            }
        });
        request.send();
    }

    protected abstract void initViews(View view);

    protected void dispatchLazyLoad() {
        // A nested fragment waits while its parent is not marked visible to the user.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
            return;
        }

        if (viewCreated && visibleToUser) {
            // firstLoad is reset in onViewCreated, so a recreated view gets loadData again rather
            // than reloadData; for example view created then shown gives loadData, and a later
            // resume gives reloadData.
            if (firstLoad) {
                firstLoad = false;
                loadData();
            } else {
                reloadData();
            }
        }
    }

    protected void loadData() {

    }

    protected void reloadData() {

    }

    protected void markInvisible() {
        visibleToUser = false;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    protected void markVisible() {
        visibleToUser = true;
        dispatchLazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before onViewInflated so subclasses can use bound fields there.
        ButterKnife.bind(this, convertView);
        context = getActivity();
        ScreenUtil.initScreenInfo(getActivity());
        // A user id of -1 is treated as no user, so no folder is made then.
        if (TTApplication.getUserId(context) != -1) {
            dataDir = new File(context.getExternalFilesDir("/"), String.valueOf(TTApplication.getUserId(context)));
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
        }
        onViewInflated(convertView);
        LogUtil.logError("Fragment_NAME", getClass().getSimpleName());
        return convertView;
    }

    protected void onViewInflated(View view) {

    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        if (isEventBusEnabled()) {
            // Must agree with the registration in onCreate, so isEventBusEnabled should return the
            // same value at both points.
            EventBusUtil.unregister(this);
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag keeps dispatchLazyLoad from loading while no view exists.
        viewCreated = false;
    }

    /**
     * Delivered on the main thread; null events are dropped before the hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            onEventBus(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            markVisible();
        } else {
            markInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers visibility set before the view existed: the earlier dispatch did nothing, and
        // this one loads.
        dispatchLazyLoad();
    }

    /**
     * A sticky subscription also receives the most recent sticky Event on registration, so an
     * event posted before the fragment existed still reaches onStickyEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            onStickyEventBus(event);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
        // initViews and initData run before viewCreated becomes true, so a visibility callback
        // during them cannot trigger a load.
        firstLoad = true;
        viewCreated = true;
    }

    protected void initData() {
    }

    @Override
    public void setPresenter(BaseRxPresenter presenter) {
        this.presenter = presenter;
    }

    protected void onEventBus(Event event) {

    }

    protected void onStickyEventBus(Event event) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            markVisible();
        } else {
            markInvisible();
        }
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

}
