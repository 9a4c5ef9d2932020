/*
 * Marker interface for classes that build and dispatch Actions.
 */
package com.fentanix.app.v1.home.flux.action;

public interface ActionCreator<T extends Action> {

}
