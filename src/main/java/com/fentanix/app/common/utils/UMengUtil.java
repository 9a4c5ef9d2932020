/*
 * A public class with no members, so it provides no behavior.
 */
package com.fentanix.app.common.utils;

public class UMengUtil {
}
