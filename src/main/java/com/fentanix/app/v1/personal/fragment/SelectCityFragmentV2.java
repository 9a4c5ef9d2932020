/*
 * Lists the cities handed in under "data". A tap writes the city's name into the shared address.
 * When the city has districts, the tap passes them, the address and "district" to
 * SelectCityActivity.showDistrictFragment.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.model.CityModel;

/**
 * The cities of a province; a city opens its districts.
 */
public class SelectCityFragmentV2 extends SelectRegionFragment<CityModel> {

    @Override
    protected String nameOf(CityModel item) {
        return item.name;
    }

    @Override
    protected boolean hasChildren(CityModel item) {
        return item.childs != null && !item.childs.isEmpty();
    }

    @Override
    protected void onSelected(CityModel item, SelectCityActivity activity) {
        selectedAddress.setCity(item.name);
        // A city whose childs is null or empty fills the address and opens nothing.
        if (hasChildren(item)) {
            activity.showDistrictFragment(item.childs, selectedAddress, "district");
        }
    }
}
