/*
 * Screen showing the privacy policy as local text: it shares the agreement screen's layout, finds
 * the content TextView in initView, and in initData fills it with the privacy string resource
 * parsed from HTML.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

/**
 * 隐私政策
 */
public class AboutPrivacyActivity extends BaseActivity {

    TextView privacyView;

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
        privacyView = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initView having assigned privacyView first.
        privacyView.setText(Html.fromHtml(getResources().getString(R.string.hidepolicy)));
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
        view.getId();
    }
}
