/*
 * Shows one stored line measurement. initData reads the LineTestModel passed as the "bean" extra,
 * and fillViews renders its name, distance, speed, elapsed time, remark and point list. The map
 * button and the toolbar edit item each send the bean to another screen with request code 1. When
 * either returns result code 1, it brings back an updated bean. That bean replaces the field, is
 * redrawn, and is set as this screen's own result so the screen that opened it can update its
 * copy.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PointListAdapter;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.util.List;

public class LineMeasureDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_map)
    Button btnMap;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * The record currently on screen; replaced whenever a child screen returns result code 1.
     */
    LineTestModel bean;
    /**
     * Set only in onActivityResult; the toolbar back handler reads it to decide whether to return
     * the bean.
     */
    boolean modified;//是否修改了数据


    @Override
    protected void initData() {
        super.initData();
        bean = (LineTestModel) getIntent().getSerializableExtra("bean");
        fillViews();
    }


    @Override
    protected void initListener() {
        super.initListener();

        btnMap.setOnClickListener(this);
    }


    @Override
    protected void initView() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 plus the bean tells the caller to replace its copy; when nothing
                // was modified no result is set here.
                if(modified){
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(1, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the edited bean. Setting the result here, and not only in the
        // toolbar handler, means that leaving by the system back button also returns the update.
        if(requestCode == 1 && resultCode == 1){
            modified = true;
            bean = (LineTestModel) data.getSerializableExtra("bean");
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(1, intent);
            fillViews();
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }else if(requestCode == 1 && resultCode == 2){
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 50);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.btn_map:
                Intent intent = new Intent(getBaseActivity(), LineMeasureMapDetailActivity.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Recomputes every view from bean, so it can be called again after an edit; each call also
     * builds a fresh adapter and layout manager for the point list.
     */
    private void fillViews() {
        tvToolbarTitle.setText(bean.getName());
        TrackStatistics.displayDistance(bean.getDistance(), tvDistance, tvDistanceUnit);
        // Speed is derived from the distance and from the duration between start and end time,
        // computed by ChronometerUtils2 and DateUtils.
        double speed = ChronometerUtils2.calculateSpeed(bean.getDistance(), DateUtils.durationBetween(bean.getStartTime(), bean.getEndTime()));
        // Speed is shown only when the distance, rounded by MathUtils.roundTo with 0 places,
        // exceeds 100. A distance rounding to 100 shows "-"; one rounding to 101 shows the speed
        // rounded to two places.
        if((int) MathUtils.roundTo(bean.getDistance(), 0) > 100){
            tvSpeed.setText(MathUtils.roundTo(speed, 2) + "");
        }else {
            tvSpeed.setText("-");
        }

        tvCostTime.setText(DateUtils.formatDurationText(bean.getStartTime(), bean.getEndTime()));
        tvRemark.setText(bean.getRemark());

        // The points string is parsed as a JSON array, written back to JSON text and parsed again
        // into LatLngDto objects; fastjson throws if the text is not a JSON array.
        List<LatLngDto> pointList = JSON.parseArray(JSON.parseArray(bean.getPoints()).toJSONString(), LatLngDto.class);
        PointListAdapter adapter = new PointListAdapter(getBaseActivity(), pointList);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_edit_menu, menu);
        // The edit item opens the edit screen with the same request code 1 as the map screen, so
        // onActivityResult treats both results alike; returning false leaves the event unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.edit:
                        Intent intent = new Intent(getBaseActivity(), LineMeasureEditActivity.class);
                        intent.putExtra("bean", bean);
                        startActivityForResult(intent, 1);
                        break;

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

    @Override
    protected String initTitle() {
        return "详情";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure_detail;
    }
}
