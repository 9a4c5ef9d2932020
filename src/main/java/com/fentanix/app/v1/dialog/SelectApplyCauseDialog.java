/*
 * Shows a full-width list of ApplyCauseModel entries anchored to the bottom of the screen and
 * reports the chosen entry through onSelectCauseListener. onCreate inflates and binds the views,
 * picks a starting selection from the caller's list and installs a row-tap handler. The isChecked
 * flags on the shared model objects hold the selection state, so the caller's list sees every
 * change. Each row tap reports the new choice at once. onViewClicked closes the dialog and reports
 * the checked entry again.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.personal.adapter.ApplyCauseAdapter;
import com.fentanix.app.v1.personal.model.ApplyCauseModel;

import java.util.List;

public class SelectApplyCauseDialog extends Dialog {
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private Context context;
    private List<ApplyCauseModel> causes;
    private onSelectCauseListener listener;
    /**
     * Holds the last chosen entry. It is set in onCreate and on each row tap, and onViewClicked
     * rebuilds it from the checked flags.
     */
    private ApplyCauseModel selectedCause;
    private ApplyCauseAdapter adapter;

    /**
     * causes is stored by reference and its elements go straight into the adapter, so isChecked
     * changes land on the caller's objects.
     */
    public SelectApplyCauseDialog(Context context, List<ApplyCauseModel> causes, int themeResId, onSelectCauseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.causes = causes;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_apply_cause);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // Zero decor padding, together with the display-width layout below, lets the window reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The width is the default display's width in pixels, and the height wraps the list
        // content.
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ApplyCauseAdapter(R.layout.adapter_apply_cause_item);
        // Clearing first keeps the adapter data to exactly the entries in causes.
        adapter.getData().clear();
        // If several entries arrive checked, the last one wins. For flags false, true, true, index
        // 2 is selected, and index 1 stays flagged.
        for (int i = 0; i < causes.size(); i++) {
            if (causes.get(i).isChecked) {
                selectedCause = causes.get(i);
            }
        }
        // If nothing is checked, the first entry becomes the default. Three unchecked causes open
        // with index 0 checked.
        if (selectedCause == null && null != causes && causes.size() > 0) {
            selectedCause = causes.get(0);
            causes.get(0).isChecked = true;
        }
        adapter.getData().addAll(causes);
        recyView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll:
                        // Every flag is cleared before the tapped one is set, so a tap leaves
                        // exactly one row marked.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ApplyCauseModel item = (ApplyCauseModel) adapter.getItem(i);
                            item.isChecked = false;
                        }
                        ApplyCauseModel item = (ApplyCauseModel) adapter.getItem(position);
                        item.isChecked = true;
                        // A full refresh is used because two rows change: the one that was checked
                        // and the one just tapped.
                        adapter.notifyDataSetChanged();
                        selectedCause = (ApplyCauseModel) adapter.getItem(position);
                        if (listener != null) {
                            listener.onCauseSelected(selectedCause);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.confirm})
    public void onViewClicked() {
        dismiss();
        // The flags are scanned again instead of relying on selectedCause. If several are set, the
        // last one is reported.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ApplyCauseModel item = adapter.getItem(i);
            if (item.isChecked) {
                selectedCause = item;
            }
        }
        if (null != listener && null != selectedCause) {
            listener.onCauseSelected(selectedCause);
        }
    }

    public interface onSelectCauseListener {
        void onCauseSelected(ApplyCauseModel cause);
    }
}
