package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * Point mall product. point and price are Strings, matching the sample values above.
 */
public class PointProductModel extends TTBaseModel {

    /**
     cover	封面图@128	axxxx.png
     id	轮播图id	5
     point	积分数值@13	12000
     price	原始价格@6~5.66	200.00
     productId	产品ID	5
     torder	排序	3
     title	标题@16	我的共丰
     showOriginalPrice	原添加积分值，带¥符号	¥30
     */

    public String title;
    public String cover;
    public long productId;
    public long torder;
    public long id;
    public String point;
    public String price;
    public String showOriginalPrice;

}
