/*
 * Shows a web page inside the app. onCreate reads the page address from the "url" query parameter
 * of the launching Intent's data URI, tunes the WebView settings and loads the page. Links
 * starting with "http" stay in the WebView, and any other scheme is turned into an action URI and
 * handed to Router. Each page title the WebView reports replaces the header text. The back key
 * steps back through WebView history before it leaves the activity.
 */
package cn.com.dalratix.android.modules.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.BaseActivity;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.network.NormalInterceptor;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;
import cn.com.dalratix.android.modules.widget.HeaderView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.header)
    HeaderView header;
    @BindView(R.id.webView)
    WebView webView;

    // shouldOverrideUrlLoading return true： 截断WebView继续加载 false：WebView继续加载自身
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The "http" prefix also matches "https", so both load in place; returning false lets
            // the WebView follow the link itself.
            if (url.startsWith("http")) {
                return false;
            }
            // Any other address is an in-app action: UriCreator builds a URI from it and Router
            // opens the matching screen, while returning true keeps the WebView from trying to
            // load it.
            Router.handle(WebViewActivity.this, UriCreator.fromAction(url));
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // 接收网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The header follows the page, so its text changes each time a newly loaded page
            // reports its title.
            header.setTitle(title);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // The header's default back icon closes the activity at once, unlike the hardware back
        // key, which first walks the WebView history.
        header.setLeft(v -> finish());

        Uri uri = getIntent().getData();
        // The launching Intent must carry a data URI; getQueryParameter returns the decoded value
        // of its "url" parameter.
        String url = uri.getQueryParameter("url");

        String userAgent = webView.getSettings().getUserAgentString();
        // The platform user agent is kept, and NormalInterceptor.userAgent is appended after a
        // single space.
        webView.getSettings().setUserAgentString(userAgent + " " + NormalInterceptor.userAgent);
        // Overview mode plus a wide viewport fit wide pages to the screen width; zoom is
        // pinch-only because the on-screen controls are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // App cache files go in a "webview" folder under the application's cache directory.
        webView.getSettings().setAppCachePath(Qifold.application().getCacheDir().getPath() + "/webview");
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Both clients are set before loadUrl, so the first navigation and its title already pass
        // through them.
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果返回键按下，并且webView可以返回
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //webview返回上一个页面
            webView.goBack();
            //拦截对返回按钮事件的处理，不再走Activity栈
            return true;
        }
        // With no WebView history left, the key falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
