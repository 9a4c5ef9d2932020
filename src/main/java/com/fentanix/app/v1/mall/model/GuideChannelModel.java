/*
 * Holds one guide entry with channel, type, title, cover, link, id and torder; field names match
 * the keys of the sample in the comment below.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class GuideChannelModel extends TTBaseModel {

    /**
     * channel : 1
     * id : 4
     * title : 点击进入我们的游戏频道，更多新奇玩法给你准备着呢~
     * torder : 4
     * type : 2
     */

    public int channel;
    public String cover;
    public long id;
    public String link;
    public String title;
    public long torder;
    public int type;

}
