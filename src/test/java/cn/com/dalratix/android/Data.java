/*
 * Static factories for test data. They build CategoryBean and GoodBean objects whose fields are
 * derived from the given ids. They also build maps shaped like the goods-list answer and the
 * /api/app/ answer, which TestBackend.ok can serialise into its envelope.
 */
package cn.com.dalratix.android;

import cn.com.dalratix.android.modules.bean.CategoryBean;
import cn.com.dalratix.android.modules.bean.GoodBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend answers made for the tests, in the shapes the app parses.
 */
public final class Data {
    private Data() {
    }

    public static CategoryBean category(String name, String cid) {
        CategoryBean bean = new CategoryBean();
        bean.name = name;
        bean.pic = "http://127.0.0.1:1/" + cid + ".png";
        // The cid appears both in the picture address and in the action, so a test can tell which
        // category an action belongs to.
        bean.action = "tdd://category?cid=" + cid;
        return bean;
    }

    public static List<CategoryBean> categories(String... names) {
        CategoryBean[] beans = new CategoryBean[names.length];
        for (int i = 0; i < names.length; i++) {
            // Cids are positions as strings: categories("A", "B") gives cid 0 to A and cid 1 to B.
            beans[i] = category(names[i], String.valueOf(i));
        }
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // elements throws.
        return Arrays.asList(beans);
    }

    /** A taobao good; pdd makes it a PDD one. */
    public static GoodBean good(String id, boolean pdd) {
        GoodBean bean = new GoodBean();
        bean.id = id;
        bean.title = "商品" + id;
        bean.short_title = "短" + id;
        bean.price = 20;
        bean.zk_price = 15;
        bean.price_title = pdd ? "拼多多" : "淘宝价";
        bean.coupon_id = "c" + id;
        bean.btn_text = "领券";
        bean.sales = 100;
        bean.express = "";
        bean.action = pdd ? "tdd://pinduoduo?id=" + id : "tdd://good?itemId=" + id + "&activityId=a" + id;
        return bean;
    }

    /** A goods list answer: {title, goods}. */
    public static Map<String, Object> goods(String title, GoodBean... goods) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("goods", Arrays.asList(goods));
        return map;
    }

    /** The /api/app/ answer: one banner, one group entry and the pid. */
    public static Map<String, Object> app(String pid, String groupName, String groupAction) {
        Map<String, Object> banner = new HashMap<>();
        banner.put("pic", "http://127.0.0.1:1/banner.png");
        // The banner and the single group carry the same groupAction, so either entry leads a test
        // to the same action.
        banner.put("action", groupAction);
        Map<String, Object> group = new HashMap<>();
        group.put("name", groupName);
        group.put("pic", "http://127.0.0.1:1/group.png");
        group.put("action", groupAction);
        Map<String, Object> map = new HashMap<>();
        map.put("banner", Arrays.asList(banner));
        map.put("group", Arrays.asList(group));
        map.put("pid", pid);
        return map;
    }
}
