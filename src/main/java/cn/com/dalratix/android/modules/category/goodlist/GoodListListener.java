/*
 * Callback that receives the title carried by each goods-list response.
 */
package cn.com.dalratix.android.modules.category.goodlist;

public interface GoodListListener {
    void onTitleGot(String title);
}
