package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MallProductItemModel extends TTBaseModel {
    //cover	图片	1
    //title	标题	1
    //preferPrice	优惠价格	1.00	5.00
    //price	原始价格	
    //productId	产品Id	11
    //id	商品Id	11
    //showProductTimeCaption	页面的id	
    //showProductTimeId	页面的名称	
    //id	标签列表的id	
    //torder	推荐位排序	
    //showProductId	页面的id	
    //isPublish	是否发布	
    //productTab	商品标签	热卖，新款
    //cover	封面链接地址	1
    //saleCount	实际销量	3333

    /**
     * actTag	正在拍卖	
     actType	活动类型	
     cover	封面图
     id	商品skuid	12
     pTime	发布时间	1513324890000
     preferPrice	积分值	1500
     price	原始价格	180.00
     productId	productid	50
     saleCount	实际销量	3333
     saleOff	是否抵扣	1
     skus	是否有多规
     title	商品名称@16
     torder	推荐位排序	
     */
    public int actType;
    public boolean skus;
    public String title;
    public String cover;
    public String preferPrice;
    public String price;
    public long productId;
    public long id;
    public int saleCount;
    public int saleOff;
    public long pTime;
    public String actTag;
    public long torder;


    /**
     * Compares id, productId, actType, saleOff, skus, saleCount and the text fields. torder and
     * pTime are ignored, so two items that differ only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MallProductItemModel that = (MallProductItemModel) o;

        if (id != that.id) return false;
        if (productId != that.productId) return false;
        if (actType != that.actType) return false;
        if (saleOff != that.saleOff) return false;
        if (skus != that.skus) return false;
        if (saleCount != that.saleCount) return false;
        // cover, preferPrice, price, title and actTag may be null; two nulls compare equal.
        if (cover != null ? !cover.equals(that.cover) : that.cover != null) return false;
        if (preferPrice != null ? !preferPrice.equals(that.preferPrice) : that.preferPrice != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return actTag != null ? actTag.equals(that.actTag) : that.actTag == null;

    }

    /**
     * Hashes the same fields as equals, with null text fields hashing to 0, so equal items get equal
     * hashes. Any field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        int result = cover != null ? cover.hashCode() : 0;
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (preferPrice != null ? preferPrice.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (int) (productId ^ (productId >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + actType;
        result = 31 * result + saleOff;
        result = 31 * result + (skus ? 1 : 0);
        result = 31 * result + saleCount;
        result = 31 * result + (actTag != null ? actTag.hashCode() : 0);
        return result;
    }
}
