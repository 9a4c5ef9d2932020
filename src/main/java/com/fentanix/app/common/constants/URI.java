package com.fentanix.app.common.constants;

/**
 * Server addresses that screens name as constants.
 */
public interface URI {
    /** The points deduction rules page (the server answers the address of the page to show). */
    String POINT_USE_RULES = "https://sapi.app.example/sys/h5/point/use/rules";

    /** A won lot's order confirmation (MallLotteryOrderActivity): its pre-order, {0} the order id. */
    String MALL_LOTTERY_PRE_ORDER = "https://api.shop.example/mall/lottery/{0}/preOrder";
    /** The won lot's pre-order counted again for another address. */
    String PREORDER_LOTTERY_RECOUNT = "https://api.shop.example/mall/lottery/preOrder/recount";
    /** The won lot's order confirmed, to be paid. */
    String MALL_SUBMIT_ORDER = "https://api.shop.example/mall/lottery/build/order";
    /** The won lot's order confirmed where nothing is to be paid. */
    String MALL_SUBMIT_FREE_ORDER = "https://api.shop.example/mall/lottery/build/freeOrder";
}
