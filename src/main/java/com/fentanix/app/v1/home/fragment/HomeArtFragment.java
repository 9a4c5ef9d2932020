/*
 * Shows a paged list of articles for the "moduleId" given in the fragment arguments. lastModel is
 * the paging cursor: null requests the first page and replaces the list, otherwise the next page
 * is appended after it. Pull-to-refresh, the retry button, and becoming visible while empty all
 * reset the cursor, while reaching the last row loads more unless loadingMore shows a request is
 * pending. An empty page detaches the last-item listener until a later non-empty page attaches it
 * again, and an empty adapter swaps the list for a blank or error view.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.adapter.HomeArtAdapter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.request.HomeArtRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class HomeArtFragment extends TTBaseFragment implements PullToRefreshBase.OnLastItemVisibleListener {
	@BindView(R.id.listview)
	PullToRefreshListView listview;
	@BindView(R.id.rootView)
	RootView rootView;

	private HomeArtAdapter adapter;
	private HomeColumnModel lastModel;
	private boolean loadingMore;

	@Override
	protected int getLayoutId() {
		return R.layout.pulltorefresh_listview_no_navigation;
	}

	@Override
	protected void initData() {

	}

	/**
	 * The request is built from lastModel as it is at call time, so callers set or clear the
	 * cursor before calling.
	 */
	private void loadArticles() {
		final String moduleId = getArguments().getString("moduleId");
		HomeArtRequest request = new HomeArtRequest(context, moduleId, lastModel, new TTResponseListener() {
			@Override
			public void onSuccess(JSONObject data) {
				// Both callbacks clear the pending flag and end the refresh spinner first, so a
				// failed or empty page still lets the next scroll request again.
				loadingMore = false;
				listview.onRefreshComplete();
				LogUtil.logError("HomeArtFragment--" + moduleId, data.toString());
				TTBaseResponse response = new TTBaseResponse(data);
				if (response.getStatusCode() == 200) {
					Type type = new TypeToken<List<HomeColumnModel>>() {
					}.getType();
					List<HomeColumnModel> items = JsonUtil.fromJsonList(response.getData(), type);
					if (lastModel == null) {//第一页
						// With a null cursor this response is a first page, so earlier rows are
						// dropped before the new ones are added.
						adapter.getItems().clear();
					}
					if (null != items && items.size() != 0) {
						listview.setOnLastItemVisibleListener(HomeArtFragment.this);
						adapter.getItems().addAll(items);
						// The last row of this page becomes the cursor; for a page of 20 items
						// that is items.get(19), and the next request continues after it.
						HomeColumnModel model = items.get(items.size() - 1);
						if (null == lastModel || !lastModel.equals(model)) {
							lastModel = model;
						}
					} else {
						// Detaching stops further load-more calls once a page comes back empty.
						listview.setOnLastItemVisibleListener(null);
					}
					adapter.notifyDataSetChanged();
					if (adapter.getItems() == null || adapter.getItems().size() == 0) {
						listview.setVisibility(View.GONE);
						rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
					} else {
						listview.setVisibility(View.VISIBLE);
						rootView.setBlankViewWithText(false, "");
						rootView.setErrorViewVisible(false);
					}
				} else {
					// A non-200 status only shows a toast, and the current rows stay on screen.
					ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingMore = false;
				listview.onRefreshComplete();
				error.printStackTrace();
				// The error view replaces the list only when nothing is shown; otherwise the
				// failure leaves the existing rows in place.
				if (adapter.getItems() == null || adapter.getItems().size() == 0) {
					listview.setVisibility(View.GONE);
					rootView.setErrorViewVisible(true);
				}
			}
		});
		request.send();
	}
	@Override
	protected void initViews(View view) {
		// The adapter is created here, which is why setUserVisibleHint checks it for null because
		// it can run before the views exist.
		adapter = new HomeArtAdapter();
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				lastModel = null;
				loadArticles();
			}
		});
		listview.setOnLastItemVisibleListener(this);

		rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastModel = null;
				loadArticles();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's model id is passed to the detail screen under the "ArticleId" extra.
				HomeColumnModel model = (HomeColumnModel) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ArticleDetailV1Activity.class);
				intent.putExtra("ArticleId", model.id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onLastItemVisible() {
		// Loads the page after the current cursor, unless a request is already pending.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		loadArticles();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Loading happens only when the tab becomes visible with no rows, so switching back to
			// a filled tab does not refetch.
			if (adapter != null && (adapter.getItems() == null || adapter.getItems().size() == 0)) {
				lastModel = null;
				loadArticles();
			}
		}
	}
}
