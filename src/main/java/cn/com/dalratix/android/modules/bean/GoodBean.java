/*
 * Plain data holder for one goods entry: prices and commission as floats, coupon details, a sales
 * count and an action string, all as public fields.
 */
package cn.com.dalratix.android.modules.bean;

public class GoodBean {

    public String pic;
    public String title;
    public float price;
    public String express;
    public String short_title;
    public String introduce;
    public String coupon_id;
    public float coupon_price;
    public String coupon_start_time;
    public String coupon_end_time;
    public int coupon_number;
    public float commission;
    public String price_title;
    public String btn_text;
    public String reap;
    public int sales;
    public String action;
    public String goods_id;
    public float zk_price;
    public String id;
}
