/*
 * Ends the picker at the street level. It reads its streets under "street" rather than "data",
 * writes the tapped street's name into the address and returns the address with no "node" extra.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.model.StreetModel;

/**
 * The streets of the chosen district, passed under "street"; a street ends the pick.
 */
public class SelectStreetFragment extends SelectRegionFragment<StreetModel> {

    @Override
    protected String argumentKey() {
        return "street";
    }

    @Override
    protected String nameOf(StreetModel item) {
        return item.name;
    }

    @Override
    protected boolean hasChildren(StreetModel item) {
        // Rows show no indicator, as a street ends the pick.
        return false;
    }

    @Override
    protected void onSelected(StreetModel item, SelectCityActivity activity) {
        selectedAddress.setStreet(item.name);
        finishWith(null);
    }
}
