/*
 * Generic address tree node whose childs are NodeModel again, so one type serves every level.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 退货修改地址 树节点信息
 */

public class NodeModel extends TTBaseModel {

    public String code;
    public String name;
    public List<NodeModel> childs;
}
