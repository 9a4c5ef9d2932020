/*
 * Search screen for article keywords. Each edit of the keyword field shows or hides the clear
 * button, and non-blank text is trimmed and passed to the presenter. The presenter answers through
 * showSearchResults, and the suggestions fill a vertical list. Pressing the keyboard search action
 * or Enter opens ArticleSearchResultActivity with the trimmed keyword under the "data" extra, then
 * empties the field. The presenter is created in initViews and hands itself back through setData
 * before the text listener is attached.
 */
package com.fentanix.app.v1.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.home.activity.ArticleSearchResultActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SearchActivity extends TTBaseActivity implements SearchContract.View {

    /**
     * Adapter holding the suggestion rows, each built by SuggestionViewHolder; showSearchResults
     * replaces its backing list in place rather than swapping the adapter.
     */
    private RecyclerViewAdapter<SearchModel, SearchActivity> adapter;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @BindView(R.id.keywords)
    EditText keywords;

    @BindView(R.id.clear_keywords)
    RelativeLayout clearKeywordsIcon;

    @BindView(R.id.search_result)
    RecyclerView searchResultList;

    /**
     * Assigned only through setData, which the SearchPresenter constructor calls during initViews;
     * the text listener that uses it is attached later in that same method.
     */
    private SearchContract.Presenter presenter;

    /**
     * The generated binding wraps both views in debouncing listeners that forward here, so rapid
     * double taps on back or clear are collapsed.
     */
    @OnClick({R.id.back,R.id.clear_keywords})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.clear_keywords:
                clearKeywords();
                break;
            default:
                break;
        }
    }

    /**
     * Setting null text fires afterTextChanged with an empty value, which hides the clear icon and
     * sends no request.
     */
    public void clearKeywords() {
        keywords.setText(null);
    }

    @Override
    protected void initViews() {
        // The instance is not kept here: the SearchPresenter constructor calls setData(this),
        // which is how the presenter field gets its value.
        new SearchPresenter(this);
        adapter = new RecyclerViewAdapter<>(context, this, SuggestionViewHolder.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultList.setLayoutManager(layoutManager);
        // Hairline dividers between rows, inset 10 dp on the left and not at all on the right.
        searchResultList.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(this)
                        .color(getResources().getColor(R.color.hairline_separator_color))
                        .margin(ScreenUtil.dpToPx(10.0F), 0)
                        .build());
        searchResultList.setItemAnimator(new DefaultItemAnimator());
        searchResultList.setAdapter(adapter);

        keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that StringUtil.isNullOrBlank accepts hides the clear icon and sends
                // nothing; otherwise the trimmed text is sent, so typing "art " requests "art".
                // Every qualifying keystroke issues a new request, and the presenter drops answers
                // that are not the newest.
                if (StringUtil.isNullOrBlank(s.toString())) {
                    hideClearIcon();
                } else {
                    showClearIcon();
                    presenter.searchKeywords(s.toString().trim());
                }
            }
        });

        keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key-down; the event is
                // null for IME actions, so it is null-checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A blank field only shows a toast asking for a keyword and leaves the field
                    // and keyboard as they are.
                    if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
                        String keywordStr = keywords.getText().toString().trim();
                        SoftInputUtils.hideSoftInput(context, view);
                        Intent intent = new Intent(context, ArticleSearchResultActivity.class);
                        intent.putExtra("data", keywordStr);
                        startActivity(intent);
                        // Emptying the field after the launch fires afterTextChanged with empty
                        // text, which hides the clear icon on return.
                        keywords.setText(null);
                    } else {
                        ToastUtil.showToastOnUiThread(context, "请输入关键字");
                    }
                }
                // Returning true consumes every editor action, including ones that match neither
                // case above.
                return true;
            }
        });


    }

    public void goBack() {
        finish();
    }

    @Override
    public void setData(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void showClearIcon() {
        clearKeywordsIcon.setVisibility(View.VISIBLE);
    }

    public void hideClearIcon() {
        clearKeywordsIcon.setVisibility(View.GONE);
    }

    /**
     * The existing list is cleared and refilled with data, then fully redrawn; data must not be
     * null, since Collection.addAll throws on a null argument.
     */
    @Override
    public void showSearchResults(List<SearchModel> data) {
        adapter.getData().clear();
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
    }
}
