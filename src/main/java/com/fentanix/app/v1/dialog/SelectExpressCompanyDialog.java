/*
 * Shows a bottom-anchored panel, half the screen tall, that lists ExpressCompanyModel entries and
 * hands the chosen one to onCompanySelected. Unlike the other picker dialogs, it keeps no checked
 * flags. A row tap records the company, closes the dialog and reports it all at once. The confirm
 * handler closes the dialog and reports selectedCompany, which stays null until a row has been
 * tapped.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.personal.adapter.SelectExpressCompanyAdapter;
import com.fentanix.app.v1.personal.model.ExpressCompanyModel;

import java.util.List;

/**
 * 选择快递公司弹出框
 */
public class SelectExpressCompanyDialog extends Dialog {

    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private Context context;
    private List<ExpressCompanyModel> companies;
    private onSelectCauseListener listener;
    /**
     * Set only in the row-tap handler, so it stays null until a row is tapped.
     */
    private ExpressCompanyModel selectedCompany;


    /**
     * companies is stored by reference, and its elements go into the adapter without being
     * filtered.
     */
    public SelectExpressCompanyDialog(Context context, List<ExpressCompanyModel> companies, int themeResId, onSelectCauseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.companies = companies;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_express_company);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();

        // The height is half the screen height, for example 1000 px on a 2000 px screen, so a long
        // list scrolls inside recyView.
        int height = ScreenUtil.getScreenHeight() / 2;
        getWindow().setLayout(width, height);

        ButterKnife.bind(this);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is a local variable, so only the click callback's own adapter argument can
        // reach it after onCreate.
        BaseQuickAdapter<ExpressCompanyModel, BaseViewHolder> adapter = new SelectExpressCompanyAdapter(R.layout.adapter_select_express_company_item);
        // Clearing first means the rows are exactly the entries in companies.
        adapter.getData().clear();
        adapter.getData().addAll(companies);
        recyView.setAdapter(adapter);
        // Any child click in a row counts as a choice, because the clicked view's id is never
        // checked.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressCompanyModel item = (ExpressCompanyModel) adapter.getItem(position);

                selectedCompany = item;

                // The dialog is dismissed before the listener runs, so the callback sees a dialog
                // that is already closing.
                dismiss();

                if (listener != null) {
                    listener.onCompanySelected(item);
                }
            }
        });
    }

    @OnClick({R.id.confirm})
    public void onViewClicked() {
        // Reports selectedCompany as it stands, including null when no row was tapped.
        dismiss();
        if (null != listener) {
            listener.onCompanySelected(selectedCompany);
        }
    }

    public interface onSelectCauseListener {
        void onCompanySelected(ExpressCompanyModel company);
    }
}
