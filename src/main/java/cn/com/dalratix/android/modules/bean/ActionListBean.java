/*
 * Plain data holder for one action row, with a separator flag.
 */
package cn.com.dalratix.android.modules.bean;

public class ActionListBean {

    public String name;
    public String icon;
    public String action;
    public String desc;
    public boolean seperator;
}
