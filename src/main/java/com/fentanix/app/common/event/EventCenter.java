/*
 * An empty generic class that declares a type parameter T but has no fields, constructors or
 * methods.
 */
package com.fentanix.app.common.event;

public class EventCenter<T> {
}
