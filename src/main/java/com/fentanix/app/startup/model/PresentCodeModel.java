package com.fentanix.app.startup.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PresentCodeModel extends TTBaseModel {

    public long id; //ID
    public long userId; //用户 id
    public int type; //0:领取赠送课程 1:邻取赠送直播
    public long createTime; //记录创建时间
    public int refId; //关联ID,0:查询用户信息,>0:查询关联课程/直播信息
    public String content; //赠送内容
    public int action; //行为, 0:去查看 1:去学习 2:去直播
    //1 需要弹框
    //0 不需要弹框
    public int poped;

}
