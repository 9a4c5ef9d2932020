/*
 * Holds one tab's title and its selected and unselected icon values, set once in the constructor
 * and read back by the flyco tab layout through the CustomTabEntity getters.
 */
package com.fentanix.app.v1.personal.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the cart screen: its title and its selected and unselected icons.
 */
public class ShopCarTabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * The icon ints are stored and returned unchanged.
     */
    public ShopCarTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
