/*
 * Search entry screen for museum content. Hot keywords from the presenter are shown as rows of tag
 * views inside a list header. Below them is a history list of past searches, stored as JSON in
 * shared preferences under museum_keyword_info / museum_history_keywords. Submitting text, tapping
 * a tag or tapping a history item opens MuseumSearchResultActivity with the keyword in the data
 * extra, and the first two also add the keyword to history. History is reloaded from preferences
 * in onResume, so searches made here show up on return.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.auction.adapter.AuctionSearchAdapter;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MuseumSearchActivity extends TTBaseActivity implements MuseumSearchContract.View {
    private MuseumSearchContract.Presenter presenter;
    private AuctionSearchAdapter keywordAdapter;
    /**
     * Builds one single-line, ellipsized tag for a hot keyword. Tapping it trims the shown text,
     * records it in history and opens the results screen.
     */
    private TTTextView createTag(final KeyWordModel keyWordModel) {
        final TTTextView tag = new TTTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dpToPx(6);
        tag.setLayoutParams(params);
        tag.setBackgroundResource(R.drawable.search_tag_bg_normal);
        tag.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        tag.setText(keyWordModel.keyWords);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setSingleLine();
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWords = tag.getText().toString().trim();
                saveKeyword(keyWords);
                Intent intent = new Intent(context, MuseumSearchResultActivity.class);
                intent.putExtra("data", keyWords);
                startActivity(intent);
            }
        });

        return tag;
    }

    private LinearLayout tagContainer;

    /**
     * Rebuilds every row from scratch on each call. It fills the last row greedily and starts a
     * new row when the next tag no longer fits. Rows are added to tagContainer, so initViews must
     * have set tagContainer first. An empty list leaves the container empty.
     */
    private void layoutTags(List<KeyWordModel> keyWordModels) {
        tagContainer.removeAllViews();
        if (keyWordModels.size() > 0) {
            LinearLayout children = null;
            for (KeyWordModel keyWordModel : keyWordModels) {
                TTTextView textView = createTag(keyWordModel);
                int tagWidth = measureTagWidth(textView, keyWordModel.keyWords);
                if (tagContainer.getChildCount() == 0) {
                    children = createRow();
                    tagContainer.addView(children);
                    children.addView(textView);
                } else {
                    // The last row's width is recomputed from its existing tags' measured widths
                    // for each new tag; it is not cached.
                    children = (LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1);
                    int curWidth = 0;
                    for (int i = 0; i < children.getChildCount(); i++) {
                        TTTextView childTextView = (TTTextView) children.getChildAt(i);
                        curWidth += measureTagWidth(childTextView, childTextView.getText().toString());
                    }

                    // 最后一行已没空间，换新一行
                    if (availableWidth() - curWidth <= tagWidth) {
                        children = createRow();
                        tagContainer.addView(children);
                    }
                    children.addView(textView);
                }
            }
        }
    }

    /**
     * The width is the paint-measured text plus a fixed 36dp. For 100px of text at density 2, that
     * gives 100 + 72 = 172px. The same formula is used for new and existing tags, so the row sums
     * stay consistent.
     */
    private int measureTagWidth(TTTextView tag, String text) {
        int tagWidth = (int) tag.getPaint().measureText(text) + ScreenUtil.dpToPx(36
        );
        return tagWidth;
    }

    /**
     * Each new row gets an 8dp top margin that separates it from the row above.
     */
    private LinearLayout createRow() {
        LinearLayout children = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = ScreenUtil.dpToPx(8);
        children.setLayoutParams(params);
        return children;
    }

    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_search;
    }

    /**
     * The row budget is the full screen width minus 14dp. It does not depend on whether the
     * container has been laid out yet.
     */
    private int availableWidth() {
        return ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(14);
    }

    @Override
    protected void initData() {
        // The new presenter is not stored here. The presenter field is assigned only in
        // setPresenter, so loadHotWords relies on the constructor calling it.
        new MuseumSearchPresenter(this, context);
        presenter.loadHotWords();
    }

    @Override
    protected void initViews() {
        recyView.setLayoutManager(new LinearLayoutManager(context));
        keywordAdapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View headerView = View.inflate(context, R.layout.header_auction_search, null);
        // The hot-keyword tags live in the adapter's header view, so they scroll together with the
        // history list.
        tagContainer = (LinearLayout) headerView.findViewById(R.id.tag_container);
        // Deletes the whole history preference file and empties the adapter at once, without
        // waiting for onResume.
        headerView.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtil.clearPreferences(context, "museum_keyword_info");
                keywordAdapter.getData().clear();
                keywordAdapter.notifyDataSetChanged();
            }
        });
        keywordAdapter.addHeaderView(headerView);
        recyView.setAdapter(keywordAdapter);

        keywordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyWordModel item = (KeyWordModel) adapter.getItem(position);
                Intent intent = new Intent(context, MuseumSearchResultActivity.class);
                intent.putExtra("data", item.keyWords);
                startActivity(intent);
            }
        });


        // The input's clear button is shown only while the trimmed text is non-empty, so
        // whitespace alone keeps it hidden.
        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    clearKeywords.setVisibility(View.GONE);
                } else {
                    clearKeywords.setVisibility(View.VISIBLE);
                }
            }
        });

        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on action id 3, the value of EditorInfo.IME_ACTION_SEARCH, or on an Enter
                // key-down. The Enter key-up is ignored, so one press submits only once.
                if (actionId == 3 ||
                        ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String keyWords = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, v);
                        saveKeyword(keyWords);
                        Intent intent = new Intent(context, MuseumSearchResultActivity.class);
                        intent.putExtra("data", keyWords);
                        // The input is cleared before the results screen starts, so it is empty
                        // when the user comes back.
                        keywords.setText(null);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                // Always returns true, so every editor action is consumed here, including ones
                // that match neither case.
                return true;
            }
        });
    }

    /**
     * Reads the stored list and appends the keyword only if contains, which uses KeyWordModel's
     * equals, finds no equal entry. It then writes the whole list back as JSON, while a duplicate
     * leaves storage untouched. New searches go to the end, so the history reads oldest first.
     */
    private void saveKeyword(String keyWord) {
        KeyWordModel model = new KeyWordModel(keyWord);
        String keywords = SharedUtil.getString(context, "museum_keyword_info", "museum_history_keywords");
        List<KeyWordModel> modelList;
        if (TextUtils.isEmpty(keywords)) {
            modelList = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<KeyWordModel>>() {
            }.getType();
            modelList = JsonUtil.fromJsonList(keywords, type);
        }

        if (!modelList.contains(model)) {
            modelList.add(model);
            SharedUtil.putString(context, "museum_keyword_info", "museum_history_keywords", JsonUtil.listToJson(modelList));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the stored string is empty, the adapter keeps its current data; after the header's
        // clear, that data was already emptied.
        String keywords = SharedUtil.getString(context, "museum_keyword_info", "museum_history_keywords");
        if (!TextUtils.isEmpty(keywords)) {
            Type type = new TypeToken<List<KeyWordModel>>() {
            }.getType();
            List<KeyWordModel> keyWordModels = JsonUtil.fromJsonList(keywords, type);
            keywordAdapter.getData().clear();
            keywordAdapter.getData().addAll(keyWordModels);
            keywordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * action (cancel) closes the screen and clear_keywords empties the input. The header's clear_keywords
     * view has its own listener that wipes the history instead.
     */
    @OnClick({R.id.action, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action:
                finish();
                break;
            case R.id.clear_keywords:
                keywords.setText(null);
                break;
        }
    }

    /**
     * Network errors get no visible feedback on this screen.
     */
    @Override
    public void showNetworkError() {

    }

    /**
     * Loading is shown with a modal progress dialog, not with refresh widgets.
     */
    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void setPresenter(MuseumSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * New hot keywords replace any earlier tags, because layoutTags clears the container first.
     */
    @Override
    public void showHotWords(List<KeyWordModel> models) {
        layoutTags(models);
    }
}
