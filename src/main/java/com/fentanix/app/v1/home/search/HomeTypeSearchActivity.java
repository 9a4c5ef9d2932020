/*
 * Search entry screen for one classification. It shows hot words from the presenter as tags in a
 * list header, plus a history of searched keywords stored through SharedUtil under the title
 * passed in the intent. Submitting text, tapping a tag or tapping a history row opens
 * HomeSearchResultActivity with that keyword and the intent's id. initData creates the presenter,
 * which registers itself through setPresenter before loadHotWords is called. onResume reloads the
 * history, so keywords saved just before opening a result list appear on return.
 */
package com.fentanix.app.v1.home.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.auction.adapter.AuctionSearchAdapter;
import com.fentanix.app.v1.auction.model.KeyWordModel;
import com.fentanix.libcommon.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeSearchActivity extends TTBaseActivity implements HomeTypeSearchContract.View {

    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    /**
     * This field is filled by HomeTypeSearchPresenter's constructor through setPresenter, not
     * assigned here directly.
     */
    private HomeTypeSearchContract.Presenter presenter;

    private AuctionSearchAdapter adapter;

    /**
     * The tag layout sits in the adapter header rather than the activity layout, so initViews
     * finds it from the inflated header. showHotWords needs it set.
     */
    private TagLayout tagLayout;
    /**
     * The title is passed as both name arguments to SharedUtil when history is read, written and
     * cleared.
     */
    private String title;

    public static void start(Context context, long id, String title) {
        Intent intent = new Intent(context, HomeTypeSearchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_type_search;
    }

    @Override
    public void setPresenter(HomeTypeSearchContract.Presenter presente) {
        presenter = presente;
    }

    @Override
    public void showHotWords(List<KeyWordModel> res) {
        // A hot-word list that AppUtil reports as empty hides the tag area and adds no tags.
        if (AppUtil.isListEmpty(res)) {
            tagLayout.setVisibility(View.GONE);
            return;
        } else {
            tagLayout.setVisibility(View.VISIBLE);
        }
        // Spacing is given in dp and converted to pixels for the layout.
        tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(6.0f));
        tagLayout.setVerticalSpace(ScreenUtil.dpToPx(8.0f));
        // Old tags are removed first, so a repeated call replaces the tags instead of adding
        // duplicates.
        tagLayout.removeAllViews();
        for (int i = 0; i < res.size(); i++) {
            View layout = LayoutInflater.from(context).inflate(R.layout.mall_search_tag_keyword, null);
            TextView tagText = layout.findViewById(R.id.text_tag);
            tagText.setText(res.get(i).keyWords);
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword is read back from the tag's own text and saved to history before
                    // the result screen opens, which happens only for non-empty text.
                    String keyWord = tagText.getText().toString().trim();
                    saveKeyword(keyWord);
                    if (!TextUtils.isEmpty(keyWord)) {
                        HomeSearchResultActivity.start(context, keyWord, getIntent().getLongExtra("id", -1));
                    }
                }
            });
            tagLayout.addView(layout);
        }
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void hideLoadingDialog() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingDialog() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // the presenter registers itself through setPresenter
        new HomeTypeSearchPresenter(this, context);
        presenter.loadHotWords(getIntent().getLongExtra("id", -1));
    }

    @Override
    protected void initViews() {
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View headView = View.inflate(context, R.layout.header_tag_search_layout, null);
        tagLayout = (TagLayout) headView.findViewById(R.id.tag_layout);
        // This clear button inside the header deletes the stored history and empties the shown
        // list. The clear_keywords case in onViewClicked clears the input text instead.
        headView.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtil.clearPreferences(context, title);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });
        // The header holding the tags is attached before the adapter reaches the RecyclerView.
        adapter.addHeaderView(headView);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyWordModel item = (KeyWordModel) adapter.getItem(position);
                if (!TextUtils.isEmpty(item.keyWords)) {
                    HomeSearchResultActivity.start(context, item.keyWords, getIntent().getLongExtra("id", -1));
                }
            }
        });
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the trimmed input has text.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearKeywords.setVisibility(View.GONE);
                } else {
                    clearKeywords.setVisibility(View.VISIBLE);
                }
            }
        });
        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search can come from the keyboard's search action or from a hardware Enter
                // key-down. The listener returns true for every action, so all of them count as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String keyInput = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, v);
                        // The keyword is saved and the input cleared before the result screen
                        // opens, so the box is empty on return.
                        saveKeyword(keyInput);
                        keywords.setText(null);
                        if (TextUtils.isEmpty(keyInput)) {
                            ToastUtil.showToastOnUiThread(context, "请输入关键字");
                        } else {
                            HomeSearchResultActivity.start(context, keyInput, getIntent().getLongExtra("id", -1));
                        }
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                return true;
            }
        });
    }

    @OnClick({R.id.back_button, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.clear_keywords:
                keywords.setText(null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored JSON history, when present, replaces the list shown under the header.
        String keyWord = SharedUtil.getString(context, title, title);
        if (!TextUtils.isEmpty(keyWord)) {
            List<KeyWordModel> keyWordModels = JsonUtil.fromJsonList(keyWord, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            adapter.getData().clear();
            adapter.getData().addAll(keyWordModels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored history list, or starts an empty one, and appends the keyword at the end
     * only if the list does not already contain it, then writes the whole list back as JSON. Older
     * keywords stay first.
     */
    private void saveKeyword(String keyWord) {
        KeyWordModel model = new KeyWordModel(keyWord);
        String keyWordStr = SharedUtil.getString(context, title, title);
        List<KeyWordModel> keywordsList;
        if (TextUtils.isEmpty(keyWordStr)) {
            keywordsList = new ArrayList<>();
        } else {
            keywordsList = JsonUtil.fromJsonList(keyWordStr, new TypeToken<List<KeyWordModel>>() {
            }.getType());
        }
        // contains relies on KeyWordModel's equals to decide what a duplicate is; a duplicate
        // leaves storage untouched.
        if (!keywordsList.contains(model)) {
            keywordsList.add(model);
            SharedUtil.putString(context, title, title, JsonUtil.listToJson(keywordsList));
        }
    }

}
