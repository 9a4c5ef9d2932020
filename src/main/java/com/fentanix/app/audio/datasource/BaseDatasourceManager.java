/*
 * Empty marker interface; T names the item type a data source manager stores.
 */
package com.fentanix.app.audio.datasource;

public interface BaseDatasourceManager<T> {
}
