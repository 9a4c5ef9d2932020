/*
 * Describes one auction item as received from the server. Items are compared and hashed by
 * productId alone, so two instances with the same product are equal whatever their other fields
 * hold.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 竞拍item bean
 */

public class LotteryItemModel extends TTBaseModel {
    // 描述
    public String intro;
    // 图片
    public String cover;
    // 浏览次数
    public int pvNumber;
    // 开始时间
    public long startTime;
    // 初始价格
    public String startingPrice;
    // 截拍时间
    public long dueTime;

    public String formatStartTime;
    public String formatDueTime;
    // 命题人
    public String saleName;
    // 竟拍标题
    public String productName;
    // 加价保证金状态
    public int initState;
    // 最新出价
    public String lastPrice;
    // 收藏状态
    public int hasSavePrice;
    // 是否结束
    public boolean isFinished;
    // 系统时间
    public long sysTime;
    // 成交价
    public String closingCost;
    // 商品id
    public long productId;
    public long createTime;
    // 竞拍状态
    public int saleStatus;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LotteryItemModel)) return false;

        LotteryItemModel that = (LotteryItemModel) o;

        return productId == that.productId;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of productId into the low 32, as Long.hashCode does. For
        // productId 1L << 32 the result is 1, and equal productIds always give equal hashes, which
        // keeps hashCode consistent with equals.
        return (int) (productId ^ (productId >>> 32));
    }

}
