/*
 * Holds shared screen sizes and lookup tables that turn status codes and payment keys into display
 * labels. The tables are mutable static HashMaps filled once in the static block, which runs after
 * the field initializers above it, so every map exists before it is filled. A code with no entry
 * yields null from get.
 */
package com.fentanix.app.common.constants;

import com.fentanix.app.common.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public interface MyOrderSendStatus {
    }

    public interface PayType {
    }

    public interface Action {
    }

    public interface UserInfo {
    }

    public interface MediaInfo {
    }

    public interface MsgType {
    }

    public interface MSG_AUTH_TYPE {
    }

    public interface PlatformType {
    }

    public interface WeChatPay {
    }

    public interface Setting {
    }

    public interface VertionCode {
    }

    public interface MsgCount {
    }

    public interface CommentMessageType {
    }

    public interface CustomerServiceType {
    }

    /**
     * Computed once at class load as one eighth of the screen height, not width; later size
     * changes are not reflected.
     */
    public static final int itemWidth = ScreenUtil.getScreenHeight() / 8;

    /**
     * Also fixed at class load, like itemWidth.
     */
    public static final int screenWidth = ScreenUtil.getScreenWidth();

    public interface ApplyAfterSaleType {
    }

    // 中奖状态
    public static Map<Integer, String> prizeStatusMap = new HashMap<>();

    // 发货状态
    public static Map<Integer, String> deliveryStatusMap = new HashMap<>();

    // 支付方式映射
    public static Map<String, String> payTypeNames = new HashMap<>();

    // 支付方式映射（短）
    public static Map<String, String> payTypeShortNames = new HashMap<>();

    // 订单状态映射
    public static Map<Integer, String> orderStatusMap = new HashMap<>();

    // 充值状态
    public static Map<String, String> rechargeStatusMap = new HashMap<>();

    // 款项方式标签
    public static Map<Integer, String> payMethodLabelMap = new HashMap<>();

    // 开奖状态
    public static Map<Integer, String> openStatusMap = new HashMap<>();

    // 退款状态
    public static Map<Integer, String> refundStatusMap = new HashMap<>();

    public interface TicketStatus {
    }

    public interface MallActivitySource {
    }

    // 优惠券类型名称
    public static final Map<Integer, String> couponTypeNames = new HashMap<>();

    public interface MallClassifySortType {
    }

    static {
        // 中奖状态
        prizeStatusMap.put(1, "待开奖");
        // Keys 1 to 5 are prize states; any other key, such as 0, has no label.
        prizeStatusMap.put(2, "已中奖");
        prizeStatusMap.put(3, "未中奖");
        prizeStatusMap.put(4, "已领取");
        prizeStatusMap.put(5, "已下架");

        // 订单状态
        orderStatusMap.put(2, "待付款");
        // Only codes 2, 4 and 9 are mapped, so orderStatusMap.get(3) returns null.
        orderStatusMap.put(4, "已完成");
        orderStatusMap.put(9, "已失效");

        // 发货状态
        deliveryStatusMap.put(1, "已发货");
        // Delivery codes are 1 to 4 and 9; code 2 shares its label with order code 2.
        deliveryStatusMap.put(2, "待付款");
        deliveryStatusMap.put(3, "待发货");
        deliveryStatusMap.put(4, "交易完成");
        deliveryStatusMap.put(9, "已失效");

        // 支付方式
        payTypeNames.put("WX", "微信支付");
        payTypeNames.put("ALIPAY", "支付宝支付");
        payTypeNames.put("COUPON", "余额支付");
        // COIN and COUPON share one label, so the label alone cannot tell them apart.
        payTypeNames.put("COIN", "余额支付");
        payTypeNames.put("PWD", "兑课券");

        // Short labels cover a different key set: POINT and OFFLINE appear only here, while
        // COUPON, COIN and PWD appear only in payTypeNames.
        payTypeShortNames.put("WX", "微信");
        payTypeShortNames.put("ALIPAY", "支付宝");
        payTypeShortNames.put("POINT", "积分支付");
        payTypeShortNames.put("OFFLINE", "线下付款");

        // 充值状态
        rechargeStatusMap.put("F", "充值成功");
        // Keys are single letters, not integers; any other letter has no label.
        rechargeStatusMap.put("P", "充值失败");

        // Codes 1 and 3 share a label; 5 and 6 have no trailing colon, so 2 and 6 differ only by
        // it.
        payMethodLabelMap.put(1, "付款方式:");
        payMethodLabelMap.put(2, "到帐方式:");
        payMethodLabelMap.put(3, "付款方式:");
        payMethodLabelMap.put(4, "退款方式:");
        payMethodLabelMap.put(5, "扣款方式");
        payMethodLabelMap.put(6, "到帐方式");

        // 开奖状态
        openStatusMap.put(0, "待开奖");
        // Open status starts at 0, unlike prize status, which starts at 1.
        openStatusMap.put(1, "已开奖");

        // Code 5 is skipped, so get(5) returns null.
        refundStatusMap.put(1, "已支付");
        refundStatusMap.put(2, "待退还");
        refundStatusMap.put(3, "已退还");
        refundStatusMap.put(4, "逃拍扣除保证金");
        refundStatusMap.put(6, "状态异常");

        couponTypeNames.put(0, "示例商城优惠券");
        // Types 0, 1 and 2 map to the same name.
        couponTypeNames.put(1, "示例商城优惠券");
        couponTypeNames.put(2, "示例商城优惠券");
        couponTypeNames.put(3, "示例商城特别优惠券");
        couponTypeNames.put(4, "示例商城专场优惠券");

    }

    public interface TagType {
    }

    public interface WeekAuctionSwitch {
    }

    public interface AuctionAlarmSwitch {
    }

    public interface FinishAuctionSwitch {
    }

    public interface VersionInfo {
    }

    public interface HomeIndexData {
    }


    public interface SysTheme {
    }

    public interface MuseumKeyWord {
    }

    public interface HomeArticleKeyWord {
    }

    public interface MallTypesKeyWord {
    }

    public interface MallPointsKeyWord {
    }

    public interface MallKeyWord {
    }

    public interface ArticleKeyWord {
    }

    public interface AuctionKeyWord {
    }
}
