/*
 * Menu screen for forestry tools with two tappable rows: one opens the collection form and the
 * other opens the felling form. If this screen was started with a nonzero "status" extra, the
 * LocationInfo it got under "loc" is passed on to the collection form with status 1. Otherwise
 * status 0 is sent, so the form asks for manual entry. The banner is refreshed on every resume.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

public class ForestryActivity extends BaseActivity {

    @BindView(R.id.lyCollect)
    LinearLayout lyCollect;
    @BindView(R.id.lyFell)
    LinearLayout lyFell;

    //广告条
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry;
    }

    @Override
    protected String initTitle() {
        return "林业管理";
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both rows route to onClick below; passing this works because the activity is an
        // OnClickListener through its base class.
        lyCollect.setOnClickListener(this);
        lyFell.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lyCollect://采集
                Intent intent = new Intent(getBaseActivity(), ForestryCollectAddActivity.class);
                // Any status other than 0 counts as having a location, so status 2, for example,
                // is forwarded as 1 together with the loc extra.
                int status = getIntent().getIntExtra("status", 0);
                if (status == 0) {
                    intent.putExtra("status", 0);
                } else {
                    LocationInfo loc = (LocationInfo) getIntent().getSerializableExtra("loc");
                    intent.putExtra("status", 1);
                    intent.putExtra("loc", loc);
                }
                startActivity(intent);
                break;
            case R.id.lyFell://采伐
                startActivity(ForestryFellAddActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //显示广告条
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
