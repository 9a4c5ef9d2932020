/*
 * Search screen for exhibitions within one category, identified by the id and title extras passed
 * to launch. A header shows hot keyword tags supplied by the presenter, and the list below shows
 * search history stored as a JSON list of KeyWordModel in shared preferences, keyed by the title.
 * Submitting text, tapping a tag or tapping a history row opens ExhibitionResultActivity with the
 * keyword and the category id. History is saved on submit and on tag taps, and it is reloaded into
 * the adapter on every resume.
 */
package com.fentanix.app.v1.discover.activity;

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

public class ExhibitionsSearchActivity extends TTBaseActivity implements ExHibitionsSearchContract.View {
    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywords;
    @BindView(R.id.keywords)
    EditText keywords;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private TagLayout tagLayout;
    private AuctionSearchAdapter adapter;
    private ExHibitionsSearchContract.Presenter presenter;
    private String title;

    /**
     * The id is read back with a default of -1 wherever it is used. The title doubles as the
     * preference key, so each title keeps its own history.
     */
    public static void launch(Context context, long id, String title) {
        Intent intent = new Intent(context, ExhibitionsSearchActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibitions_search;
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // The presenter's constructor calls setPresenter on this activity, and that call is the
        // only place the presenter field is assigned, so this line must come before the next one.
        new ExhibitionsSearchPresenter(this, context);
        // A missing id extra yields -1, which is then sent as the category id.
        presenter.loadExhibitions(getIntent().getLongExtra("id", -1));
    }

    @Override
    protected void initViews() {
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuctionSearchAdapter(R.layout.item_search_history);
        // The header has its own clear button that erases the saved history. The button bound
        // through ButterKnife with the same id only empties the text field.
        View headerView = View.inflate(context, R.layout.header_tag_search_layout, null);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        headerView.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the stored list and the adapter's list are emptied, so the screen matches
                // storage without reading it again.
                SharedUtil.clearPreferences(context,title);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.addHeaderView(headerView);
        recyView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyWordModel model = (KeyWordModel) adapter.getItem(position);
                if (!TextUtils.isEmpty(model.keyWords)) {
                    // Rows whose keyWords is empty do nothing when tapped.
                    ExhibitionResultActivity.start(context, model.keyWords, getIntent().getLongExtra("id", -1));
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
                // The clear button shows only when the trimmed text is non-empty, so whitespace
                // alone keeps it hidden.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearKeywords.setVisibility(View.GONE);
                } else {
                    clearKeywords.setVisibility(View.VISIBLE);
                }
            }
        });
        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionsId, KeyEvent event) {
                // Handles the keyboard's search action or a hardware Enter key-down. The listener
                // returns true for every editor action, so all of them are consumed here.
                if (actionsId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String keyword = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, v);
                        // The keyword is saved before the field is cleared and the results screen
                        // opens.
                        saveKeyword(keyword);
                        keywords.setText(null);
                        if (TextUtils.isEmpty(keyword)) {
                            ToastUtil.showToastOnUiThread(context, "请输入关键字");
                        } else {
                            ExhibitionResultActivity.start(context, keyword, getIntent().getLongExtra("id", -1));
                        }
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
        // Reading on each resume makes keywords saved during this visit appear when the user comes
        // back. When nothing is stored, the current list is left as it is.
        String result = SharedUtil.getString(context, title, title);
        if (!TextUtils.isEmpty(result)) {
            List<KeyWordModel> models = JsonUtil.fromJsonList(result, new TypeToken<List<KeyWordModel>>() {
            }.getType());
            // The adapter's own backing list is edited in place, then notifyDataSetChanged redraws
            // it.
            adapter.getData().clear();
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.clear_keywords, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_keywords:
                keywords.setText(null);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Reads the stored list or starts an empty one, and appends the keyword only if the list does
     * not already contain it. contains relies on KeyWordModel's equals, so what counts as a
     * duplicate is decided there. Storage is rewritten only when something was added, with new
     * entries going at the end.
     */
    private void saveKeyword(String keyword) {
        // 保存历史关键字 至本地
        KeyWordModel keyWordModel = new KeyWordModel(keyword);
        String saveString = SharedUtil.getString(context, title, title);
        List<KeyWordModel> models;
        if (TextUtils.isEmpty(saveString)) {
            models = new ArrayList<>();
        } else {
            models = JsonUtil.fromJsonList(saveString, new TypeToken<List<KeyWordModel>>() {
            }.getType());
        }
        if (!models.contains(keyWordModel)) {
            models.add(keyWordModel);
            SharedUtil.putString(context, title, title, JsonUtil.listToJson(models));
        }
    }

    @Override
    public void setPresenter(ExHibitionsSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showKeyWords(List<KeyWordModel> models) {
        // With no entries, the tag area is hidden.
        if (AppUtil.isListEmpty(models)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(6.0F));
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(8.0F));
            // Old tags are removed first so that repeated calls replace the tags instead of
            // stacking them.
            tagLayout.removeAllViews();
            for (int i = 0; i < models.size(); i++) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.mall_search_tag_keyword, null);
                final TextView tagText = (TextView) view1.findViewById(R.id.text_tag);
                tagText.setText(models.get(i).keyWords);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String keyword = tagText.getText().toString().trim();
                        // A tag tap also records the keyword in history before opening the results
                        // screen.
                        saveKeyword(keyword);
                        if (!TextUtils.isEmpty(keyword)) {
                            ExhibitionResultActivity.start(context, keyword, getIntent().getLongExtra("id", -1));
                        }
                    }
                });
                tagLayout.addView(view1);
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog that showLoading opened.
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }
}
