package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;

/**
 * The web page that banners and rule links open with their BannerV1Model under "data": the same screen as the
 * mall's list page, under the name these callers use.
 */
public class LotteryWebActivity extends MallListWebActivity {
}
