/*
 * Cart response for the points store: both cart counts, the user's point balance, recommended
 * products and the cart contents.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.util.List;

/**
 * 积分购物车model
 */

public class PointCartModel extends TTBaseModel {
    /**
     * mallCartCount : 3
     * pointCartCount : 3
     * myPointTotal : 999999
     * recommends : [{"currentPriceValue":52.00,"productBrand":"Adidas","productCover":"","productId":13,"productName":"ELE-EVe系列合金跟鞋","savePriceValue":50.00,"skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10},{"currentPriceValue":3386.00,"productBrand":"Adidas","productCover":"","productId":13,"productName":"ELE-EVe系列合金跟鞋","savePriceValue":50.00,"skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10},{"currentPriceValue":3436.00,"productBrand":"Adidas","productCover":"","productId":13,"productName":"ELE-EVe系列合金跟鞋","savePriceValue":0.00,"skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10}]
     * shoppingCarts : [{"productBrand":"Adidas","productName":"ELE-EVe系列合金跟鞋","shoppingCartId":22,"skus":[{"currentPriceValue":52.00,"originalPriceValue":50.00,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":1}]},{"productBrand":"Adidas","productName":"ELE-EVe系列合金跟鞋","shoppingCartId":21,"skus":[{"currentPriceValue":52.00,"originalPriceValue":50.00,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":1}]},{"productBrand":"Adidas","productName":"ELE-EVe系列合金跟鞋","shoppingCartId":19,"skus":[{"currentPriceValue":3436,"originalPriceValue":3436.00,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":16,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":5}]}]
     */

    public int mallCartCount;
    public int pointCartCount;
    /**
     * A long, so a balance like the sample's 999999 fits with ample room.
     */
    public long myPointTotal;
    /**
     * recommends and shoppingCarts share ProductModel but, in the sample, differ in shape:
     * recommends entries are flat product-and-SKU records, while shoppingCarts entries nest a skus
     * list under a shoppingCartId, so fields missing from one shape stay unset.
     */
    public List<ProductModel> recommends;
    public List<ProductModel> shoppingCarts;
}
