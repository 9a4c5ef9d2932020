/*
 * Declares an empty public class with no fields or methods.
 */
package com.fentanix.app;

public class BR {
}
