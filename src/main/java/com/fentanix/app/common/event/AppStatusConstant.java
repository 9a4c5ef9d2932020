/*
 * A public class with no fields, methods or constructors declared.
 */
package com.fentanix.app.common.event;

public class AppStatusConstant {
}
