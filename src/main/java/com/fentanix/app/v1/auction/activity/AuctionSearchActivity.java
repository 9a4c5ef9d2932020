/*
 * Search screen for auctions: a keyword box, a header of hot-word tags loaded by
 * AuctionSearchPresenter, and a list of past keywords kept as JSON in shared preferences.
 * Submitting a keyword, tapping a tag or tapping a history item opens AuctionSearchResultActivity
 * with the keyword in the "data" extra; the first two also append it to the saved history.
 * onResume rereads the history from preferences, so keywords saved before leaving appear on
 * return. Tags are wrapped into rows by estimating each one's pixel width and comparing the row
 * total to the screen width.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import java.util.ArrayList;
import java.util.List;

public class AuctionSearchActivity extends TTBaseActivity implements AuctionSearchContract.View {
    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private AuctionSearchContract.Presenter presenter;
    /**
     * Container inside the list header; layoutTags fills it with one horizontal LinearLayout per
     * row of tags.
     */
    private LinearLayout tagContainer;

    private AuctionSearchAdapter adapter;

    /**
     * Left empty, so a failed hot-word request leaves the tag area as it was.
     */
    @Override
    public void showEmpty() {
    }

    /**
     * Estimated on-screen width in pixels: the text width from the view's paint plus a fixed 36dp
     * allowance. For example, 60px of text at density 2 gives 60 + 72 = 132.
     */
    private int measureTagWidth(TTTextView tv, String text) {
        return (int) tv.getPaint().measureText(text) + ScreenUtil.dpToPx(36.0F);
    }

    private LinearLayout createRow() {
        LinearLayout llRow = new LinearLayout(context);
        // Each row is a horizontal LinearLayout of tags.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 8dp top margin spaces consecutive tag rows apart.
        layoutParams.topMargin = ScreenUtil.dpToPx(8.0F);
        llRow.setLayoutParams(layoutParams);
        return llRow;
    }

    private TTTextView createTag(KeyWordModel model) {
        final TTTextView tag = new TTTextView(context);
        // The tag's own width follows its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each tag sits 6dp after the previous one in its row.
        layoutParams.leftMargin = ScreenUtil.dpToPx(6.0F);
        tag.setLayoutParams(layoutParams);
        tag.setBackgroundResource(R.drawable.search_tag_bg_normal);
        tag.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        tag.setText(model.keyWords);
        // Pixels, matching getDimension, which already returns pixels.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setSingleLine();
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the displayed text back and trims it, so the saved and searched keyword
                // carry no surrounding spaces.
                String name = tag.getText().toString().trim();
                saveKeyword(name);
                Intent intent = new Intent(context, AuctionSearchResultActivity.class);
                intent.putExtra("data", name);
                startActivity(intent);
            }
        });
        return tag;
    }


    /**
     * Greedy fill: each tag goes into the last row unless the summed estimated widths already in
     * that row leave no more room than the tag needs. Example: with availableWidth 1052 and a row
     * holding tags of 400 and 500, remainWidth is 152; a 152px tag starts a new row because
     * remainWidth <= tagWidth, while a 151px tag still fits.
     */
    private void layoutTags(List<KeyWordModel> tagModels) {
        int beforeTagWidth;
        // Old tags are removed first, so a repeated call replaces the tags rather than adding
        // more.
        tagContainer.removeAllViews();
        if (tagModels.size() > 0) {
            for (KeyWordModel model : tagModels) {
                TTTextView tag = createTag(model);

                int tagWidth = measureTagWidth(tag, model.keyWords);

                if (tagContainer.getChildCount() == 0) {
                    LinearLayout llRow = createRow();
                    tagContainer.addView(llRow);
                    llRow.addView(tag);
                } else {
                    LinearLayout llRow = (LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1);

                    beforeTagWidth = 0;
                    // Row width is recomputed from the row's children for every tag instead of
                    // being kept as a running total.
                    for (int index = 0; index < llRow.getChildCount(); index++) {
                        // The cast assumes rows only ever hold TTTextView tags, which holds
                        // because createTag is the only source of row children.
                        TTTextView textView = (TTTextView) llRow.getChildAt(index);
                        String ss = textView.getText().toString();

                        beforeTagWidth += measureTagWidth(textView, ss);
                    }
                    int remainWidth = availableWidth() - beforeTagWidth;
                    if (remainWidth <= tagWidth) {
                        llRow = createRow();
                        tagContainer.addView(llRow);
                    }
                    llRow.addView(tag);
                }
            }
        }
    }

    /**
     * Screen width minus 14dp of horizontal inset, in pixels.
     */
    private int availableWidth() {
        return ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(14.0F);
    }

    /**
     * Reads the whole history, appends the keyword only when contains finds no equal KeyWordModel,
     * and writes the full list back. A repeated keyword leaves storage untouched and keeps its
     * original position.
     */
    private void saveKeyword(String keyword) {
        KeyWordModel keyWordModel = new KeyWordModel(keyword);
        List<KeyWordModel> keywords;
        String data = SharedUtil.getString(context, "auction_keyword_info", "auction_history_keywords");
        // No saved string yet starts a fresh list.
        if (TextUtils.isEmpty(data)) {
            keywords = new ArrayList<>();
        } else {
            keywords = JsonUtil.fromJsonList(data, new TypeToken<List<KeyWordModel>>() {
            }.getType());
        }
        if (!keywords.contains(keyWordModel)) {
            keywords.add(keyWordModel);
            SharedUtil.putString(context, "auction_keyword_info", "auction_history_keywords", JsonUtil.listToJson(keywords));
        }
    }


    @Override
    public void showHotWords(List<KeyWordModel> list) {
        layoutTags(list);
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
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void setPresenter(AuctionSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.back, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_keywords:
                // Clearing the text triggers afterTextChanged, which hides this clear button
                // again.
                keywords.setText(null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_search;
    }

    @Override
    protected void initData() {
        // The constructor passes the presenter back through setPresenter, so presenter is set
        // before the next line uses it.
        new AuctionSearchPresenter(this, context);
        presenter.loadHotWords();
    }

    @Override
    protected void initViews() {
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View header = View.inflate(context, R.layout.header_auction_search, null);
        tagContainer = header.findViewById(R.id.tag_container);
        // This clear_keywords view lives in the header, not in the activity layout searched when
        // the fields were bound, and wipes the saved history instead of the typed text.
        View clearAction = header.findViewById(R.id.clear_keywords);
        clearAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the whole preference file, then empties the visible list; the hot-word
                // tags stay.
                SharedUtil.clearPreferences(context, "auction_keyword_info");
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.addHeaderView(header);
        recyView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyWordModel item = (KeyWordModel) adapter.getItem(position);
                Intent intent = new Intent(context, AuctionSearchResultActivity.class);
                // Tapping a history item does not save it again, since it is already stored.
                intent.putExtra("data", item.keyWords);
                startActivity(intent);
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
                // Whitespace-only input counts as empty, so the clear button stays hidden for it.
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
                // Fires on the IME search action or on Enter key-down. Returning true
                // on every path means the editor never runs its default action handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Blank input shows a toast instead of searching.
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String indexData = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, v);
                        saveKeyword(indexData);
                        Intent intent = new Intent(context, AuctionSearchResultActivity.class);
                        intent.putExtra("data", indexData);
                        startActivity(intent);
                        // The box is cleared after launching, so it is empty when the user comes
                        // back.
                        keywords.setText(null);
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        String data = SharedUtil.getString(context, "auction_keyword_info", "auction_history_keywords");
        // With no saved history the adapter keeps its current items; after a clear those were
        // already emptied by the header action.
        if (!TextUtils.isEmpty(data)) {
            List<KeyWordModel> keywords = JsonUtil.fromJsonList(data, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            adapter.getData().clear();
            adapter.getData().addAll(keywords);
            adapter.notifyDataSetChanged();
        }
    }
}
