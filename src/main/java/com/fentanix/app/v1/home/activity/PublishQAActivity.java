/*
 * Screen for writing either a question (type "Q") or a reply to the question with the given id,
 * chosen by the "QorA" and "id" intent extras. initViews puts a publish button in the navigation
 * bar, restores any saved draft and creates PublishQAPresenter, which registers itself through
 * setPresenter. A click passes the trimmed text to presenter.publish. A text watcher keeps the
 * button grey and unclickable while the text is blank. Back press offers to save or clear the
 * draft, which is stored under a key built from the type and the user id.
 */
package com.fentanix.app.v1.home.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class PublishQAActivity extends TTBaseActivity implements PublishQAContract.View{

	@BindView(R.id.navigation_bar) NavigationBar navigationBar;
	@BindView(R.id.post_content) TTEditText postContent;

	private TTTextView publishButton;
	private PublishQAContract.Presenter presenter;
	private String draftKey;

	@Override
	protected void initViews() {
		final String type = getIntent().getStringExtra("QorA");
		// -1 is the default returned when the extra is missing; together with an empty type, it is
		// treated as invalid input and closes the screen.
		final long id = getIntent().getLongExtra("id", -1);

		if (id == -1 || TextUtils.isEmpty(type)) {
			ToastUtil.showToastOnUiThread(context, "获取数据失败，请重试");
			finish();
			return;
		}

		// The button is built in code and handed to the navigation bar. The code casts its parent
		// to LinearLayout, and both the click listener and the clickability are set on that
		// parent, not on the text view.
		publishButton = new TTTextView(context);
		publishButton.setText("发布");
		publishButton.setTextColor(AppUtil.getColor(R.color.color_999999));
		publishButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
		navigationBar.setRightView(publishButton);
		((LinearLayout) publishButton.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.publish(context, type, id, postContent.getText().toString().trim());
			}
		});

		// Drafts are kept per type and user: for example, type "Q" and user id 42 give the key
		// "Q42", so question and reply drafts are stored apart.
		draftKey = type + TTApplication.getUserId(context);
		String draft = SharedUtil.getDefaultString(context, draftKey);
		if (!TextUtils.isEmpty(draft))  {
			postContent.setText(draft);
		}
		// Must run after setRightView, because it casts the button's parent; a restored non-blank
		// draft enables the button at once.
		updatePublishButton(draft);

		if (type.equals("Q")) {
			navigationBar.setTitle("提问板");
			postContent.setHint("填写您要提出的问题");
		} else {
			navigationBar.setTitle("评论");
			postContent.setHint("填写新评论");
		}

		// The constructor calls setPresenter, which fills the presenter field used by the click
		// listener above.
		new PublishQAPresenter(this);

		postContent.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void afterTextChanged(Editable s) {
				// The text is trimmed, so whitespace-only input keeps the button disabled.
				updatePublishButton(s.toString().trim());
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_qa;
	}

	@Override
	public void setPresenter(PublishQAContract.Presenter presenter) {
		this.presenter = presenter;
	}

	private void updatePublishButton(String content) {
		if (StringUtil.isNullOrBlank(content)) {
			publishButton.setTextColor(getResources().getColor(R.color.color_999999));
			((LinearLayout)publishButton.getParent()).setClickable(false);
		} else {
			publishButton.setTextColor(getResources().getColor(R.color.color_red));
			((LinearLayout)publishButton.getParent()).setClickable(true);
		}
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void dismissLoading() {
		DialogUtils.dismissProgress();
	}

	@Override
	public void showToast(String str) {
		ToastUtil.showToastOnUiThread(context, str);
	}

	@Override
	public void onBackPressed() {
		// A dialog appears only when the trimmed text is non-empty. Saving stores the trimmed
		// text, declining stores null under the draft key, and both choices then finish the
		// activity.
		if (!TextUtils.isEmpty(postContent.getText().toString().trim())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否保存草稿？");
			builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedUtil.putDefaultString(context, draftKey, postContent.getText().toString().trim());
					finish();
				}
			});
			builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedUtil.putDefaultString(context, draftKey, null);
					finish();
				}
			});
			builder.create().show();
		} else {
			finish();
		}
	}
}
