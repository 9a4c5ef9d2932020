/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.fentanix.app.personalpage.activity;

public class BuyCourseResultActivity {}
