/*
 * Runs the ruler screen: a RulerView and a banner ad container that RulerActivity_ViewBinding
 * assigns, with the layout and title handed to BaseActivity through the overridden hooks. The
 * ruler keeps its state when the activity is recreated. onSaveInstanceState copies the view's two
 * line positions and its getKeduX value into the bundle under "lineX", "lineY" and "kedu", and
 * onRestoreInstanceState writes the same keys back into the view. Each onResume asks
 * BannerAdHelper to fill the ad container.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.ruler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.view.RulerView;

public class RulerActivity extends BaseActivity {

    @BindView(R.id.ruler_view)
    RulerView rulerView;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    private boolean ready = false;

    Intent intent = null;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_ruler;
    }

    @Override
    protected String initTitle() {
        return "直尺";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initView() {
        init();

    }
    private void init() {


    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish() instead of the superclass back handling.
        finish();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when there is saved state, so the bundle is non-null here. A key
        // left out of it reads back as 0f from getFloat.
        if(null != rulerView){
            rulerView.setLineX(savedInstanceState.getFloat("lineX"));
            rulerView.setLineY(savedInstanceState.getFloat("lineY"));
            rulerView.setKeduX(savedInstanceState.getFloat("kedu"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back
        // to the foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * The values go into the ordinary bundle that onRestoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // If the view was never bound, this is skipped and no keys are written, so a later restore
        // would read 0f for each one.
        if(null != rulerView){
            savedInstanceState.putFloat("lineX",rulerView.getLineX());
            savedInstanceState.putFloat("lineY",rulerView.getLineY());
            savedInstanceState.putFloat("kedu",rulerView.getKeduX());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

}
