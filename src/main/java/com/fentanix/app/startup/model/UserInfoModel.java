/*
 * Holds a user's profile, counters, login state and relationship to the current user; it
 * implements Serializable directly instead of extending TTBaseModel, so it can be passed wherever
 * a Serializable is required.
 */
package com.fentanix.app.startup.model;

import com.fentanix.app.v1.personal.model.InviteActModel;

import java.io.Serializable;

public class UserInfoModel implements Serializable{
    public String amount; // 余额   单位: 分
    public int articleCount; // 收藏文章数
    public String avatar;
    /**
     * Typed as Object, as are mobile, userEntity and clientId, so readers must cast or check the
     * runtime type before using the value.
     */
    public Object birthday;
    public int couponCount; //优惠券数量
    public int favoriteCount; // 收藏内容数量
    public int favoritesCount; // 收藏定荣录数量
    public int followerCount; // 粉丝数
    public int followingCount; // 关注数
    public String gender; // 性别
    public long id;
    public String intro;
    public long loginTime;
    public int loginType;
    public Object mobile;
    public int payedCourseCount; // 已经支付但是没有直播的直播数量
    public int postCount; // 我的帖子数量
    public int prePayCount;
    public int preReceiveCount;
    public String bMobile;
    public String bWx;

    public String status;    // active表示账号启用 inactive表示账号冻结
    public String title;
    public String token;
    public long totalPoints;
    public Object userEntity;

    public String userName;  // 用户名
    public int userIsEntrustWhiteList; // 是否是代客下单白名单用户 1 是 0 不是


    public String device;
    /**
     * nickName, openId and token are the fields ThirdLoginRequest copies into its request body.
     */
    public String openId;
    public String nickName;
    public Object clientId;
    public long userId;

    public int authUser;
    public int userType;

    public InviteActModel inviterAct;
    public int friendStatus; // 自己与当前登录的用户的关系  0:未相互关注  1:我关注的对方未关注我  2:对方关注我， 但是我未关注对方  3:相互关注
    public int waitEvaluation;
    public int shoppingBagCount;
    public int productCouponCount;
    /**
     * Named values for friendStatus; compare friendStatus against these rather than the bare
     * numbers 0 to 3.
     */
    public interface Friendype {
        public static final int NOT_FOCUS_EACH_OTHER =0;
        public static final int HAS_FOCUS_OTHERS =1;
        public static final int HAS_FOCUS_ME =2;
        public static final int FOCUS_EACH_OTHER =3;
    }



}
