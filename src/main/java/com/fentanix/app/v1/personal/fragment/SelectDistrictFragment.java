package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.model.DistrictModel;

/**
 * The districts of a city; a district ends the pick and is returned as "node" with its streets.
 */
public class SelectDistrictFragment extends SelectRegionFragment<DistrictModel> {

    @Override
    protected String nameOf(DistrictModel item) {
        return item.name;
    }

    @Override
    protected boolean hasChildren(DistrictModel item) {
        return false;
    }

    @Override
    protected void onSelected(DistrictModel item, SelectCityActivity activity) {
        selectedAddress.setDistrict(item.name);
        finishWith(item);
    }
}
