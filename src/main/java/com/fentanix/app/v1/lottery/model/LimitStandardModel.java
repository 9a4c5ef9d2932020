/*
 * One qualification requirement: a title and its link, listed by PayPromptModel.limitStandard.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class LimitStandardModel extends TTBaseModel {
    /**
     * 标题
     */
    public String title;
    /**
     * 链接
     */
    public String link;
}
