/*
 * Pairs an EventType with an optional payload of any type. Both fields are set only by the
 * constructors and have no setters, so an event cannot change after it is built. A receiver reads
 * the type to pick a case, then reads the payload with getData.
 */
package com.fentanix.app.common.event;

public class Event {
    private EventType eventType;
    /**
     * Stays null when the one-argument constructor is used; a receiver must cast it to whatever
     * type the sender stored.
     */
    private Object data;

    public Event(EventType type) {
        this.eventType = type;
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * Use this constructor when the event needs a payload; the type is stored the same way as in
     * the one-argument form.
     */
    public Event(EventType type, Object data) {
        this.eventType = type;
        this.data = data;
    }

    /**
     * The constants carry no fields or values, so only a constant's identity tells one event from
     * another, for example in a switch or an equality check.
     */
    public enum EventType {
        REFRESH,
        TO_MAIN_TAB_1,
        TO_MAIN_TAB_2,
        TO_MAIN_TAB_3,
        TO_MAIN_TAB_4,
        TO_MAIN_TAB_5,
        TO_HOME_TAB_1,
        TO_HOME_TAB_2,
        TO_HOME_TAB_3,
        TO_HOME_TAB_4,
        LOGIN,
        MESSAGE,
        SHOW_FLOATING_VIEW,
        HIDE_FLOATING_VIEW,
        ACTION_PUSH_MY_MESSAGE,
        ACTION_PUSH_NEW_ACTIVITY,
        NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY,
        ON_CLICK_VIDEO_ITEM,
        HAVE_NEW_BID,
        ADD_COMMENT_NUM,
        CHANGE_TAB,
        EDIT_TAG,
        COMMENT_AND_PRAISE_NUM_CHANGED,
        SET_DEFAULT_ADDRESS,
        PHOTO_NUM_CHANGED,
        SHOW_ADD_FORUM_BUTTON,
        POST_COMMENT,
        POST_FORUM,
        EDIT_USER_INFO,
        DELETE_FORUM_COMMENT,
        GO_PURCHASED_COURSE_PAGE,
        SELECT_COUPON,
        SELECT_SPECIAL_COUPON,
        GO_MALL,
        POST_QA,
        REFRESH_LOTTERY_PRICE,
        AUCTION_LIST_FRESH,
        SEARCH_LOTTERY_FINISHED,
        SEARCH_UPDATE_PRICE,
        UPDATE_SHOP_CART_NUM,
        UPDATE_POINT_SHOP_CART_NUM,
        USE_POINT_DECUTION,
        UN_USE_POINT_DECUTION,
        AUCTION_PAY_SUCCESS,
        DEPOSIT_SUCCESS,
        BIND_MOBILE_SUCCESS,
        SUBMIT_EXPRESS_INFO_SUCCESS,
        REGISTER,
        TO_AFTER_SALE_TAB_2,
        VIDEO_PIC_PATH,
        TO_MALL_TAB_1,
        TO_MALL_TAB_2,
        TO_MALL_TAB_3,
        TO_MALL_TAB_4,
        TO_MALL_TAB_5,
        TO_AUCTION_TAB_1,
        TO_AUCTION_TAB_2,
        TO_AUCTION_TAB_3,
        TO_AUCTION_TAB_4,
        TO_AUCTION_TAB_5,
        TO_AUCTION_TAB_6,
        TO_MUSEUM_TAB_1,
        TO_MUSEUM_TAB_2,
        TO_MUSEUM_TAB_3,
        TO_SCROLL_TOP,
        CHECK_OUT_PHOTOS,
        WAIT_EVAL_NUM,
        EVAL_RULE,
        LOG_OUT,
        BACK_TO_SECKILL,
        SKU_SELECTED,
        HAD_REAL_INFO
    }
}
