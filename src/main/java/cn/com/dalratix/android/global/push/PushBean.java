/*
 * Plain holder for one push task, filled by Gson from the custom JSON array.
 */
package cn.com.dalratix.android.global.push;

public class PushBean {

    public String type;
    public String key;
    public String value;
    public String url;
    public String title;
    public String desc;
    public String action;
}
