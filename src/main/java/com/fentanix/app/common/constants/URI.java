package com.fentanix.app.common.constants;

/**
 * Has no members.
 */
public interface URI {

}
