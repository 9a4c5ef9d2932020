/*
 * Shows a full-width, bottom-anchored list of five fixed UserCarTypeModel entries built in the
 * constructor and reports the chosen one through onSelectCarTypeListener. onCreate inflates and
 * binds the views, checks the first entry when none is checked and installs a row-tap handler that
 * keeps one entry checked. Each tap reports the choice right away. onViewClicked closes the dialog
 * and reports the checked entry again. The isChecked flags on the list's own objects are the only
 * selection state.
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
import com.fentanix.app.personalpage.adapter.SelectCarTypeAdapter;
import com.fentanix.app.personalpage.model.UserCarTypeModel;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeDialog extends Dialog {
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    private Context context;
    /**
     * This dialog builds and owns this list, so callers cannot supply entries or preselect one.
     */
    private List<UserCarTypeModel> carTypes;
    private onSelectCarTypeListener listener;
    /**
     * Holds the last chosen entry. It is set in onCreate and on each row tap, and rebuilt from the
     * flags on confirm.
     */
    private UserCarTypeModel selectedCarType;
    private SelectCarTypeAdapter adapter;

    public SelectCarTypeDialog(Context context, int themeResId, onSelectCarTypeListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;

        // Creates five fixed entries with ids 1 to 5 in display order. None starts checked, so
        // onCreate checks the id 1 entry.
        carTypes = new ArrayList<>();
        UserCarTypeModel mainlandIDCard = new UserCarTypeModel(1, "大陆身份证");
        UserCarTypeModel hkMacaoTrafficCard = new UserCarTypeModel(2, "港澳居民来往内地通行证");
        UserCarTypeModel taiwanTrafficCard = new UserCarTypeModel(3, "台湾居民来往内地通行证");
        UserCarTypeModel guardCard = new UserCarTypeModel(4, "护照");
        UserCarTypeModel other = new UserCarTypeModel(5, "其他");
        carTypes.add(mainlandIDCard);
        carTypes.add(hkMacaoTrafficCard);
        carTypes.add(taiwanTrafficCard);
        carTypes.add(guardCard);
        carTypes.add(other);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_car_type);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The width is the default display's width in pixels and the height wraps the content.
        // With the decor padding cleared above, the sheet spans the whole screen width.
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binding must follow setContentView so that the views exist to be looked up.
        ButterKnife.bind(this);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // This dialog reuses the cause row layout, which is why the tap handler below matches the
        // same ll child id.
        adapter = new SelectCarTypeAdapter(R.layout.adapter_apply_cause_item);
        adapter.getData().clear();
        // If more than one entry were checked, the last one would become selectedCarType.
        for (int i = 0; i < carTypes.size(); i++) {
            if (carTypes.get(i).isChecked) {
                selectedCarType = carTypes.get(i);
            }
        }
        // With no entry checked, index 0 (id 1) is checked and selected before the adapter is
        // filled, so the first row shows as checked.
        if (selectedCarType == null && null != carTypes && carTypes.size() > 0) {
            selectedCarType = carTypes.get(0);
            carTypes.get(0).isChecked = true;
        }
        adapter.getData().addAll(carTypes);
        recyView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll:
                        // Clearing every flag before setting the tapped one leaves exactly one
                        // entry checked.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            UserCarTypeModel item = (UserCarTypeModel) adapter.getItem(i);
                            item.isChecked = false;
                        }
                        UserCarTypeModel item = (UserCarTypeModel) adapter.getItem(position);
                        item.isChecked = true;
                        // A full refresh redraws both the previously checked row and the newly
                        // checked one.
                        adapter.notifyDataSetChanged();
                        selectedCarType = (UserCarTypeModel) adapter.getItem(position);
                        if (listener != null) {
                            listener.onCarTypeSelected(selectedCarType);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.confirm})
    public void onViewClicked() {
        dismiss();
        // The flags are scanned again instead of relying on selectedCarType. If several are set,
        // the last one is reported.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            UserCarTypeModel item = adapter.getItem(i);
            if (item.isChecked) {
                selectedCarType = item;
            }
        }
        if (null != listener && null != selectedCarType) {
            listener.onCarTypeSelected(selectedCarType);
        }
    }

    public interface onSelectCarTypeListener {
        void onCarTypeSelected(UserCarTypeModel cause);
    }
}
