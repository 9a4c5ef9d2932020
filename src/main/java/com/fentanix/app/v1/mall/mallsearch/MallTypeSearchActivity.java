/*
 * Shows a category's search page: a header of suggested keyword tags supplied by the presenter
 * above a list of past searches, stored in shared preferences under this page's title as a JSON
 * list of KeyWordModel. Pressing search on a typed query, tapping a tag, or tapping a history row
 * opens MallTypeSearchResultActivity with the keyword and the intent's category id; the first two
 * also add the keyword to history. initData creates the presenter and requests the tags at once,
 * and onResume reloads the history each time, so words saved before leaving appear on return.
 */
package com.fentanix.app.v1.mall.mallsearch;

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

public class MallTypeSearchActivity extends TTBaseActivity implements MallTypeSearchContract.View {

    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private MallTypeSearchContract.Presenter presenter;
    private AuctionSearchAdapter searchAdapter;
    private TagLayout tagLayout;

    /**
     * Used as the preferences location for this page's history, so different titles keep separate
     * lists; null when the intent has no title extra.
     */
    private String title;

    /**
     * -1 when the intent has no id extra.
     */
    private long categoryId;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        categoryId=getIntent().getLongExtra("id",-1);
        // The presenter field is assigned only in setData, so loadKeywords on the next line relies
        // on this constructor calling back setData.
        new MallTypeSearchPresenter(this, context);
        presenter.loadKeywords(categoryId);
    }

    /**
     * Puts the extras that initData and the click handlers read back: id as a long and title as a
     * string.
     */
    public static void start(Context context, long id,String title) {
        Intent intent = new Intent(context, MallTypeSearchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        recyView.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View headerView = View.inflate(context, R.layout.header_tag_search_layout, null);
        tagLayout = ((TagLayout) headerView.findViewById(R.id.tag_layout));
        View clearHistory = headerView.findViewById(R.id.clear_keywords);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears storage and the adapter's list together, so the screen matches storage
                // without waiting for onResume.
                SharedUtil.clearPreferences(context, title);
                searchAdapter.getData().clear();
                searchAdapter.notifyDataSetChanged();
            }
        });
        searchAdapter.addHeaderView(headerView);
        recyView.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history row opens results without saving again, since the word is already
                // stored.
                KeyWordModel item = (KeyWordModel) adapter.getItem(position);
                MallTypeSearchResultActivity.launch(context, item.keyWords,getIntent().getLongExtra("id",-1));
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
                // Whitespace-only text counts as empty and hides the clear button.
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
                // Accepts the keyboard's search action or an Enter key-down; returning true
                // consumes every editor action, including ones ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Blank input only toasts; otherwise the trimmed text is saved, the field is
                    // cleared and the result screen opens.
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String key = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, v);
                        saveKeyword(key);
                        keywords.setText(null);
                        MallTypeSearchResultActivity.launch(context, key,getIntent().getLongExtra("id",-1));
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                return true;
            }
        });
    }


    /**
     * Reads the stored JSON list, or starts an empty one when nothing is stored, and appends the
     * keyword only if List.contains, which uses KeyWordModel's equals, finds no match; searching
     * the same word twice stores it once.
     */
    private void saveKeyword(String key) {
        KeyWordModel keyWordModel = new KeyWordModel(key);
        String historyWord = SharedUtil.getString(context, title, title);
        List<KeyWordModel> models = TextUtils.isEmpty(historyWord) ? new ArrayList<KeyWordModel>()
                : JsonUtil.fromJsonList(historyWord, new TypeToken<List<KeyWordModel>>() {
        }.getType());
        if (!models.contains(keyWordModel)) {
            models.add(keyWordModel);
            SharedUtil.putString(context, title, title, JsonUtil.listToJson(models));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String historyWord = SharedUtil.getString(context, title, title);
        // When nothing is stored the adapter is left untouched, so a list cleared by the header
        // button stays empty.
        if (!TextUtils.isEmpty(historyWord)) {
            List<KeyWordModel> models = JsonUtil.fromJsonList(historyWord, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            searchAdapter.getData().clear();
            searchAdapter.getData().addAll(models);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_keywords:
                // Only empties the input; the TextWatcher then hides this button.
                keywords.setText(null);
                break;
        }
    }

    @Override
    public void setData(MallTypeSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_type_search;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showKeywords(List<KeyWordModel> list) {
        // An empty keyword list hides the whole tag area.
        if (AppUtil.isListEmpty(list)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(6f));
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(8f));
            // Old tags are removed first, so a repeated call replaces the tags instead of adding
            // to them.
            tagLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.mall_search_tag_keyword, null);
                final TextView tagText = (TextView) view.findViewById(R.id.text_tag);
                tagText.setText(list.get(i).keyWords);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag reads its own text when tapped, then saves it and opens results
                        // the same way a typed search does.
                        String key = tagText.getText().toString().trim();
                        saveKeyword(key);
                        MallTypeSearchResultActivity.launch(context, key, getIntent().getLongExtra("id",-1));
                    }
                });
                tagLayout.addView(view);
            }
        }
    }

    @Override
    public void onLoadEmpty() {

    }
}
