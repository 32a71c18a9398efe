/*
 * Screen that loads a privacy page into a WebView from the "url" intent extra set by
 * AboutActivity. initData starts the load and exposes this activity to page scripts under the name
 * "android". It then installs the two clients and enables JavaScript, zoom and network-only
 * loading. The WebViewClient stops one exact address from loading and hands every other link back
 * to the WebView's default handling, while the WebChromeClient logs page titles and shows script
 * alerts as native dialogs.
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

/**
 * 隐私协议
 */
public class AboutPrivacyWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            // Returning true tells the WebView the app handled this URL, so the page is not
            // loaded; the match is exact, so any extra path or other scheme does not match.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }
    };

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_about_privacy_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // When the "url" extra is absent, getStringExtra returns null and that is what loadUrl
        // receives.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.addJavascriptInterface(this,"android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据
        webSettings.setSupportZoom(true);//支持放大缩小
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected String initTitle() {
        return "隐私政策";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_check_version:

                break;
        }
    }
}
