/*
 * Shows the article search screen: a keyword box, a header of hot-word tags laid out in wrapped
 * rows, and a list of earlier keywords. The earlier keywords are kept in shared preferences as a
 * JSON list. initData creates an ArticleSearchPresenter, whose constructor registers itself
 * through setPresenter, and then asks it for hot words. The presenter reports back through
 * showLoading, hideLoading, showHotWords or showToast. Submitting a search, tapping a tag or
 * tapping a history row opens ArticleSearchResultActivity with the keyword as the "data" extra;
 * the first two also record the keyword, and onResume reloads the history so new entries appear on
 * return.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class ArticleSearchActivity extends TTBaseActivity implements ArticleSearchContract.View {
  @BindView(R.id.keywords)
  EditText keywords;
  @BindView(R.id.clear_keywords)
  RelativeLayout clearKeywords;
  /**
   * List adapter for search history. Its header view holds the hot-word tag container and a
   * clear-history button.
   */
  private AuctionSearchAdapter adapter;
  @BindView(R.id.recy_view)
  RecyclerView recyView;
  /**
   * Vertical container inside the adapter header. Each of its children is a horizontal row of tag
   * views built by layoutTags.
   */
  private LinearLayout tagContainer;
  /**
   * Assigned by setPresenter from the presenter's constructor, so it stays null until initData
   * runs.
   */
  private ArticleSearchContract.Presenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_auction_search;
  }

  @OnClick({R.id.back, R.id.clear_keywords})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      // Clearing the text also hides this button again, through the text watcher set up in
      // initViews.
      case R.id.clear_keywords:
        keywords.setText(null);
        break;
    }
  }

  /**
   * Estimates a tag's on-screen width as its text width measured with the view's paint, plus a
   * fixed 36dp. layoutTags uses it both for the incoming tag and to total the tags already in a
   * row.
   */
  private int measureTagWidth(TTTextView tts, String text) {
    int width = (int) tts.getPaint().measureText(text) + ScreenUtil.dpToPx(36.0F);
    return width;
  }

  /**
   * Each row gets an 8dp top margin, so wrapped rows sit apart from each other.
   */
  private LinearLayout createTagRow() {
    LinearLayout layout = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.topMargin = ScreenUtil.dpToPx(8.0F);
    layout.setLayoutParams(params);
    return layout;
  }

  /**
   * Builds one tag with a 6dp left margin and single-line text that is cut off with an ellipsis at
   * the end. Its click handler records the trimmed tag text in history and opens the results
   * screen with it.
   */
  private TTTextView createTagView(KeyWordModel model) {
    final TTTextView tts = new TTTextView(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = ScreenUtil.dpToPx(6.0F);
    tts.setLayoutParams(params);
    tts.setBackgroundResource(R.drawable.search_tag_bg_normal);
    tts.setTextColor(getResources().getColor(R.color.color_4d4d4d));
    tts.setText(model.keyWords);
    tts.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
    tts.setGravity(Gravity.CENTER_VERTICAL);
    tts.setSingleLine();
    tts.setEllipsize(TextUtils.TruncateAt.END);
    tts.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String query = tts.getText().toString().trim();
        saveKeyword(query);
        Intent intent = new Intent(context, ArticleSearchResultActivity.class);
        intent.putExtra("data", query);
        startActivity(intent);
      }
    });
    return tts;
  }

  /**
   * Rebuilds the tags from scratch, filling rows left to right. A tag goes into the last row
   * unless the space left there is no larger than the tag's measured width; in that case a new row
   * is started. For example, with 1038px available, a row whose tags measure 900px leaves 138px,
   * so a 150px tag starts a new row while a 120px tag joins it. An empty list leaves the container
   * empty.
   */
  private void layoutTags(List<KeyWordModel> hotWords) {
    tagContainer.removeAllViews();
    if (hotWords.size() > 0) {
      for (KeyWordModel model : hotWords) {
        TTTextView tagView = createTagView(model);
        int tagWidth = measureTagWidth(tagView, model.keyWords);
        if (tagContainer.getChildCount() == 0) {
          LinearLayout row = createTagRow();
          tagContainer.addView(row);
          row.addView(tagView);
        } else {
          LinearLayout row = (LinearLayout) tagContainer.getChildAt(tagContainer.getChildCount() - 1);
          // The row's width is recomputed from each existing tag's text rather than stored, so it
          // always agrees with measureTagWidth.
          int totalWidth = 0;
          for (int i = 0; i < row.getChildCount(); i++) {
            TTTextView currentTag = (TTTextView) row.getChildAt(i);
            totalWidth += measureTagWidth(currentTag, currentTag.getText().toString());
          }
          if ((availableTagWidth() - totalWidth) <= tagWidth) {
            row = createTagRow();
            tagContainer.addView(row);
          }
          row.addView(tagView);
        }
      }
    }
  }

  /**
   * The usable row width is the screen width minus 14dp.
   */
  private int availableTagWidth() {
    return ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(14.0F);
  }

  @Override
  public void setPresenter(ArticleSearchContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showHotWords(List<KeyWordModel> hotWords) {
    layoutTags(hotWords);
  }


  @Override
  public void hideLoading() {
    DialogUtils.dismissProgress();
  }

  @Override
  public void onLoadFailed() {

  }

  @Override
  public void showLoading() {
    DialogUtils.showProgress(this);
  }


  @Override
  public void showToast(String msg) {
    ToastUtil.showToastOnUiThread(context, msg);
  }

  /**
   * The presenter constructor calls setPresenter, so presenter is set by the time loadHotWords
   * runs on the next line. Swapping these two lines would call loadHotWords on null.
   */
  @Override
  protected void initData() {
    new ArticleSearchPresenter(this, context);
    presenter.loadHotWords();
  }

  @Override
  protected void initViews() {
    recyView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new AuctionSearchAdapter(R.layout.item_search_history);
    View header = View.inflate(context, R.layout.header_auction_search, null);
    tagContainer = (LinearLayout) header.findViewById(R.id.tag_container);
    // This clear_keywords view is looked up inside the header, not in the activity layout that
    // holds the bound clearKeywords text-clear button. Tapping it erases the stored history and
    // empties the list.
    header.findViewById(R.id.clear_keywords).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SharedUtil.clearPreferences(context, "article_keyword_info");
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
      }
    });
    adapter.addHeaderView(header);
    recyView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyWordModel model = (KeyWordModel) adapter.getItem(position);
        Intent intent = new Intent(context, ArticleSearchResultActivity.class);
        intent.putExtra("data", model.keyWords);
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

      // The clear button shows only while the trimmed text is non-empty, so input made only of
      // spaces keeps it hidden.
      @Override
      public void afterTextChanged(Editable s) {
        String keyWords = s.toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
          clearKeywords.setVisibility(View.GONE);
        } else {
          clearKeywords.setVisibility(View.VISIBLE);
        }
      }
    });
    keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME search action or a hardware Enter key-down. The key-up of the
        // same press fails this check, so one press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
          if (!StringUtil.isNullOrBlank(keywords.getText().toString().trim())) {
            String query = keywords.getText().toString().trim();
            SoftInputUtils.hideSoftInput(context, v);
            saveKeyword(query);
            Intent intent = new Intent(context, ArticleSearchResultActivity.class);
            intent.putExtra("data", query);
            startActivity(intent);
            // The box is emptied after the results screen is launched, which also hides the clear
            // button through the text watcher.
            keywords.setText(null);
          } else {
            ToastUtil.showToastOnUiThread(context, "请输入关键字");
          }
        }
        // The listener returns true for every editor action, including ones it did not act on, so
        // it consumes them all.
        return true;
      }
    });
  }

  /**
   * Reads the stored JSON history and starts a new list when the stored value is missing or empty.
   * It appends the keyword only if the list has no equal model, as judged by KeyWordModel's
   * equals, and then writes the whole list back. A duplicate leaves storage untouched, and new
   * keywords go to the end.
   */
  private void saveKeyword(String query) {
    KeyWordModel model = new KeyWordModel(query);
    String json = SharedUtil.getString(context, "article_keyword_info", "article_history_keywords");
    List<KeyWordModel> items;
    if (TextUtils.isEmpty(json)) {
      items = new ArrayList<>();
    } else {
      items = JsonUtil.fromJsonList(json, new TypeToken<List<KeyWordModel>>() {
      }.getType());
    }
    if (!items.contains(model)) {
      items.add(model);
      SharedUtil.putString(context, "article_keyword_info", "article_history_keywords", JsonUtil.listToJson(items));
    }
  }

  /**
   * History is reloaded on every resume, so keywords saved before opening the results screen
   * appear on return. When nothing is stored, the current list is left as it is, which is why the
   * clear-history handler empties the adapter itself.
   */
  @Override
  protected void onResume() {
    super.onResume();
    String json = SharedUtil.getString(context, "article_keyword_info", "article_history_keywords");
    if (!TextUtils.isEmpty(json)) {
      List<KeyWordModel> models = JsonUtil.fromJsonList(json, new TypeToken<List<KeyWordModel>>() {
      }.getType());
      adapter.getData().clear();
      adapter.getData().addAll(models);
      adapter.notifyDataSetChanged();
    }
  }
}
