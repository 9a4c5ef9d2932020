/*
 * Presents a full-width bottom dialog with a scrolling wheel of country names and cancel and
 * confirm buttons. When the dialog is created, populateCountries parses a string-array resource
 * into CountryModel objects and feeds their names to the wheel in the same order. Because of that
 * shared order, a wheel position indexes straight into the countries list. Confirm looks up the
 * model at the selected position and hands it to the listener; cancel just dismisses.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.common.widget.wheel.LoopView;

import java.util.ArrayList;

public class CountryWheelDialog extends Dialog {

    /**
     * Filled in onCreate, so it is null until the dialog has been shown; its order matches the
     * wheel items one to one.
     */
    private ArrayList<CountryModel> countries;

    private OnResultListener resultListener;

    public CountryWheelDialog(Context context, OnResultListener listener) {
        super(context, R.style.CustomAlertDialogBackground);
        resultListener = listener;
    }

    private void populateCountries() {
        ArrayList<String> names = new ArrayList<>();
        countries = new ArrayList<>();

        String array[] = AppUtil.getStringArray(R.array.country_code_list_ch);
        for (String string : array) {
            // Each entry is split on a literal '*', with the backslashes escaping the regex
            // metacharacter. An entry "X*Y" yields name X and number Y, and an entry with no '*'
            // makes index 1 throw.
            String codeAndName[] = string.split("\\*");
            CountryModel country = new CountryModel();
            country.countryName = codeAndName[0];
            country.countryNumber = codeAndName[1];
            countries.add(country);
            names.add(codeAndName[0]);
        }

        // Runs after ButterKnife.bind in onCreate, since loopView is only assigned by the binding;
        // the wheel is reset and then starts at the first country.
        loopView.reset();
        loopView.setItems(names);
        loopView.setInitPosition(0);
    }

    @BindView(R.id.loop_view)
    LoopView loopView;

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;


            case R.id.confirm:
                if (resultListener != null) {
                    resultListener.onResult(countries.get(loopView.getSelectedItem()));
                    dismiss();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_wheel);

        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        // Called last, so the wheel view is bound and the window already sized before items are
        // loaded.
        populateCountries();
    }

    public interface OnResultListener {
        void onResult(CountryModel country);
    }
}
