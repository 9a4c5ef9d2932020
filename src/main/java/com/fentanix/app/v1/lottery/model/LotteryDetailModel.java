/*
 * Holds one auction lot as the client receives it: identity, timing, prices, media, bidding and
 * deposit state, payment details, and sale and share info. Other models in this package hang off
 * it: VideoModel for videos, EntrustModel for the user's standing bid, LastBidUser for recent
 * bidders, WinnerPayModel for the winner's payment and AuctionRcmdModel for articles. Primitive
 * fields read 0 when never set, and for status 0 is itself a listed code.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class LotteryDetailModel extends TTBaseModel {
    public long productId;
    /**
     * 拍品名称
     */
    public String productName;
    public String number;
    /**
     * 起拍价
     */
    public int startingPrice;
    /**
     * 起止时间
     */
    public long primeTime;
    /**
     * 开拍时间
     */
    public long startTime;
    /**
     * 顺延时间
     */
    public long adjustTime;
    /**
     * 结束时间
     */
    public long dueTime;

    public long raisePricePoint;

    public long myPoint;

    /**
     * 领拍用户ID
     */
    public long winnerUserId;

    public String winnerName;
    /**
     * 轮播图
     */
    public List<String> banners;
    public List<String> imgs;
    public List<String> compressImgs;
    public String cover;
    public String intro;
    public String auctionNotice;
    public String auctionAgreementLink;
    public String htmlIntro;
    public int pvNumber;
    /**
     * Banner and detail videos share the VideoModel shape. Either object field stays null when
     * unset, so check it before use.
     */
    public VideoModel bannerVideo;
    public VideoModel detailVideo;

    /**
     * 和服务器端统一的状态码
     * 0-预热中 30s~导拍 11-导拍中 12-导拍结束 13-降价中 15-降价结束 17-拍卖中 18-拍卖结束
     * 20-待支付 21-支付中 22-支付失败 23-支付完成 24-待提货 25-放弃提货 26-已提货
     */
    public int status;

    /**
     * 续拍秒数
     */
    public int offset;

    /**
     * 品牌
     */
    public String brand;

    public String backStamp;

    /**
     * 委托出价
     */
    public int savePrice;

    /**
     * 委托回显
     */
    public int showSavePriceTag;

    /**
     * 保证金状态 0 未缴纳，1已交保证金，2 不需要保证金，3 等待保证金，4审核通过，5审核失败
     */
    public int marginStatus;

    public long delegatorDisabledTime;

    /**
     * 该field已作废
     */
    public int chooseDeposit;
    /**
     * Because LastBidUser equality compares only userId and price, contains and remove on this
     * list match by those two fields.
     */
    public List<LastBidUser> lastBidUsers;

    public String bpNotAucBtnTitle;

    /**
     * 缴纳保证金说明
     */
    public String bpNotAucDialogContent;


    public String bgColor;

    /**
     * 预热时是否显示
     */
    public int playerCount;

    /**
     * 首次加载数据时有值，接收服务器推送之后则没值  ，默认值是false，所以开始加载数据之后，要手动resetShware一下hasshow的值
     */
    public boolean hasShowFinishView; // 用与显示成交结果的popwindow

    /**
     * 此数据同步于服务器端 是否已保存加价代理
     */
    public int entrusted;

    /**
     * entrustStatus inside this object uses the 1 to 14 codes listed on EntrustModel. The integer
     * entrusted field above is held separately.
     */
    public EntrustModel entrust;

    public String leadUser;

    /**
     * 保证金价格
     */
    public double marginPrice;

    /**
     * 委托出价
     */
    public int hasSavePrice;

    /**
     * 拍品分期支付信息
     */
    public WinnerPayModel winnerPayChannel;

    /**
     * 佣金
     */
    public String commission;

    public String auctionSaleName;
    public String bidderBkge;
    /**
     * The rate is a double while the matching bidderBkge is a String, so combining the two needs
     * parsing.
     */
    public double bidderBkgeRate;
    public String hammerPrice;
    public String closingCost;
    public int needMargin;
    public int lastPrice;
    public int saleStatus; //正常1   取消2
    public int publishStatus;
    public String payTime;
    /**
     * This string sits beside the long dueTime, and nothing in the model derives one from the
     * other, so each must be set on its own.
     */
    public String formatDueTime;
    public String formatStartTime;  //开拍时间格式化 yyyy.MM.dd
    public List<AuctionRcmdModel> recommendArticles;
    /**
     * 可摘牌价格串
     */
    public String winnerUserGainPoint;

    /**
     * 初始状态，用于处理锚点跳转标记位
     */
    public int initState;

    public long sysTime;

    public int bp;

    public String auctionSaleNo;
    public long auctionSaleId;

    public String age ;
    public String condition;
    public String conditionDesc;
    public String attribute;
    public String shareLink;

    public long theAuctionMyPoint;
}
