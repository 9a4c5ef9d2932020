/*
 * Shows one activity's detail and lets the user choose how many places to take before going on to
 * payment. initData reads the activity id from the launching intent and asks the presenter for the
 * detail. showDetail stores the returned model and fills the views. onClick then moves attendCount
 * within the limits checked there and keeps the total price label in step. Tapping attend writes
 * the count and total into the stored model and sends it to ActPayActivity.
 */
package com.fentanix.app.v1.discover.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttendActActivity extends TTBaseActivity implements AttendActConstract.View {
    @BindView(R.id.add_num)
    TTTextView addNum;
    @BindView(R.id.add_btn)
    TTTextView addBtn;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.time)
    TTLightTextView time;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.equal_text)
    TTTextView equalText;
    @BindView(R.id.total_price)
    TTTextView totalPrice;
    @BindView(R.id.num)
    TTLightTextView num;
    @BindView(R.id.sub_btn)
    TTTextView subBtn;
    private AttendActConstract.Presenter presenter;
    private DisplayImageOptions imageOptions;

    /**
     * Chosen number of places. It starts at 1, and onClick never lets it drop below 1.
     */
    private int attendCount = 1;
    /**
     * Set by showDetail and read by every click. It is also the object passed on to the payment
     * screen, with number and totalPrice filled in.
     */
    private DiscoverListModel discoverModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attent_act;
    }

    @Override
    protected void initData() {
        // When the intent carries no data extra, -1 is passed on as the id.
        long actId = getIntent().getLongExtra("data", -1L);
        // the presenter registers itself through setPresenter
        new AttendActPresenter(this);
        // presenter is assigned only in setPresenter, so this call relies on that assignment
        // having happened during the presenter's construction on the line above.
        presenter.loadDetail(actId);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("参加活动");
        imageOptions = ImageLoaderOptionFactory.getDisplayOptions();
    }

    @Override
    public void setPresenter(AttendActConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showErrorView() {
        rl.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showDetail(final DiscoverListModel model) {
        this.discoverModel = model;
        // A null model shows the blank view with its message, and the model field is left null.
        if (model == null) {
            rl.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            rl.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);
            title.setText(model.title);
            time.setText("活动时间：" + model.dateFormat);
            // freed equal to 1 marks a free activity: the price reads free, and the equals sign
            // and total are hidden.
            if (model.freed == 1) {
                price.setText("免费");
                equalText.setVisibility(View.GONE);
                totalPrice.setVisibility(View.GONE);
            } else {
                price.setText("\u00a5 " + StringUtil.formatAmount(String.valueOf(model.price)));
                equalText.setVisibility(View.VISIBLE);
                totalPrice.setVisibility(View.VISIBLE);
                // The total uses the current count, for example price 12.5 with count 2 shows ¥
                // 25.00.
                totalPrice.setText("\u00a5 " + String.format("%.2f", model.price * attendCount));
            }

            num.setText(getString(R.string.has_sold_num, model.playerCount, model.places));
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @OnClick({R.id.sub_btn, R.id.add_btn, R.id.attend_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attend_btn:
                // The model carries the count and total to the payment screen. For example, price
                // 20.0 and 3 places give totalPrice 60.0.
                discoverModel.number = attendCount;
                discoverModel.totalPrice = discoverModel.price * discoverModel.number;
                Intent intent = new Intent(context, ActPayActivity.class);
                intent.putExtra("Model", discoverModel);
                startActivity(intent);
                break;
            case R.id.add_btn:
                // actionEvent equal to 1 limits each person to a single place, so adding from a
                // count of 1 is refused.
                if (discoverModel.actionEvent == 1 && attendCount == 1) {
                    ToastUtil.showToastOnUiThread(context, "每人限购1次");
                    return;
                }
                // Another place is allowed only while the remaining places exceed the current
                // count. With places 10 and playerCount 7, three remain, and the count stops at 3
                // because 3 > 3 is false.
                if (discoverModel.places - discoverModel.playerCount > attendCount) {
                    if (discoverModel.freed == 1) {
                        // Free activities are also capped at 5, checked before incrementing, so
                        // the count can reach 5 but not 6.
                        if (attendCount == 5) {
                            ToastUtil.showToastOnUiThread(context, "免费活动最多选择5个名额哦");
                            return;
                        }
                    }
                    attendCount++;
                    addNum.setText(String.valueOf(attendCount));
                    totalPrice.setText("\u00a5 " + String.format("%.2f", discoverModel.price * attendCount));
                } else {
                    ToastUtil.showToastOnUiThread(context, "没有更多名额了哦");
                }
                break;
            case R.id.sub_btn:
                // At 1 the count cannot go lower, so the click only shows a hint.
                if (attendCount == 1) {
                    ToastUtil.showToastOnUiThread(context, "选一个名额才能参加活动哦");
                    return;
                }
                attendCount--;
                addNum.setText(String.valueOf(attendCount));
                totalPrice.setText("\u00a5 " + String.format("%.2f", discoverModel.price * attendCount));
                break;
        }
    }
}
