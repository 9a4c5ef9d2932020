/*
 * Public-field data holder for one product record, extending TTBaseModel.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PointProductModel extends TTBaseModel {
	public long productId;
	public String title;
	public String cover;
	/**
	 * Kept as text rather than a number.
	 */
	public String point;
	public long torder;
	public long id;
}
