/*
 * Lists the bids on one product. initViews builds the adapter with the status from the intent.
 * initData fetches the product's bids with a GET keyed by the "productId" extra and fills the
 * adapter. A reply other than status 200 shows its message and leaves the list as it was, and a
 * network failure shows the error view.
 */
package com.fentanix.app.v1.lottery.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.adapter.OfferPriceRecordsAdapter;
import com.fentanix.app.homepage.model.OfferPriceRecordModel;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * 出价记录：一件拍品的全部出价，最高价在前。
 */
public class OfferPriceRecordsActivity extends TTBaseActivity {
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.listview)
    ListView listView;

    /**
     * Its list is replaced as a whole by each successful load.
     */
    private OfferPriceRecordsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_price_records;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("出价记录");
        // the openers pass status 1 while the lot is still on sale, 0 once it has ended
        adapter = new OfferPriceRecordsAdapter(context, getIntent().getIntExtra("status", 0)) {
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A missing extra gives productId 0, which still goes into the path.
        long productId = getIntent().getLongExtra("productId", 0);
        new TTRequest(context, "https://api.service.example/shop/product/" + productId + "/bids", Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        TTBaseResponse response = new TTBaseResponse(jsonObject);
                        // The status code read from the JSON body, separate from the HTTP status.
                        if (response.getStatusCode() != 200) {
                            showMessage(response.getStatusMessage());
                            return;
                        }
                        List<OfferPriceRecordModel> records = JsonUtil.fromJsonList(response.getData(),
                                new TypeToken<List<OfferPriceRecordModel>>() {
                                }.getType());
                        adapter.getItems().clear();
                        // Clearing before adding keeps the list to the records of one reply.
                        adapter.getItems().addAll(records);
                        adapter.notifyDataSetChanged();
                        // The first argument decides the blank view: an empty reply shows it with
                        // "暂无出价".
                        rootView.setBlankViewWithText(records.isEmpty(), "暂无出价");
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        rootView.setErrorViewVisible(true);
                    }
                }).send();
    }
}
