/*
 * An empty class with no fields or methods, so it can only be used as a type or through its
 * default constructor.
 */
package com.fentanix.app.common.event;

public class EventsBusType {
}
