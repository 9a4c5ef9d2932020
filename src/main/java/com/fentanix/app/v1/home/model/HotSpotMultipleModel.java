package com.fentanix.app.v1.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述： 首页推荐数据 多布局MultipleItem规则
 */
public class HotSpotMultipleModel<T> extends TTBaseModel implements MultiItemEntity {

    /**
     * Item type codes must not collide, because getItemType returns one of them to pick the
     * layout.
     */
    public final static int TYPE_TABS = 1; // tab
    public final static int TYPE_SMALL_BANNER = 2; // 资讯 banner
    public final static int TYPE_ARTICLE_AD = 3;  //焦点banner
    public final static int TYPE_SECTION_MORE = 4; // 更多功能文章列表
    public final static int TYPE_AUCTION = 5; // 今日拍品
    public final static int TYPE_MALL_ITEM = 7; // 商城商品
    public final static int TYPE_NEW_INFO_ITEM = 10; // 最新资讯列表

    public final static String TAB_COURSE = "课程";// tab 标签 课程
    public final static String TAB_INFO = "资讯";// tab 标签  资讯
    public final static String TAB_VIDEO = "视频";// tab 标签 视频
    public final static String TAB_DISCOVER = "活动";// tab 标签 活动
    public final static String[] tabs = {TAB_COURSE, TAB_INFO, TAB_VIDEO, TAB_DISCOVER};

    public final static String TITLE_MALL_RECOMMEND = "商城精选"; // 商城精选 section 标题

    public final static String TITLE_NEW_INFO = "最新资讯"; //最新资讯

    public final static String TITLE_TODAY_AUCTIONS = "今日拍品"; // 今日拍品

    public final static int LOCATION_LEFT = 1; // 靠左
    public final static int LOCATION_MIDDLE = 2; // 剧中
    public final static int LOCATION_RIGHT = 3; // 靠右
    public final static int LOCATION_ONE_LINE = 4; // 靠一行
    public final static int LOCATION_NO_PADDING = 5; // 无padding

    /**
     * Span sizes are shares of SPAN_SIZE_NUM (60). A span of 60 fills the whole row, and 30, 20
     * and 15 fit two, three and four items per row.
     */
    public final static int SPAN_SIZE_ONE = 60; // 老虎机 1行
    public final static int SPAN_SIZE_TWO = 30; // 老虎机 2行
    public final static int SPAN_SIZE_THREE = 20; // 老虎机 3行
    public final static int SPAN_SIZE_FOUR = 15; // 老虎机 4行
    public final static int SPAN_SIZE_NUM = 60; // 老虎机 总宽度数量

    public T model;
    public int spanSize;
    private int itemType;
    /**
     * The initial 0 matches no LOCATION_ constant, and the constructor always overwrites it.
     */
    public int location = 0;

    public HotSpotMultipleModel(int itemType, int spanSize, T model, int location) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.model = model;
        this.location = location;
    }

    /**
     * Fixed at construction, with no setter, so an item never changes layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
