/*
 * Cart response with String amounts: both cart counts, the mark flag, recommended points products,
 * cart products, the price summary, the discount policy and a decrement rule.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.util.List;

public class ShopCartModel extends TTBaseModel {
    public int mallCartCount;               //商城购物车记录数量
    public int pointCartCount;              //积分购物车记录数量
    public boolean reducePriceMark;         //是否展示优惠标记
    public List<ProductModel> pointRecommends;
    public List<ProductModel> shoppingCarts;
    public ShopCartTopDiscountPolicyModel topDiscountPolicy;  //顶部优惠券
    public ShopCartPriceDetail priceDetail;                    //金额
    /**
     * A decrementRule also sits inside topDiscountPolicy; the two are separate references and
     * nothing here keeps them in step.
     */
    public DecrementRuleModel decrementRule;
}
