/*
 * Shows one saved area measurement, received as a serialized AreaTestModel under the "bean" extra:
 * its name as title, area, perimeter, elapsed time, remark and the list of recorded points. The
 * map button and the edit menu item both open their screens with request code 1 and the same
 * model. A result code of 1 brings back an edited model, which is redisplayed and forwarded as
 * this screen's own result so the caller can refresh. Toolbar navigation repeats that result when
 * an edit happened and then finishes.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PointListAdapter;
import com.lorberio.gpstoolkit.bean.LatLngDto;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.util.TrackStatistics;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.util.List;

public class AreaMeasureDetailActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAreaUnit)
    TextView tvAreaUnit;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;
    @BindView(R.id.tvCostTime)
    TextView tvCostTime;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.btnMap)
    Button btnMap;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    AreaTestModel areaTest;
    /**
     * Set once any edit has come back, so back navigation still reports the changed model.
     */
    boolean edited;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_area_measure_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        areaTest = (AreaTestModel) getIntent().getSerializableExtra("bean");
        showDetail();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnMap.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.btnMap) {
            Intent intent = new Intent(getBaseActivity(), AreaMeasureMapDetailActivity.class);
            intent.putExtra("bean", areaTest);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_more, menu);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the map and edit screens, so the result code alone tells the
        // cases apart. Result 1 carries a changed model in the "bean" extra; result 2 only shows
        // the full-screen ad with a different argument.
        if (requestCode == 1 && resultCode == 1) {
            //编辑成功
            edited = true;
            areaTest = (AreaTestModel) data.getSerializableExtra("bean");
            Intent result = new Intent();
            result.putExtra("bean", areaTest);
            setResult(1, result);
            showDetail();
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }else if (requestCode == 1 && resultCode == 2) {
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 50);
        }
    }
     private boolean onMenuItemClicked(MenuItem item){
        int id = item.getItemId();
        if(id== R.id.action_menu_edit){
            Intent intent = new Intent(getBaseActivity(), AreaMeasureEditActivity.class);
            intent.putExtra("bean", areaTest);
            startActivityForResult(intent, 1);
        }
        // Returning false leaves the item unconsumed, after the edit screen has been started.
        return false;
    }
    private void onBackClicked(View view){
        // Without an edit no result is set here, so the caller receives the default result.
        if(edited){
            Intent intent = new Intent();
            intent.putExtra("bean", areaTest);
            setResult(1, intent);
        }
        finish();
    }
    
    private void showDetail(){
        tvToolbarTitle.setText(areaTest.getName());
        // The area is converted with TrackStatistics.toDistanceValue and turned into text;
        // scientific notation, which Java produces for very large or small values such as 5.0E-4,
        // shows as "-". Otherwise values above 1000 are divided by 1000 and truncated, so 2500.7
        // shows as 2 with 千亩, and 350.9 shows as 350 with 亩.
        String d1= TrackStatistics.toDistanceValue(areaTest.getArea()) + "";
        String unitName;
        if(!d1.contains("E")){
            Double d11=Double.valueOf(d1);
            if(d11>1000){
                unitName="千亩";
                d1= ((int)(Float.valueOf(d1)/1000))+"";
                tvAreaUnit.setText("("+unitName+")");
            }else {
                unitName="亩";
                d1= d11.intValue()+"";
                tvAreaUnit.setText("("+unitName+")");
            }
        }else {
            d1= "-";
        }
        tvArea.setText(d1+"");
        TrackStatistics.displayDistance(areaTest.getDistance(),tvDistance,tvDistanceUnit);
        tvCostTime.setText(DateUtils.formatDurationText(areaTest.getStartTime(),areaTest.getEndTime()));
        tvRemark.setText(areaTest.getRemark());

        //展示点位
        String pointsJson = JSON.parseArray(areaTest.getPoints()).toJSONString();
        // The stored points string is normalized through a generic array parse and then mapped to
        // LatLngDto objects. A new PointListAdapter replaces the old one every time the detail is
        // shown, including after an edit.
        List<LatLngDto> llDtos = JSON.parseArray(pointsJson, LatLngDto.class);
        PointListAdapter tPointAdapter = new PointListAdapter(getBaseActivity(),llDtos);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(tPointAdapter);

    }

    @Override
    protected String initTitle() {
        return "详情";
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
