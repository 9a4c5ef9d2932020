/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fentanix.app.common.utils;

public class PintUtil {
}
