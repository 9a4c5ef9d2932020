/*
 * Row for one suggestion in the search list. RecyclerViewAdapter inflates the layout named in
 * @BindLayout and calls updateItemAtPosition for each bound item. Tapping the text opens
 * ArticleSearchResultActivity with the suggestion under the "data" extra, the same key the search
 * screen uses for typed keywords.
 */
package com.fentanix.app.v1.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.v1.home.activity.ArticleSearchResultActivity;

@BindLayout(R.layout.search_keywords_item)
public class SuggestionViewHolder extends RecyclerViewAdapter.ViewHolder<SearchModel> {
    public SuggestionViewHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.suggestion)
    TextView suggestion;


    @Override
    public void updateItemAtPosition(final Context context, final SearchModel model, int position) {
        suggestion.setText(model.suggestion);
        // Each rebind replaces the listener, so a recycled row opens the suggestion it currently
        // shows rather than an earlier one.
        suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleSearchResultActivity.class);
                intent.putExtra("data", model.suggestion);
                context.startActivity(intent);

            }
        });
    }
}
