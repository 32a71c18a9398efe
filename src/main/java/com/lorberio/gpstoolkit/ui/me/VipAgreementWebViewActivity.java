/*
 * Shows the VIP service agreement page in a WebView. initData loads AppConstants.vipAgreementUrl
 * and adds this activity as a JavaScript interface named android. It then installs a page client
 * that blocks one fixed URL and a chrome client that turns page alerts into native dialogs.
 * Finally it enables JavaScript, turns off caching and allows zoom.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;

public class VipAgreementWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    /**
     * 获取初始化标题元素
     */
    @Override
    protected String initTitle() {
        return "会员服务协议";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_vip_agreement_webview;
    }

    @Override
    protected void initView() {

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        webView.loadUrl(AppConstants.vipAgreementUrl);
        // Methods of this activity that carry @JavascriptInterface become callable from page
        // scripts as android.methodName.
        webView.addJavascriptInterface(this, "android");//添加js交互接口类
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置加载缓存的方式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

    }


    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            // Only this exact string matches. The same host over https, or with a path or query,
            // falls through to the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;//返回true确实是没有加载，用户点击后也是没有反应
            }
            // For this overload the default returns false, so the WebView loads every other URL
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {


        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            //定义我们自己的alert弹窗效果
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
            // A null listener means pressing the button only closes the dialog.
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the page's script continues without waiting for
            // the dialog to be closed.
            result.confirm();
            // Returning true tells the WebView the alert was handled, so its own dialog is not
            // shown.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is only logged, not shown in the screen's title.
            Log.i("webview", "网页标题:" + title);
        }
    };
}
