/*
 * Declares a class with an empty body.
 */
package com.fentanix.app.common.utils;

public class UrlToJson {
}
