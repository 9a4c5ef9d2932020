/*
 * Describes a published app package: version strings, download location, whether an update is
 * forced and from which minimum version, and int payment flags.
 */
package com.fentanix.app.startup.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PackageInfoModel extends TTBaseModel {
    public long createTime;//创建时间
    public String desc; //描述
    public int dev;
    public String exposeVersion;
    public int force;//是否要强制更新
    public String forceMinVer;
    public long id;
    public int payAli; //ios是否支付宝
    public int payApple; //ios是否美元支付
    public int payWx; //1ios是否微信支付
    public String url;//下载apk地址
    public String version;
}
