/*
 * Lets the user choose a region one level at a time, showing one picker fragment at a time in
 * R.id.container. initViews reads select_type from the intent. A value of 1 parses the bundled
 * province list from an asset file and opens the province level. A value of 2 opens the street
 * level with a list the caller passed in. Each show method places the list and the current
 * AddressModel into the fragment's arguments and swaps the fragment under a named back-stack
 * entry.
 */
package com.fentanix.app.v1.personal.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.fragment.SelectCityFragmentV2;
import com.fentanix.app.v1.personal.fragment.SelectDistrictFragment;
import com.fentanix.app.v1.personal.fragment.SelectProvinceFragment;
import com.fentanix.app.v1.personal.fragment.SelectStreetFragment;
import com.fentanix.app.v1.personal.model.CityModel;
import com.fentanix.app.v1.personal.model.DistrictModel;
import com.fentanix.app.v1.personal.model.NodeModel;
import com.fentanix.app.v1.personal.model.ProvinceModel;
import com.fentanix.app.v1.personal.model.StreetModel;
import com.fentanix.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

public class SelectCityActivity extends TTBaseActivity {

    /**
     * The layout must contain both navigation_bar and the container that show() replaces into.
     */
    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.activity_select_city;
    }

    @BindView(com.fentanix.app.R.id.navigation_bar)
    NavigationBar navigationBar;

    @Override
    protected void initViews() {
        navigationBar.setTitle("选择地区");

        // A missing extra yields -1, which leads to a toast and finish. Any value other than -1, 1
        // or 2 opens no fragment and leaves the activity open.
        int type = getIntent().getIntExtra("select_type", -1);
        if (type == -1) {
            ToastUtil.showToastOnUiThread(context, "请重试");
            finish();
        } else if (type == 1) {
            // The unchecked cast relies on JsonUtil returning a list built for the given
            // TypeToken.
            List<ProvinceModel> provinces = (List<ProvinceModel>) JsonUtil.fromJsonList(readCityDataJson(), new TypeToken<List<ProvinceModel>>() {
            }.getType());
            // If the caller put no "selected" extra, null is passed through to the fragment's
            // arguments.
            AddressModel addressModel = (AddressModel) getIntent().getSerializableExtra("selected");
            showProvinceFragment(provinces, addressModel, "province");
        } else if (type == 2) {
            // The caller must have put a Serializable list of StreetModel under "street".
            List<StreetModel> streetModels =( List<StreetModel>)getIntent().getSerializableExtra("street");
            AddressModel addressModel = (AddressModel) getIntent().getSerializableExtra("selected");
            showStreetFragment(streetModels,addressModel,"street");
        }

    }

    /**
     * Returns null if opening or reading the asset throws an IOException. Lines are appended with
     * no separator between them.
     */
    private String readCityDataJson() {
        String result = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("cityData.json")));
            StringBuilder builder = new StringBuilder();
            // Reading continues only while ready() reports buffered input.
            while (br.ready()) {
                builder.append(br.readLine());
            }

            result = builder.toString();
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public void showProvinceFragment(List<ProvinceModel> provinces, AddressModel addressModel, String name) {
        // The cast makes the list's runtime class Serializable by contract; a list type that is
        // not throws ClassCastException here.
        show(new SelectProvinceFragment(), "data", (Serializable) provinces, addressModel, name);
    }

    public void showCityFragment(List<CityModel> cities, AddressModel addressModel,String name) {
        show(new SelectCityFragmentV2(), "data", (Serializable) cities, addressModel, name);
    }

    public void showDistrictFragment(List<DistrictModel> districts, AddressModel addressModel,String name) {
        show(new SelectDistrictFragment(), "data", (Serializable) districts, addressModel, name);
    }

    public void showStreetFragment(List<StreetModel> districts, AddressModel addressModel,String name) {
        // This level stores its list under "street", not the "data" key used by the other show
        // methods.
        show(new SelectStreetFragment(), "street", (Serializable) districts, addressModel, name);
    }

    /**
     * One more level of the older region picker, SelectCityFragment: the children of the tapped node.
     */
    public void showNextLevel(List<NodeModel> nodes, AddressModel addressModel, String name) {
        show(new SelectCityFragment(), "data", (Serializable) nodes, addressModel, name);
    }

    /**
     * The fragment receives the list under the key and the current selection under "selected". The
     * name is passed to both the manager and the transaction calls below.
     */
    private void show(Fragment fragment, String key, Serializable data, AddressModel addressModel, String name) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        bundle.putSerializable("selected", addressModel);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        // Removes any entry with this name and everything above it. For example, with entries A
        // then B, show(..., "A") pops both and then pushes a new A, so reopening a level never
        // stacks duplicates. Both the pop and the commit are queued and run in order.
        manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack(name);
        // The name also becomes the fragment tag, so the fragment can be found by the same name as
        // its back-stack entry.
        transaction.replace(R.id.container, fragment, name);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // At one entry or fewer the activity finishes. Otherwise popBackStack() handles the press and
        // the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
