package com.fentanix.app.v1.search;

public class SearchPresenter implements SearchContract.Presenter {

    SearchContract.View view;

    /**
     * Registers with the view at once, so the view holds its presenter as soon as this returns.
     */
    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        view.setData(this);
    }
}
