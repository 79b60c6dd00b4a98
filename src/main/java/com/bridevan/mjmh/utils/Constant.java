/*
 * Holds the app-wide values other code reads: the signed-in token, the API server addresses, the
 * labels and ranges behind the filter and form pickers, and builders for web page addresses. TOKEN
 * is the one mutable shared value; toSimpleAddUrl reads it at call time, so an address built
 * before sign-in carries an empty token. The page builders join the web_base_url setting, a page
 * name and the id, then add either the token, for viewing inside the app, or a share_id, for
 * sharing.
 */
package com.bridevan.mjmh.utils;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.app.App;

/**
 * The signed-in token, the option tables the filter and form screens index, and the web pages the
 * app opens. Each *_TEXT table runs parallel to its *_INDEX table: row i is the {start, end} sent
 * for label i; {0, 0} means no filter and an end of 0 means no upper bound.
 */
public class Constant {

    /**
     * The signed-in user's token, sent as apptoken; empty when signed out.
     */
    public static String TOKEN = "";

    /**
     * When set (by tests), used instead of the api_base_url setting.
     */
    public static String API_BASE_URL;

    public static String getApiBaseUrl() {
        // The test override wins whenever it is non-null; otherwise the string resource is read
        // through App.getInstance(), so the app must already be running.
        return API_BASE_URL != null ? API_BASE_URL : App.getInstance().getString(R.string.api_base_url);
    }

    /**
     * When set (by tests), used instead of the wx_api_base_url setting.
     */
    public static String WX_API_BASE_URL;

    public static String getWxApiBaseUrl() {
        return WX_API_BASE_URL != null ? WX_API_BASE_URL : App.getInstance().getString(R.string.wx_api_base_url);
    }

    private static String web(String page, String id) {
        // The id is appended as it stands; the result has exactly one query parameter, so callers
        // add more with '&'.
        return App.getInstance().getString(R.string.web_base_url) + page + "?id=" + id;
    }

    // ---------------------------------------------------------------- filter tabs

    public static final String[] HOUSE_SELECT_LABELS = {"区域", "价格", "户型", "面积"};
    public static final String[] CUSTOM_SELECT_LABELS = {"风格", "用途", "预算", "面积"};

    public static final String[] SELECT_ROOM_TEXT = {"不限", "一室", "二室", "三室", "四室", "五室及以上"};
    /**
     * Row 2 sends {2, 2}, exactly two rooms; the last row {5, 0} means five rooms and more.
     */
    public static final int[][] SELECT_ROOM_INDEX = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 0}};

    /** Average price of a new house, yuan per square metre. */
    public static final String[] SELECT_NEW_HOUSE_PRICE_TEXT = {"不限", "1万以下", "1-2万", "2-3万", "3-5万", "5-8万", "8万以上"};
    /**
     * Row 2 sends {10000, 20000}; the first row {0, 0} drops the filter, while {0, 10000} keeps
     * only prices below 10000.
     */
    public static final int[][] SELECT_NEW_HOUSE_PRICE_INDEX = {{0, 0}, {0, 10000}, {10000, 20000}, {20000, 30000},
            {30000, 50000}, {50000, 80000}, {80000, 0}};

    /** Monthly rent, yuan. */
    public static final String[] SELECT_RENT_HOUSE_PRICE_TEXT = {"不限", "1000元以下", "1000-2000元", "2000-3000元",
            "3000-5000元", "5000-8000元", "8000元以上"};
    public static final int[][] SELECT_RENT_HOUSE_PRICE_INDEX = {{0, 0}, {0, 1000}, {1000, 2000}, {2000, 3000},
            {3000, 5000}, {5000, 8000}, {8000, 0}};

    /** Decoration budget, ten thousand yuan. */
    public static final String[] SELECT_PRICE_TEXT = {"不限", "5万以下", "5-10万", "10-20万", "20-50万", "50万以上"};
    /**
     * In units of ten thousand yuan, so {5, 10} covers 50,000 to 100,000 yuan.
     */
    public static final int[][] SELECT_PRICE_INDEX = {{0, 0}, {0, 5}, {5, 10}, {10, 20}, {20, 50}, {50, 0}};

    /** Floor area, square metres. */
    public static final String[] SELECT_AREA_TEXT = {"不限", "50㎡以下", "50-70㎡", "70-90㎡", "90-120㎡", "120-150㎡", "150㎡以上"};
    /**
     * Each *_INDEX table must keep the row count and order of its *_TEXT table, because the index
     * of the picked label selects the row.
     */
    public static final int[][] SELECT_AREA_INDEX = {{0, 0}, {0, 50}, {50, 70}, {70, 90}, {90, 120}, {120, 150}, {150, 0}};

    // ---------------------------------------------------------------- form pickers

    public static final String[] SELECT_SHARE_ROOM_TEXT = {"一室一厅", "两室一厅", "两室两厅", "三室一厅", "三室两厅",
            "四室两厅", "复式", "别墅"};
    public static final String[] SELECT_SHARE_ROOM_YEAR = {"50后", "60后", "70后", "80后", "90后", "00后"};

    public static final String[] HOUSE_SELECT_DIRECTION = {"东", "南", "西", "北", "东南", "东北", "西南", "西北", "南北", "东西"};
    public static final String[] HOUSE_SELECT_BUILD_TYPE = {"板楼", "塔楼", "板塔结合", "平房", "别墅"};
    public static final String[] HOUSE_SELECT_DECORATION = {"毛坯", "简装", "精装", "豪装"};
    public static final String[] HOUSE_SELECT_HAVE_OR_NONE = {"有", "无"};
    public static final String[] HOUSE_FACILITY_TEXT = {"床", "衣柜", "沙发", "电视", "冰箱", "洗衣机", "空调", "热水器",
            "宽带", "暖气", "天然气", "可做饭"};

    /** Rental periods; StringUtils.removeCn turns each into its number of months. */
    public static final String[] TWELE_MONTH = {"1个月", "2个月", "3个月", "4个月", "5个月", "6个月", "7个月", "8个月",
            "9个月", "10个月", "11个月", "12个月"};

    /** Index + 1 is the visit_day_type: 1 any day, 2 weekdays, 3 weekends. */
    public static final String[] VISIT_DATE = {"随时", "工作日", "周末"};
    /** Index + 1 is the visit_time_type: 1 all day, 2 morning, 3 afternoon, 4 evening. */
    public static final String[] VISIT_TIME = {"全天", "上午", "下午", "晚上"};

    // ---------------------------------------------------------------- order tabs (status per tab in each fragment)

    /** Statuses 0, 1, 4, 8, 16. */
    public static final String[] ORDER_STATUS_STORE = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /** Statuses 0, 1, 4, 8, 16. */
    public static final String[] ORDER_STATUS_RENT = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /** Statuses 0, 1, 10, 20. */
    public static final String[] ORDER_STATUS_ACTIVE = {"全部", "待付款", "已取消", "已付款"};
    /** Statuses 0, 1, 20, 10. */
    public static final String[] ORDER_STATUS_CUSTOM = {"全部", "待付款", "已付款", "已取消"};

    // ---------------------------------------------------------------- web pages
    // Pages opened in the app carry the token; links made for sharing carry the sharer instead.

    public static String toSimpleAddUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // Joins with '&' when the address already has a query and with '?' otherwise:
        // "a.html?id=5" becomes "a.html?id=5&apptoken=T" and "a.html" becomes "a.html?apptoken=T".
        // An empty address stays empty rather than gaining a bare token.
        return url + (url.contains("?") ? "&" : "?") + "apptoken=" + TOKEN;
    }

    public static String toInfoDetail(String id) {
        // Shown inside the app, so the address carries the token.
        return toSimpleAddUrl(web("info.html", id));
    }

    public static String toInfoDetail(String id, int memberId) {
        // Sharing form: share_id names the sharing member, and no token is added.
        return web("info.html", id) + "&share_id=" + memberId;
    }

    public static String toVideoDetail(String id) {
        return toSimpleAddUrl(web("video.html", id));
    }

    public static String toVideoDetail(String id, int memberId) {
        return web("video.html", id) + "&share_id=" + memberId;
    }

    public static String toActiveDetail(String id) {
        return toSimpleAddUrl(web("active.html", id));
    }

    public static String toActiveDetail(String id, int memberId) {
        return web("active.html", id) + "&share_id=" + memberId;
    }

    public static String toCustomDetail(String id) {
        return toSimpleAddUrl(web("custom.html", id));
    }

    public static String toCustomDetail(String id, int memberId) {
        return web("custom.html", id) + "&share_id=" + memberId;
    }

    public static String toNewHouseDetail(String id) {
        return toSimpleAddUrl(web("new_house.html", id));
    }

    public static String toRentHouseDetail(String id) {
        return toSimpleAddUrl(web("rent_house.html", id));
    }

    public static String toTopIntegral() {
        // There is no id here, so the base address and page name are joined directly and only the
        // token is added.
        return toSimpleAddUrl(App.getInstance().getString(R.string.web_base_url) + "integral_top.html");
    }
}
