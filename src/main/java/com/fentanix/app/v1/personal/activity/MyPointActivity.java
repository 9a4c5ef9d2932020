/*
 * Shows the user's point balance and history: a header with the total, a note on expiring points
 * and a rules link sits above a pull-to-refresh RecyclerView of entries. Creating MyPointPresenter
 * in initData hands the presenter back through setData, and loadPoints then calls back into
 * showLoadingDialog, hideLoading, showErrorView or showPointData. Pull-to-refresh and the root
 * view's retry button both just call loadPoints again, so each load replaces the whole list;
 * loading more is refused.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.personal.model.MyPointModel;

public class MyPointActivity extends TTBaseActivity implements MyPointContract.View {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.nav_bar)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root)
    RootView rootView;

    private RecyclerViewAdapter<MyPointModel.PointModel, MyPointActivity> adapter;
    private MyPointContract.Presenter presenter;
    private TextView myPointText;
    private TextView pointNoteText;
    /**
     * Last loaded response; null until the first successful load, which is why the rules link
     * ignores taps before then.
     */
    private MyPointModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        // The result is not stored: the constructor calls setData(this), which assigns presenter,
        // so presenter is non-null by the next line.
        new MyPointPresenter(this, this.context);
        presenter.loadPoints();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("积分明细");

        adapter = new RecyclerViewAdapter<>(context, this, ViewHolder.class);

        View headerView = View.inflate(context, R.layout.header_integral_mall,null);
        myPointText = headerView.findViewById(R.id.my_point);
        pointNoteText = headerView.findViewById(R.id.point_note);

        headerView.findViewById(R.id.point_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model == null) {
                    return;
                }
                Intent intent =  new Intent(context, WebContainerActivity.class);
                // Passes the rules value from the loaded model to the web container under the
                // extra key "audio".
                intent.putExtra("audio", model.pointRegulations);
                startActivity(intent);
            }
        });


        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        bgaRefresh.setCustomHeaderView(headerView, true);
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadPoints();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is nothing more to load, so the list is
                // always a single page.
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadPoints();
            }
        });
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToastOnUiThread(context,text);
    }

    @Override
    public void setData(MyPointContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        // Also ends the pull-to-refresh animation, since both the success and failure paths of
        // loadPoints call this.
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    @Override
    public void showErrorView() {
        // Hides the whole list and shows RootView's error state, whose refresh button triggers
        // loadPoints again.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showPointData(MyPointModel model) {
        this.model = model;
        // Concatenating with "" turns the number into a string, so setText does not treat the int
        // as a string resource id.
        myPointText.setText(model.totalPoints+"");
        if (model.expiredPoints == 0){
            pointNoteText.setVisibility(View.GONE);
        }else {
            pointNoteText.setVisibility(View.VISIBLE);
            // For example 30 expiring points with date D read as "30积分于D过期"; with 0 the note is
            // hidden instead.
            pointNoteText.setText(model.expiredPoints+"积分于"+model.expiredDate+"过期");
        }

        // The list is replaced rather than appended, so each refresh shows exactly the latest
        // response.
        adapter.getData().clear();
        adapter.getData().addAll(model.userPointsCell);
        adapter.notifyDataSetChanged();
    }

    @BindLayout(R.layout.adapter_point)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<MyPointModel.PointModel> {
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.time)
        TTTextView time;
        @BindView(R.id.point_num)
        TTTextView pointNum;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateItemAtPosition(Context context, MyPointModel.PointModel item, int position) {
        title.setText(item.pointsTypeTitle);
        time.setText(DateUtil.getInstance().formatWithPattern(item.createTime,"yyyy.MM.dd HH:mm:ss"));
        // opType 1 is shown as a gain and 2 as a spend, e.g. 10 points give "+10积分" or "-10积分";
        // any other value leaves the text from the row's previous use.
        if (item.opType ==1){
            pointNum.setText("+"+item.points+"积分");
        }else if (item.opType ==2){
            pointNum.setText("-"+item.points+"积分");
        }
    }
}
}
