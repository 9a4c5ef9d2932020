package com.fentanix.app.common.constants;

/**
 * 状态码
 */
public class StatusCode {

}
