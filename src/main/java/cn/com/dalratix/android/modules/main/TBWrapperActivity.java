/*
 * Opens the library's my-orders page as a native page, passing the extra parameters held by
 * UserModel. It then finishes at once, so this activity shows nothing of its own. Trade success
 * and failure are only logged.
 */
package cn.com.dalratix.android.modules.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.UserModel;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.blankj.utilcode.util.LogUtils;

public class TBWrapperActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getData().getPath();
        AlibcTrade.show(this, new AlibcMyOrdersPage(0, true), new AlibcShowParams(OpenType.Native, false), null, UserModel.getExParams(), new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                LogUtils.d(tradeResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("code:" + code + "  msg:" + msg);
            }
        });
        // Finishing right after the show call means this activity does not stay on screen or in
        // the back stack.
        finish();
    }
}
