/*
 * Shows one saved track record received under the "bean" extra, and refreshViews fills the title,
 * distance, speed, altitude range, duration, remark and point list from that model. The map screen
 * and the edit screen both receive the same model and are started with request code 1. When either
 * returns result code 1 with a new "bean", the model is replaced, the views are rebuilt and the
 * new model becomes this screen's own result. That result lets the list screen that opened this
 * one swap in the changed entry. The edited flag makes the toolbar arrow send the model back as
 * well.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.List;

/**
 * 跟踪记录详情
 */
public class LineFollowDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_map)
    Button btnMap;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    LineFollowModel model;
    /**
     * Set to true once a child screen returns a changed model, and read by the navigation click.
     * It starts false and nothing here resets it.
     */
    boolean edited;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_detail;
    }

    @Override
    protected String initTitle() {
        return "详情";
    }

    @Override
    protected void initData() {
        super.initData();
        // refreshViews reads the model straight away, so the caller must always put a
        // LineFollowModel under "bean". A missing extra makes the first getter throw.
        model = (LineFollowModel) getIntent().getSerializableExtra("bean");
        refreshViews();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnMap.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            // 结束当前界面时，把最新的对象传回
            if (edited) {
                Intent intent = new Intent();
                intent.putExtra("bean", model);
                setResult(1, intent);
            }
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the map and edit screens started from here. Result code 1
        // means the child put a changed model under "bean".
        if (requestCode == 1 && resultCode == 1) {
            edited = true;
            model = (LineFollowModel) data.getSerializableExtra("bean");
            refreshViews();
            Intent result = new Intent();
            result.putExtra("bean", model);
            // The result is set here and not only in the arrow handler, so a system back press
            // also hands the changed model to the caller.
            setResult(1, result);

            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_map:
                Intent intent = new Intent(getBaseActivity(), LineFollowMapDetailActivity.class);
                intent.putExtra("bean", model);
                // Uses the same request code as the edit menu item, so onActivityResult handles a
                // model returned by either screen in the same way.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_detail, menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_edit) {
                    Intent intent = new Intent(getBaseActivity(), LineFollowEditActivity.class);
                    intent.putExtra("bean", model);
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * Rebuilds every view from the current model, including a new adapter each time, so it can be
     * called again after each returned edit.
     */
    private void refreshViews() {
        // 标题
        tvToolbarTitle.setText(model.getName());

        // 距离
        TrackStatistics.displayDistance(model.getDistance(), tvDistance, tvDistanceUnit);

        // 速度
        double speedFromKilometre = ChronometerUtils2.calculateSpeed(model.getDistance(), DateUtils.durationBetween(model.getStartTime(), model.getEndTime()));
        // 距离大于100，才显示速度
        if (((int) MathUtils.roundTo(model.getDistance(), 0)) > 100) {
            tvSpeed.setText(MathUtils.roundTo(speedFromKilometre, 2) + "");
        } else {
            tvSpeed.setText("-");
        }

        // 海拔
        tvHeight.setText(MathUtils.roundTo(model.getHeightMin(), 2) + "-" + MathUtils.roundTo(model.getHeightMax(), 2));

        // 用时
        tvCostTime.setText(DateUtils.formatDurationText(model.getStartTime(), model.getEndTime()));

        // 备注
        tvRemark.setText(model.getRemark());

        // 先转成 JSON 文本，再按 LatLngDto 解析
        String latngs = JSON.parseArray(model.getPoints()).toJSONString();
        List<LatLngDto> points = JSON.parseArray(latngs, LatLngDto.class);

        PointListAdapter adapter = new PointListAdapter(getBaseActivity(), points);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }
}
