/*
 * Screen for editing the user's tags. Tags the user holds are shown in one container, and active
 * tags the user does not hold are offered as recommendations in another. Tapping a tag moves it
 * between the selectedTags and recommendTags lists and rebuilds both containers. Each container
 * lays its tags out in centered horizontal rows that wrap by measured text width. Finishing sends
 * the selection through TagActionCreator and stores both the selected tags and the remaining
 * active unselected tags as JSON strings.
 */
package com.fentanix.app.v1.home.tag;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.flux.action.TagActionCreator;
import com.fentanix.app.v1.home.flux.store.TagStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditTagViewActivity extends TTBaseActivity {
    @BindView(R.id.my_tags_container)
    LinearLayout myTagContainer;

    @BindView(R.id.recommend_tags_container)
    LinearLayout recommendTagContainer;

    @BindView(R.id.container)
    RelativeLayout container;

    /**
     * The same TagModel objects may sit in allTags and in one of these lists; membership tests use
     * TagModel.equals, which compares only id.
     */
    private List<TagModel> selectedTags;
    private List<TagModel> recommendTags;
    private List<TagModel> allTags;

    /**
     * Pixel sizes set once in initDimens. tagSpacing (10dp) equals the 5dp left margin plus the
     * 5dp right margin that each tag view gets, so the row measurement matches the laid-out gaps.
     */
    private int containerWidth;
    private int tagTextSize;
    private int tagPaddingH;
    private int tagPaddingV;
    private int tagSpacing;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_tag_view;
    }

    private TagStore tagStore;
    private Paint paint;

    /**
     * Estimates how much of a row is used by measuring each child's text at tagTextSize and adding
     * both horizontal paddings and one spacing per tag; every child is cast to TextView.
     */
    private int measureRowWidth(LinearLayout layout) {
        int width = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tagView = (TextView) layout.getChildAt(i);
            String text = tagView.getText().toString();
            width += (int) measureTextWidth(text, tagTextSize, tagPaddingH, tagPaddingH) + tagSpacing;
        }

        return width;
    }

    /**
     * The shared paint is resized on each call, so initViews must create it before any refresh.
     */
    private float measureTextWidth(String text, float textSize, int paddingLeft, int paddingRight) {
        paint.setTextSize(textSize);
        float width = paint.measureText(text) + paddingLeft + paddingRight;

        return width;
    }

    private LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row spans the container width and centers its tags, with a 10dp gap above it.
        params.gravity = Gravity.CENTER;
        params.topMargin = ScreenUtil.dpToPx(10);
        rowLayout.setGravity(Gravity.CENTER);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(params);

        return rowLayout;
    }

    private TextView createMyTagView(final TagModel model) {
        final TextView tag = createTagView(model);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hot tags (type 1) cannot be removed from the user's tags; a click on one does
                // nothing.
                if (model.type == 1) {
                    return;
                }

                // The moved tag is appended to the end of the other list, and both containers are
                // rebuilt from scratch.
                recommendTags.add(model);
                selectedTags.remove(model);
                refreshMyTags();
                refreshRecommendTags();
            }
        });
        return tag;
    }

    private TextView createRecommendTagView(final TagModel model) {
        final TextView tag = createTagView(model);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendTags.remove(model);
                selectedTags.add(model);
                refreshMyTags();
                refreshRecommendTags();
            }
        });
        return tag;
    }

    private TextView createTagView(TagModel model) {
        TextView tag = new TTTextView(EditTagViewActivity.this);
        tag.setText(model.title);
        tag.setTextColor(getResources().getColor(R.color.title_color));
        tag.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
        tag.setTag(model);
        tag.setLines(1);
        tag.setMaxLines(1);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tag.setBackgroundResource(R.drawable.tag_item_bg);
        // Hot tags replace the default text color and background set just above.
        if (model.type == 1) {
            tag.setTextColor(getResources().getColor(R.color.white));
            tag.setBackgroundResource(R.drawable.tag_hot_item_bg);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil.dpToPx(5);
        params.rightMargin = ScreenUtil.dpToPx(5);
        tag.setLayoutParams(params);
        return tag;
    }

    private void refreshMyTags() {
        myTagContainer.removeAllViews();
        for (final TagModel model : selectedTags) {
            // Every tag is placed in the last row. The first row is created only when a tag needs
            // it, so an empty selection leaves the container empty.
            if (myTagContainer.getChildCount() == 0) {
                LinearLayout rowLayout = createRowLayout();
                myTagContainer.addView(rowLayout);
            }

            LinearLayout rowLayout = (LinearLayout) myTagContainer.getChildAt(myTagContainer.getChildCount() - 1);

            int totalTagWidth = measureRowWidth(rowLayout);
            float tagWidth = measureTextWidth(model.title, tagTextSize, tagPaddingH, tagPaddingH);

            // Starts a new row when the tag plus one spacing no longer fits. Example: with a 300px
            // container, a row already using 250px, 10px spacing and a 50px tag, 50 > 300 - 250 -
            // 10 = 40, so the tag starts a new row.
            if (tagWidth > containerWidth - totalTagWidth - tagSpacing) {
                rowLayout = createRowLayout();
                myTagContainer.addView(rowLayout);
            }

            rowLayout.addView(createMyTagView(model));
            rowLayout.invalidate();
        }
    }

    private void refreshRecommendTags() {
        recommendTagContainer.removeAllViews();
        for (final TagModel model : recommendTags) {
            if (recommendTagContainer.getChildCount() == 0) {
                LinearLayout rowLayout = createRowLayout();
                recommendTagContainer.addView(rowLayout);
            }

            LinearLayout rowLayout = (LinearLayout) recommendTagContainer.getChildAt(recommendTagContainer.getChildCount() - 1);

            int totalTagWidth = measureRowWidth(rowLayout);
            // Measured with the same middle font dimension that initDimens stores in tagTextSize.
            float tagWidth = measureTextWidth(model.title, getResources().getDimensionPixelSize(R.dimen.default_font_size_middle), tagPaddingH, tagPaddingH);

            if (tagWidth > containerWidth - totalTagWidth - tagSpacing) {
                rowLayout = createRowLayout();
                recommendTagContainer.addView(rowLayout);
            }

            rowLayout.addView(createRecommendTagView(model));
            rowLayout.invalidate();
        }
    }

    private void initDimens() {
        containerWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(60);
        tagTextSize = getResources().getDimensionPixelSize(R.dimen.default_font_size_middle);
        tagPaddingH = ScreenUtil.dpToPx(15);
        tagPaddingV = ScreenUtil.dpToPx(6);
        tagSpacing = ScreenUtil.dpToPx(10);
    }

    private void loadAllTags() {
        // The full tag list comes from the stored all_tags string, or from the store's default
        // JSON when that string is null or blank.
        String all_tags = SharedUtil.getDefaultString(context, "all_tags");
        if (StringUtil.isNullOrBlank(all_tags)) {
            all_tags = tagStore.getDefaultTagsJson();
        }

        allTags = JsonUtil.fromJsonList(all_tags, new TypeToken<List<TagModel>>() {
        }.getType());
    }

    @Override
    protected void initViews() {
        initDimens();

        paint = new Paint();
        paint.setTextSize(tagTextSize);
        paint.setAntiAlias(true);
        paint.setLinearText(true);

        tagStore = TagStore.getInstance(context.getApplicationContext());

        recommendTags = new ArrayList<>();
        // The selection arrives as a serialized list from the launching view; the contains call
        // below dereferences it, so the intent must carry it.
        selectedTags = (List<TagModel>) getIntent().getSerializableExtra("data");
        loadAllTags();
        // Recommendations are every active tag whose id is not already selected, kept in allTags
        // order.
        for (TagModel model : allTags) {
            if (!model.isActive()) {
                continue;
            }
            if (!selectedTags.contains(model)) {
                recommendTags.add(model);
            }
        }

        refreshRecommendTags();
        refreshMyTags();
        // The background is the screenshot that TagView caches just before starting this screen.
        Drawable drawable = new BitmapDrawable(context.getResources(), TTApplication.cachedBitmap);
        container.setBackground(drawable);
    }

    @OnClick({R.id.close_img, R.id.finish_btn})
    public void onComponentsClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                finish();
                break;
            case R.id.finish_btn:
                finish();
                TagActionCreator.getInstance().editUserTags(selectedTags);
                // A list of allTags.size() nulls is built first because Collections.copy needs a
                // destination at least as long as its source; the copy then overwrites every slot.
                List<TagModel> tags = new ArrayList<>(Arrays.asList(new TagModel[allTags.size()]));
                Collections.copy(tags, allTags);
                // Drops inactive tags, then every selected id, leaving only active unselected
                // tags. Example: all tags [A, B, C(inactive)] with selection [A] give [B].
                for (TagModel model : allTags) {
                    if (!model.isActive()) {
                        tags.remove(model);
                    }
                }
                tags.removeAll(selectedTags);
                SharedUtil.putDefaultString(context, "user_tags", JsonUtil.listToJson(selectedTags));
                SharedUtil.putDefaultString(context, "user_unselect_tags", JsonUtil.listToJson(tags));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
