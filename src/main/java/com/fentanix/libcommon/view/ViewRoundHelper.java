package com.fentanix.libcommon.view;

/**
 * 切割View
 */
public class ViewRoundHelper {
}
