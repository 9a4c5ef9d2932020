/*
 * Declares a public utility class that defines no fields or methods.
 */
package com.fentanix.app.v1.common.util;

public class MobileInfoUtils {
}
