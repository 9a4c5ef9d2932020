package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * A sku line of a cart, a pre-order or a recommendation list; itemType picks the row kind of the list that shows it.
 */
public class ProductModel extends TTBaseModel {
    public long id;
    public long productId;
    public long skuId;
    public long torder;
    public String name;
    public String title;
    public String productName;
    public String skuName;
    public String cover;
    public String point;
    public String actType;
    public double price;
    public double preferPrice;
    public int num;
    public int limit;
    public int skuStock;
    /** 1 on sale, 0 off the shelf */
    public int sale;
    /** 1 selected, 0 not */
    public int sel;
    public int saleOff;
    public int useCoupon;
    public int nonDiscountMark;
    public int itemType;
    public boolean hasReducePriceProduct;
    public boolean isExchangeProduct;
    public List<MallSkuActModel> skuActs;
}
