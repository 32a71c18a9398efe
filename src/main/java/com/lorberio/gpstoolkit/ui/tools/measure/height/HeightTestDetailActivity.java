/*
 * Shows one altitude test record that arrives as the "bean" extra, filling summary text views and
 * a list of points parsed from the record's JSON point string. The menu item opens
 * HeightTestEditActivity with request code 1. When that returns result code 1, the returned bean
 * replaces the shown one, the views are rebuilt, and result code 1 with the new bean is set for
 * this screen's own caller. The edited flag lets the toolbar back button repeat that result before
 * finishing.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PointListAdapter;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.util.List;

/**
 * Shows one saved altitude test and hands an edited copy back to the caller when the user leaves.
 */
public class HeightTestDetailActivity extends BaseActivity {
    /**
     * The record on screen; after an edit it is replaced by the returned object rather than
     * changed field by field.
     */
    HeightTestModel heightTest;
    /**
     * Becomes true only in onActivityResult after an accepted edit, and is read by the toolbar
     * back listener.
     */
    boolean edited;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvDistance)
    TextView tvHeight;
    @BindView(R.id.tvDistanceUnit)
    TextView tvHeightUnit;
    @BindView(R.id.tvHeightRange)
    TextView tvHeightRange;
    @BindView(R.id.tvPressureRange)
    TextView tvPressureRange;
    @BindView(R.id.tvCostTime)
    TextView tvCostTime;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Rebuilds every view from heightTest, so heightTest must be assigned first; it runs on first
     * load and again after each edit, creating a new adapter each time.
     */
    private void refreshViews() {
        //标题
        tvToolbarTitle.setText(heightTest.getName());

        // 海拔
        TrackStatistics.displayDistance(heightTest.getHeightAvg(),tvHeight,tvHeightUnit);
        // Minimum and maximum are each rounded to two places by MathUtils.roundTo and joined with
        // a hyphen, with no unit attached.
        tvHeightRange.setText(MathUtils.roundTo(heightTest.getHeightMin(),2)+"-"+ MathUtils.roundTo(heightTest.getHeightMax(),2));
        tvPressureRange.setText(MathUtils.roundTo(heightTest.getPressureMin(),2)+"-"+ MathUtils.roundTo(heightTest.getPressureMax(),2));
        // Duration text is computed from the stored start and end times, not measured here.
        tvCostTime.setText(DateUtils.formatDurationText(heightTest.getStartTime(),heightTest.getEndTime()));
        tvRemark.setText(heightTest.getRemark());

        //位置列表
        List<LatLngDto> points = JSON.parseArray(JSON.parseArray(heightTest.getPoints()).toJSONString(),LatLngDto.class);
        // The points list comes from parsing the stored string into a generic JSON array,
        // serialising it again, and only then binding it to LatLngDto.
        PointListAdapter pointAdapter = new PointListAdapter(getBaseActivity(),points);
        // Nested scrolling is turned off for this list.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(pointAdapter);
    }


    @Override
    protected String initTitle() {
        return "详情";
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra must be present, because refreshViews dereferences heightTest straight away.
        heightTest = (HeightTestModel) getIntent().getSerializableExtra("bean");
        refreshViews();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_height_test_detail;
    }

    @Override
    protected void initView() {
        //toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            //标题栏返回事件
            public void onClick(View v) {
                if(edited){
                    Intent intent = new Intent();
                    intent.putExtra("bean", heightTest);
                    // Result code 1 is the value HeightTestListActivity checks before replacing
                    // its row.
                    setResult(1,intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled; any other result leaves the screen
        // unchanged.
        if (requestCode == 1 && resultCode == 1) {
            edited = true;
            heightTest = (HeightTestModel) data.getSerializableExtra("bean");
            Intent result = new Intent();
            result.putExtra("bean", heightTest);
            // Setting the result here already covers a system back press, which finishes with this
            // result even without the toolbar listener.
            setResult(1, result);
            refreshViews();
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_more, menu);
        //菜单项栏点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_more:
                        Intent intent = new Intent(getBaseActivity(), HeightTestEditActivity.class);
                        intent.putExtra("bean", heightTest);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
                // Returning false reports the item as not consumed, even after starting the edit
                // screen.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner check runs on every resume, not only on creation.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
