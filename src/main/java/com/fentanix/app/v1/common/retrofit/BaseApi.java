/*
 * Declares an empty interface that BaseApiImpl implements; it adds no methods.
 */
package com.fentanix.app.v1.common.retrofit;

public interface BaseApi {

}
