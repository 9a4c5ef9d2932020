/*
 * Runs a keyword search screen for one classify id taken from the launching intent. initData
 * creates the presenter, which registers itself through setData and then fetches hot words; the
 * presenter calls back showHotWords, and those words are drawn as tags in a list header. The list
 * below holds past keywords, stored as JSON in shared preferences under a key built from the id.
 * saveKeyword writes that history, and onResume reads it back, so the list is refreshed after
 * returning from the result screen. Typing a keyword, tapping a tag or tapping a history row each
 * opens PointSearchResultActivity with the keyword and the same id.
 */
package com.fentanix.app.v1.mall.pointsearch;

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

public class MallPointsSearchActivity extends TTBaseActivity implements MallPointsSearchContract.View {

    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private MallPointsSearchContract.Presenter presenter;

    private AuctionSearchAdapter adapter;
    private TagLayout tagLayout;

    private String historyKey;

    /**
     * The id travels as a long extra named "id"; every reader in this class falls back to -1 when
     * it is absent.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, MallPointsSearchActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_points_search;
    }

    @Override
    protected void initData() {
        // The constructor calls setData(this), which fills the presenter field; without that step
        // the next line would throw a NullPointerException.
        new MallPointsSearchPresenter(this, context);
        presenter.loadHotWords(getIntent().getLongExtra("id", -1));
    }

    @Override
    protected void initViews() {
        // Each classify id gets its own history, for example id 12 gives the key "12"; a missing
        // id gives "-1".
        historyKey = String.valueOf(getIntent().getLongExtra("id", -1));
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionSearchAdapter(R.layout.item_search_history);
        // The header has its own clear button, distinct from the search field's button; it wipes
        // the stored history for this key and empties the list at once, so the list needs no
        // reload.
        View view = View.inflate(context, R.layout.header_tag_search_layout, null);
        tagLayout = view.findViewById(R.id.tag_layout);
        view.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedUtil.clearPreferences(context, historyKey);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addHeaderView(view);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tapped history row searches again without calling saveKeyword, so the stored
                // history is left unchanged.
                KeyWordModel model = (KeyWordModel) adapter.getItem(i);
                PointSearchResultActivity.start(context, model.keyWords, getIntent().getLongExtra("id", -1));
            }
        });

        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, so the clear button stays hidden for input
                // such as "   ".
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearKeywords.setVisibility(View.GONE);
                } else {
                    clearKeywords.setVisibility(View.VISIBLE);
                }
            }
        });


        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Both the soft keyboard's search action and a hardware Enter key-down start a
                // search. The method returns true in every case, so the event is consumed even
                // when no search runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String keyword = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, textView);
                        saveKeyword(keyword);
                        // The field is emptied before the result screen opens, so it is blank when
                        // the user comes back.
                        keywords.setText(null);
                        // 跳到搜索结果界面
                        PointSearchResultActivity.start(context, keyword, getIntent().getLongExtra("id",-1));
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                return true;
            }
        });
    }


    private void saveKeyword(String keyword) {
        KeyWordModel model = new KeyWordModel(keyword);
        // History is a JSON array of keyword models; an empty string means nothing has been stored
        // yet.
        String history = SharedUtil.getString(context, historyKey, historyKey);
        List<KeyWordModel> list;
        if (TextUtils.isEmpty(history)) {
            list = new ArrayList<>();
        } else {
            list = JsonUtil.fromJsonList(history, new TypeToken<List<KeyWordModel>>() {
            }.getType());
        }
        // A keyword is skipped when list.contains finds an equal KeyWordModel; otherwise it is
        // appended to the end, so the list runs oldest first. Preferences are written only when
        // something was added.
        if (!list.contains(model)) {
            list.add(model);
            SharedUtil.putString(context, historyKey, historyKey, JsonUtil.listToJson(list));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When no history is stored, the adapter keeps whatever it already shows, for example the
        // empty list left by the header's clear button.
        String history = SharedUtil.getString(context, historyKey, historyKey);
        if (!TextUtils.isEmpty(history)) {
            List<KeyWordModel> list = JsonUtil.fromJsonList(history, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            adapter.getData().clear();
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This clear_keywords is the search field's button bound in the activity layout, not the
     * header's button, and it clears only the typed text.
     */
    @OnClick({R.id.back, R.id.clear_keywords})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_keywords:
                keywords.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(MallPointsSearchContract.Presenter presenter) {
        this.presenter = presenter;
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
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showHotWords(List<KeyWordModel> keyWords) {
        // With no hot words the whole tag area is hidden rather than left empty.
        if (AppUtil.isListEmpty(keyWords)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(6.0F));
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(8.0F));
            // Old tags are removed first, so a repeated call replaces them instead of adding a
            // second set.
            tagLayout.removeAllViews();
            for (int i = 0; i < keyWords.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.mall_search_tag_keyword, null);
                final TextView tagText = view.findViewById(R.id.text_tag);
                tagText.setText(keyWords.get(i).keyWords);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The keyword is read back from the tag's own text. It is saved to history
                        // before the result screen opens, the same as a typed search.
                        String keyword = tagText.getText().toString().trim();
                        saveKeyword(keyword);
                        PointSearchResultActivity.start(context, keyword,getIntent().getLongExtra("id",-1));
                    }
                });
                tagLayout.addView(view);
            }
        }
    }
}
