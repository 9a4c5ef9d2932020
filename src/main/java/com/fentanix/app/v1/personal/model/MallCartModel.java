/*
 * Cart response for the main mall: both cart counts, a flag for showing the price-cut mark, the
 * grouped cart products, a price summary and the top discount policy. The two nested static
 * classes carry the summary and the policy; being static, they can be created without a
 * MallCartModel instance. Money here is held as double, whereas ShopCartModel and its parts hold
 * the same kinds of values as Strings.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.util.List;

/**
 * 商城购物车model
 */

public class MallCartModel extends TTBaseModel {
    /**
     * mallCartCount : 3
     * pointCartCount : 3
     * priceDetail : {"actDiscounts":0,"currentPriceTotal":3435.96,"originalPriceTotal":3436,"usablePlummetTotal":0}
     * reducePriceMark : true
     * shoppingCarts : [{"productBrand":"Adidas","productName":"星战AT-ST机甲composite系列合金跟鞋","shoppingCartId":12,"skus":[{"currentPriceValue":52,"kind":1,"originalPrice":50,"originalPriceValue":50,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":11,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":1}]},{"productBrand":"Adidas","productName":"星战AT-ST机甲composite系列合金跟鞋","shoppingCartId":13,"skus":[{"currentPriceValue":52,"kind":1,"originalPrice":10000,"originalPriceValue":23,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":11,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":1}]},{"productBrand":"Adidas","productName":"星战AT-ST机甲composite系列合金跟鞋","shoppingCartId":11,"skus":[{"currentPriceValue":3331.96,"kind":1,"originalPrice":0,"originalPriceValue":3436,"skuCover":"","skuField1":"尺码35","skuField2":"颜色黄色","skuId":11,"skuName":"6寸高跟鞋","stockCount":10,"usableQuantity":20,"userBuyQuantity":3}]}]
     * topDiscountPolicy : {"couponCurrentMinPrice":3231.96,"couponDiscounts":200,"couponNextDiffPrice":1526,"couponNextMinPrice":5000,"couponNextReducePrice":500,"couponUsable":[{"couponId":11,"productName":"没啥用的优惠券","reducePrice":100,"reduceType":1,"usable":true},{"couponId":12,"productName":"这是个71的优惠券吗？","reducePrice":71,"reduceType":1,"usable":true}],"decrementDiscounts":0,"decrementNextDiffPrice":1563.96,"decrementNextMinPrice":5000,"decrementNextReducePrice":100,"decrementRule":{"buyMorePrice":3000,"canEveryDecreasePrice":100,"every":10000,"hasEveryDecreasePrice":2800,"subtract":100},"discountType":1}
     */

    public int mallCartCount;
    /**
     * The points-cart count arrives in the same response as the mall-cart count.
     */
    public int pointCartCount;
    public boolean reducePriceMark;
    public PriceDetailModel priceDetail;
    public TopDiscountPolicyModel topDiscountPolicy;
    /**
     * Each ProductModel groups one cart entry's SKU list under a shoppingCartId, as in the sample
     * above.
     */
    public List<ProductModel> shoppingCarts;

    /**
     * Totals for the current cart, as binary doubles: a value such as 3435.96 is not stored
     * exactly, so round to two decimals before display or comparing totals.
     */
    public static class PriceDetailModel extends TTBaseModel {
        /**
         * actDiscounts : 0
         * currentPriceTotal : 3435.96
         * originalPriceTotal : 3436
         * usablePlummetTotal : 0
         */

        public double actDiscounts;
        public double currentPriceTotal;
        public double originalPriceTotal;
        public double usablePlummetTotal;
    }


    /**
     * "topDiscountPolicy":{
     "couponCurrentMinPrice":1100.00,   //limit
     "couponNextDiffPrice":500.00,      //价格
     "couponNextMinPrice":1600.00,      //limit
     "couponNextReducePrice":0, //优惠金额
     "couponUsable":[
     {
     "couponId":1,
     "productName":"瞄准时间",  //优惠项目
     "reducePrice":100,            //优惠金额（即减多少）
     "reduceType":1,                    //货币类型：1充值货币 2消费货币
     "usable":true                      //是否可用
     }
     ],
     "couponDisCounts":100.00,         //已优惠多少钱
     "currentPriceValue":1000000.00,  //总价
     "decrementDiscounts":0.00,         //阶梯已优惠多少钱
     "decrementRule":{
     "buyMorePrice":1000.00,
     "subtract":100.00,
     "every":1000.00,
     "canEveryDecreasePrice":100.00,
     "hasEveryDecreasePrice":2200.00
     },
     "currentRebateRate":0.15,
     "decrementNextDiffPrice":0.00,
     "decrementNextReducePrice":0.00,
     "decrementNextMinPrice":0.00,
     "discountType":1    //1:无优惠 2：阶梯满减 3：优惠券
     },
     */

    public static class TopDiscountPolicyModel extends TTBaseModel {
        /**
         * couponCurrentMinPrice : 3231.96
         * couponDiscounts : 200
         * couponNextDiffPrice : 1526
         * couponNextMinPrice : 5000
         * couponNextReducePrice : 500
         * couponUsable : [{"couponId":11,"productName":"没啥用的优惠券","reducePrice":100,"reduceType":1,"usable":true},{"couponId":12,"productName":"这是个71的优惠券吗？","reducePrice":71,"reduceType":1,"usable":true}]
         * decrementDiscounts : 0
         * decrementNextDiffPrice : 1563.96
         * decrementNextMinPrice : 5000
         * decrementNextReducePrice : 100
         * decrementRule : {"buyMorePrice":3000,"canEveryDecreasePrice":100,"every":10000,"hasEveryDecreasePrice":2800,"subtract":100}
         * discountType : 1
         */

        public double couponCurrentMinPrice;
        public double couponDiscounts;
        public double couponNextDiffPrice;
        public double couponNextMinPrice;
        public double couponNextReducePrice;
        public double decrementDiscounts;
        public double decrementNextDiffPrice;
        public double decrementNextMinPrice;
        public double decrementNextReducePrice;
        /**
         * Only an int code; this class defines no constants for it, and the mapping appears only
         * in the block comment above.
         */
        public int discountType;
        /**
         * Reuses CouponModel from the lottery package; in the samples each entry carries its own
         * usable flag, so check it per coupon rather than assuming the whole list applies.
         */
        public List<CouponModel> couponUsable;
        /**
         * The nested rule keeps its amounts as Strings while the prices beside it are doubles, so
         * combining them needs parsing first.
         */
        public DecrementRuleModel decrementRule;
    }
}
