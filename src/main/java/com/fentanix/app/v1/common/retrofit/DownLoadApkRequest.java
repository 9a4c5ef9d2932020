package com.fentanix.app.v1.common.retrofit;

import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;

public class DownLoadApkRequest extends BaseRxPresenterImpl{

	protected DownLoadApkRequest() {
		super(null);
	}
}
