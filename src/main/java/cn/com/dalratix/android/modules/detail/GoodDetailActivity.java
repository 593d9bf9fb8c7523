/*
 * Opens a product page from a deep-link Uri and then closes itself without showing content of its
 * own. Host "good" reads activityId and itemId, makes sure the user is signed in through
 * AlibcLogin, then asks the server for a product url. On success that url plus the user's PID is
 * opened; on failure the item's detail page or a coupon page is opened. Host "pinduoduo" hands a
 * web-view Uri to Router and finishes at once.
 */
package cn.com.dalratix.android.modules.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.base.UserModel;
import cn.com.dalratix.android.global.network.NetSub;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.youth.banner.Banner;

public class GoodDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.tvCouponGet)
    TextView tvCouponGet;
    @BindView(R.id.tvBuyOrigin)
    TextView tvBuyOrigin;
    @BindView(R.id.tvBuyWithCoupon)
    TextView tvBuyWithCoupon;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.tvProgressing)
    TextView tvProgressing;
    /**
     * Read from the deep link in onCreate before jumpLogic runs; the url request and its fallback
     * both use them.
     */
    private String tb_activityId;
    private String tb_itemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        ButterKnife.bind(this);


        Uri uri = getIntent().getData();
        String host = uri.getHost();
        switch (host) {
            case "good": //tb
                tb_activityId = getIntent().getData().getQueryParameter("activityId");
                tb_itemId = getIntent().getData().getQueryParameter("itemId");

                jumpLogic();

                break;
            case "pinduoduo": {
                tvProgressing.setText("拼多多载入中...");
                // Both query values are Uri-encoded, so ids or codes with reserved characters keep
                // the query well formed.
                Router.handle(this, UriCreator.webView("http://api.shop.example/api/goods/detail?id=" + Uri.encode(getIntent().getData().getQueryParameter("id")) + "&invitecode=" + Uri.encode(UserModel.getInvitationCode())));
                finish();
            }
        }
    }

    /**
     * Runs the coupon flow at once when already logged in. Otherwise, after a successful login it
     * first records the session in UserModel. A failed login shows the message and finishes.
     */
    private void jumpLogic() {
        //判断登陆状态
        if (!AlibcLogin.getInstance().isLogin()) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(this, new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    UserModel.onSignIn(AlibcLogin.getInstance().getSession());
                    mCouponListener.onClick(null);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showShort(msg);
                    finish();
                }
            });

        } else {
            mCouponListener.onClick(null);
        }
    }

    /**
     * Shape of the url response; only url is read.
     */
    public class BEAN {
        public String url;
    }

    /**
     * Called directly with a null view, so the lambda must not use its argument. The PID is
     * appended with "&", joining a query string already on the returned url.
     */
    private View.OnClickListener mCouponListener = view -> {
        Qifold.apiClient()
                .get("/api/v2/goods/url?itemId=" + Uri.encode(tb_itemId))
                .toObservable(BEAN.class)
                .subscribe(new NetSub<>(bean -> {
                    String goodsUrl = bean.url + "&pid=" + UserModel.getPID();
                    showPage(new AlibcPage(goodsUrl));
                    finish();
                }, e -> {
                    e.printStackTrace();

                    // When activityId is "0" the item's detail page is opened by id; otherwise a
                    // coupon page is built from both ids.
                    if ("0".equalsIgnoreCase(tb_activityId)) {
                        showPage(new AlibcDetailPage(tb_itemId));
                        finish();
                    } else {
                        // activityId and itemId are encoded; the PID and the device id are
                        // inserted as they are.
                        String couponUrl = String.format("https://uland.taobao.com/coupon/edetail?activityId=%s&pid=%s&itemId=%s&src=%s&dx=%s&deviceid=%s",
                                Uri.encode(tb_activityId), UserModel.getPID(), Uri.encode(tb_itemId), "ss", "aa", PhoneUtils.getDeviceId());
                        showPage(new AlibcPage(couponUrl));
                    }
                    finish();
                }));
    };

    private void showPage(AlibcBasePage page) {
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, true);
        // Trade outcomes only reach the log; nothing here reacts to success or failure.
        AlibcTrade.show(this, page, showParams, null, UserModel.getExParams(), new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                LogUtils.d(tradeResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("code:" + code + "  Msg:" + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same fade pair as onCreate for the closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Back presses are ignored, so the activity closes only through its own finish calls.
     */
    @Override
    public void onBackPressed() {
    }
}
