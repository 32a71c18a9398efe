/*
 * Screen showing the user agreement: it reuses the privacy layout, looks up its content TextView
 * in initView, and in initData fills it with the agreement string resource rendered from HTML.
 * initView has to run before initData, or agreementView is still null.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class AboutAgreeActivity extends BaseActivity {

    TextView agreementView;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_about_privacy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initView() {
        agreementView = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        // Html.fromHtml turns the markup stored in the string resource into styled text before it
        // is shown.
        agreementView.setText(Html.fromHtml(getResources().getString(R.string.agreement)));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected String initTitle() {
        return "用户协议";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_check_version:
                Toast.makeText(getApplicationContext(), "当前应用已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
