package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述：主题资源
 */
public class ThemeResourseModel extends TTBaseModel {

    /**
     * colors : {"navBar_bgr":"#273949","navList_selColor":"#ffffff","navList_unSelColor":"#7d92aa","tabbar_bgr":"#ffffff","my_header_bgr":"#00384b","my_header_userInfo_textColor":"#ffffff","search_phtextColor":"#ffffff","my_header_userName_textColor":"#ffffff","serach_bgr":"#1C2C3D"}
     * coordinators : {"GFTabBarImageSize":"1"}
     * darkbg : 1  0：白色文字，1 深色文字
     * hideseparator : 0 底部tab底部线条，0：显示  1：隐藏
     */

    public ColorsBean colors;
    public CoordinatorsBean coordinators;
    public int darkbg;
    public int hideseparator;

    /**
     * Colors are Strings in the sample's #RRGGBB form and must be parsed before use. Field names
     * mirror the payload keys character for character.
     */
    public static class ColorsBean {
        /**
         * navBar_bgr : #273949
         * navList_selColor : #ffffff
         * navList_unSelColor : #7d92aa
         * tabbar_bgr : #ffffff
         * my_header_bgr : #00384b
         * my_header_userInfo_textColor : #ffffff
         * search_phtextColor : #ffffff
         * my_header_userName_textColor : #ffffff
         * serach_bgr : #1C2C3D
         */

        public String navBar_bgr; // 顶部导航背景色
        public String navList_selColor; // 顶部导航tab 选中颜色
        public String navList_unSelColor; // 顶部导航tab 未选中颜色
        public String tabbar_bgr; // 底部导航栏背景图
        public String my_header_bgr;// 个人中心背景色
        public String my_header_userInfo_textColor; // 个人中心 文本头信息文字颜色
        public String search_phtextColor;// 首页搜索框字体颜色
        public String my_header_userName_textColor;// 个人中心用户名字颜色
        /**
         * The key is spelled serach_bgr in the payload, so keep the field name matching it.
         */
        public String serach_bgr;// 首页顶部导航搜索框颜色

    }

    /**
     * GFTabBarImageSize is a String holding a size code and must be parsed before use.
     */
    public static class CoordinatorsBean {
        /**
         * GFTabBarImageSize : 1
         */

        public String GFTabBarImageSize;// (底部导航栏的icon选中的尺寸大小，默认值是0，倍数) 1:选择图标为 25X25 底部导航 64X64 2：选择图标为 32X32 底部导航 64X64 3：选择图标为 50X50 底部导航 96X96


    }
}
