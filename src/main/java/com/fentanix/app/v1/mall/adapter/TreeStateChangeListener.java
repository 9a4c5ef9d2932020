/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.fentanix.app.v1.mall.adapter;

public interface TreeStateChangeListener {
}
