/*
 * Mall search entry screen with a keyword field, a list of past keywords, and a header of hot-word
 * tags. Submitting a keyword from the keyboard, or tapping a tag, saves the keyword to a JSON
 * history in shared preferences and opens MallTopSearchResultActivity. Tapping a history row opens
 * results without saving again. initData creates MallSearchPresenter, which hands itself back
 * through setData, and then asks it for hot words, which arrive in showHotWords. onResume rereads
 * the history, so keywords saved before leaving the screen appear on return.
 */
package com.fentanix.app.v1.mall.activity;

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

public class MallSearchActivity extends TTBaseActivity implements MallSearchContract.View{

    /**
     * Assigned only through setData, which the presenter's constructor calls; initData depends on
     * this before calling loadHotWords.
     */
    private MallSearchContract.Presenter presenter;

    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private AuctionSearchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_search;
    }

    @Override
    protected void initViews() {
        // The header is inflated on its own, so its tag layout and its clear-history button are
        // looked up by hand rather than bound. Both must exist before showHotWords runs.
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionSearchAdapter(R.layout.item_search_history);
        View headerView = View.inflate(context,R.layout.header_tag_search_layout,null);
        tagLayout = (TagLayout) headerView.findViewById(R.id.tag_layout);
        headerView.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every value stored under this preference name, history included. The
                // adapter is emptied in place so the list clears at once rather than on the next
                // onResume.
                SharedUtil.clearPreferences(context,"mall_keyword_info");
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addHeaderView(headerView);
        recyView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyWordModel keyword = (KeyWordModel) adapter.getItem(position);
                MallTopSearchResultActivity.start(context, keyword.keyWords);
            }
        });

        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only when the trimmed text is non-empty, so whitespace
                // alone counts as empty.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearKeywords.setVisibility(View.GONE);
                } else {
                    clearKeywords.setVisibility(View.VISIBLE);
                }
            }
        });

        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Acts on the keyboard's search action, or on a hardware Enter only at key-down,
                // so one key press triggers one search and not two. Every action returns true,
                // consuming the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() ==
                        KeyEvent.ACTION_DOWN)) {
                    // Blank input shows a toast and stays on this screen.
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        // The key is captured before the field is cleared below. Clearing the
                        // field also makes the text watcher hide the clear button.
                        String key = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, textView);
                        saveHistoryKeyword(key);
                        keywords.setText(null);
                        MallTopSearchResultActivity.start(context, key);
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }

                return true;
            }
        });
    }

    /**
     * Holds the hot-word tags inside the list header and is assigned in initViews; it is null
     * until then.
     */
    private TagLayout tagLayout;
    @Override
    public void showHotWords(List<KeyWordModel> keyWordModels) {
        //无数据隐藏热词标签
        if(AppUtil.isEmpty(keyWordModels)){
            tagLayout.setVisibility(View.GONE);
        }else {
            tagLayout.setVisibility(View.VISIBLE);
            // Spacing is converted from dp to pixels on each call.
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(6.0F));
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(8.0F));
            // Old tags are removed first, so a repeated call replaces the tags instead of adding
            // duplicates.
            tagLayout.removeAllViews();
            for (int i = 0; i < keyWordModels.size(); i++) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.mall_search_tag_keyword, null);
                final TextView tagView = (TextView) convertView.findViewById(R.id.text_tag);
                tagView.setText(keyWordModels.get(i).keyWords);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keyword is taken from the tag's displayed text, trimmed, and goes
                        // through the same save-then-open path as typed input.
                        String key = tagView.getText().toString().trim();
                        saveHistoryKeyword(key);
                        MallTopSearchResultActivity.start(context, key);
                    }
                });
                tagLayout.addView(convertView);
            }
        }
    }

    /**
     * The presenter has already dismissed loading before calling this; this screen then leaves
     * everything as it was.
     */
    @Override
    public void onRequestError() {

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
    public void showToast(String toast) {
        ToastUtil.showToastOnUiThread(context,toast);
    }

    @Override
    protected void initData() {
        // The instance is not kept here. Its constructor calls setData, so presenter is non-null
        // by the next line.
        new MallSearchPresenter(this,context);
        presenter.loadHotWords();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same preference name and key that saveHistoryKeyword writes. If nothing is
        // stored, the adapter keeps its current rows.
        String history = SharedUtil.getString(context, "mall_keyword_info", "mall_history_keywords");
        if (!TextUtils.isEmpty(history)) {
            List<KeyWordModel> keywordList = JsonUtil.fromJsonList(history, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            adapter.getData().clear();
            adapter.getData().addAll(keywordList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(MallSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Reads the stored list, or starts an empty one, and appends the key at the end. The list is
     * written back only when contains, which relies on KeyWordModel's equals, finds no match, so a
     * repeated keyword keeps its earlier place.
     */
    private void saveHistoryKeyword(String key) {
        KeyWordModel keyWordModel = new KeyWordModel(key);
        String historys = SharedUtil.getString(context, "mall_keyword_info", "mall_history_keywords");
        List<KeyWordModel> keywordList;
        if (TextUtils.isEmpty(historys)) {
            keywordList = new ArrayList<>();
        } else {
            keywordList = JsonUtil.fromJsonList(historys, new TypeToken<List<KeyWordModel>>() {
            }.getType());
        }
        if (!keywordList.contains(keyWordModel)) {
            keywordList.add(keyWordModel);
            SharedUtil.putString(context, "mall_keyword_info", "mall_history_keywords", JsonUtil.listToJson(keywordList));
        }
    }
    /**
     * The activity-level clear button only empties the search field; the history is cleared by the
     * header's separate button.
     */
    @OnClick({R.id.tv_back, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.clear_keywords:
                keywords.setText(null);
                break;
        }

    }
}
