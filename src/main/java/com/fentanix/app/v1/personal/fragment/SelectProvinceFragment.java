/*
 * Lists the provinces handed in under "data". A tap writes the province's name into the shared
 * address. When the province has cities, the tap passes them, the address and "city" to
 * SelectCityActivity.showCityFragment.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.model.ProvinceModel;

/**
 * The provinces of the region picker; a province opens its cities.
 */
public class SelectProvinceFragment extends SelectRegionFragment<ProvinceModel> {

    @Override
    protected String nameOf(ProvinceModel item) {
        return item.name;
    }

    @Override
    protected boolean hasChildren(ProvinceModel item) {
        return item.childs != null && !item.childs.isEmpty();
    }

    @Override
    protected void onSelected(ProvinceModel item, SelectCityActivity activity) {
        // The name is set before the next level opens, so the city level receives an address that
        // already names its province.
        selectedAddress.setProvince(item.name);
        if (hasChildren(item)) {
            activity.showCityFragment(item.childs, selectedAddress, "city");
        }
    }
}
