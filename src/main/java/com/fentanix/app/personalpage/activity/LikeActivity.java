/*
 * Shows the user's liked items as a paged list. Each time the screen resumes, it clears the cursor
 * and loads the first page. Reaching the last row loads more, and pulling down reloads from the
 * start. Each reply from PersonalFavoriteRequest is merged into the TopicDetailAdapter, and
 * RootView then shows a blank view or an error view when there are no rows. Tapping a row opens an
 * article, video or course screen, chosen by the row's type code.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.personalpage.adapter.TopicDetailAdapter;
import com.fentanix.app.personalpage.request.PersonalFavoriteRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.course.detail.content.CourseContentActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class LikeActivity
        extends TTBaseActivity
        implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.rootview)
    RootView rootView;

    private TopicDetailAdapter adapter;
    /**
     * Paging cursor. Null marks a first-page load that replaces the rows; otherwise it is the last
     * item of the latest non-empty page.
     */
    private ArticleModel lastArticle;
    /**
     * Checked only by onLastItemVisible. Refresh and onResume send requests even while one is
     * pending.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initViews() {

        navigation.setTitle("我的喜欢");


        adapter = new TopicDetailAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                lastArticle = null;

                loadFavorites();
            }
        });

        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row whose type is none of the three codes below opens nothing.
                ArticleModel articleModel = (ArticleModel) adapterView.getItemAtPosition(i);
                if (articleModel.type.equals("A")) { //文章
                    Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                    intent.putExtra("ArticleId", articleModel.articleId);
                    startActivity(intent);
                } else if (articleModel.type.equals("V")) { //视频
                    // The video screen gets a HomeColumnModel built from the play id, play index
                    // and cover, not the article id.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    HomeColumnModel model = new HomeColumnModel();
                    model.playId = articleModel.playId;
                    model.playIndex = articleModel.playIndex;
                    model.cover = articleModel.cover;
                    intent.putExtra("data", model);
                    startActivity(intent);
                } else if (articleModel.type.equals("C")) { //课程
                    // The course screen receives the row's articleId under the "data" key.
                    Intent intent = new Intent(context, CourseContentActivity.class);
                    intent.putExtra("data", articleModel.articleId);
                    startActivity(intent);
                }

            }

        });
    }

    private void loadFavorites() {
        isLoading = true;

        PersonalFavoriteRequest request = new PersonalFavoriteRequest(this.context, lastArticle, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                LogUtil.logError("PersonalFavoriteRequest", jsonObject.toString());
                // Stops the pull indicator before the status is checked. On a non-200 status
                // nothing else changes: the rows stay and no message is shown.
                listView.onRefreshComplete();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {

                    List<ArticleModel> items = JsonUtil.fromJsonList(response.getData(),new TypeToken<List<ArticleModel>>(){}.getType());

                    // Rows are cleared only for a first page, once its reply has arrived.
                    if (lastArticle == null) {
                        adapter.getItems().clear();
                    }

                    // An empty page removes the last-item listener, which ends paging until a
                    // later non-empty page adds it back.
                    if (items == null || items.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    } else {
                        listView.setOnLastItemVisibleListener(LikeActivity.this);
                        adapter.getItems().addAll(items);
                        // Example: after a first page of 10 items, item 10 becomes the cursor sent
                        // with the next request.
                        ArticleModel last = items.get(items.size() - 1);

                        if (lastArticle == null || !lastArticle.equals(last)) {

                            lastArticle = last;
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // An empty list after the merge shows the blank view with the no-likes text. A
                    // non-empty list also hides any error view left from an earlier failed load.
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        listView.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "您还没有喜欢的文章");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                listView.onRefreshComplete();
                LogUtil.logError("TAG", volleyError.getLocalizedMessage() + "");
                // On error, rows that are already shown stay visible with no error view. Only an
                // empty list is replaced by the error view.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {

                    listView.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();
    }

    @Override
    public void onLastItemVisible() {
        // Skips the request while one is pending, so reaching the end again does not fetch the
        // same page twice.
        if (isLoading) {
            return;
        }
        loadFavorites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastArticle = null;
        loadFavorites();
    }
}
