/*
 * Base for stores: subclasses handle actions in onAction and call notifyChange, which posts their
 * getChangeEvent object to subscribers registered on this store's own private EventBus.
 */
package com.fentanix.app.v1.home.flux.store;

import com.fentanix.app.v1.home.flux.action.Action;

import org.greenrobot.eventbus.EventBus;

public abstract class Store {

    /**
     * Each store gets its own bus, so its subscribers never receive events posted by other stores.
     */
    private EventBus eventBus = new EventBus();

    protected void notifyChange() {
        eventBus.post(getChangeEvent());
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public abstract void onAction(Action action);

    public abstract StoreChangeEvent getChangeEvent();

    static class StoreChangeEvent {

    }

}
