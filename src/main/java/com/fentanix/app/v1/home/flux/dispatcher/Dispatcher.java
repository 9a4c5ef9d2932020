/*
 * Singleton hub that forwards each action to every registered store. dispatch calls onAction on
 * the stores in registration order, on the caller's thread. register ignores a store already in
 * the list, as judged by equals, so a store receives each action at most once.
 */
package com.fentanix.app.v1.home.flux.dispatcher;

import com.fentanix.app.v1.home.flux.action.Action;
import com.fentanix.app.v1.home.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {

    private static Dispatcher instance;
    private final List<Store> stores = new ArrayList<>();

    private Dispatcher() {

    }

    public static Dispatcher getInstance() {
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }

        return instance;
    }

    public void dispatch(Action action) {
        // A store that registers or unregisters from inside onAction changes this list during the
        // loop, which makes the iterator throw ConcurrentModificationException.
        for (Store store : stores) {
            store.onAction(action);
        }
    }

    public void register(Store store) {
        if (!stores.contains(store)) {
            stores.add(store);
        }

    }

    public void unregister(Store store) {
        stores.remove(store);
    }

}
