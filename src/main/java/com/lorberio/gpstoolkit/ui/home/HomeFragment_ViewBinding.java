/*
 * Binds HomeFragment's @BindView fields to views in the inflated layout, then releases them. The
 * constructor looks up each id in the source view and assigns the result to the matching fragment
 * field, and unbind sets every one of those fields back to null. Both lists must stay in step with
 * each other and with HomeFragment's fields: a field added on only one side is either never set or
 * never released.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

/**
 * Holds the fragment only from construction until unbind; a null target marks a binding that has
 * already been cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field, when an
     * id is missing from source or its view has an incompatible type, so the layout must contain
     * every id below with a matching class.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.rlGps = Utils.findRequiredViewAsType(source, R.id.rl_gps, "field 'rlGps'", RelativeLayout.class);
        // v is a plain View field, so the untyped lookup is enough.
        target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'ivSign'", ImageView.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
        target.ivAnalyse = Utils.findRequiredViewAsType(source, R.id.ivAnalyse, "field 'ivAnalyse'", ImageView.class);
        target.ivEletext = Utils.findRequiredViewAsType(source, R.id.ivEletext, "field 'ivEletext'", ImageView.class);
        target.ivCompassBg = Utils.findRequiredViewAsType(source, R.id.ivCompass_bg, "field 'ivCompassBg'", ImageView.class);
        // Checked against CompassView3, the type on which HomeFragment calls getCompassDrawer and
        // getSensorValue.
        target.mCompassView = Utils.findRequiredViewAsType(source, R.id.mCompassView, "field 'mCompassView'", com.lorberio.gpstoolkit.sensor.view.CompassView3.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.tvCn = Utils.findRequiredViewAsType(source, R.id.tvCn, "field 'tvCn'", TextView.class);
        target.tvUs = Utils.findRequiredViewAsType(source, R.id.tvUs, "field 'tvUs'", TextView.class);
        target.tvRu = Utils.findRequiredViewAsType(source, R.id.tvRu, "field 'tvRu'", TextView.class);
        target.tvEu = Utils.findRequiredViewAsType(source, R.id.tvEu, "field 'tvEu'", TextView.class);
        target.tvJp = Utils.findRequiredViewAsType(source, R.id.tvJp, "field 'tvJp'", TextView.class);
        target.tvXx = Utils.findRequiredViewAsType(source, R.id.tvXx, "field 'tvXx'", TextView.class);
        target.tvLat = Utils.findRequiredViewAsType(source, R.id.tvLat, "field 'tvLat'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvLng = Utils.findRequiredViewAsType(source, R.id.tvLng, "field 'tvLng'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tvHeight_unit, "field 'tvHeightUnit'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.tvMfield = Utils.findRequiredViewAsType(source, R.id.tvMfield, "field 'tvMfield'", TextView.class);
        target.tvMfieldUnit = Utils.findRequiredViewAsType(source, R.id.tvMfield_unit, "field 'tvMfieldUnit'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
        target.mImgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mImgWeather'", ImageView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeather, "field 'tvWeather'", TextView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
        target.tvTempUnit = Utils.findRequiredViewAsType(source, R.id.tvTemp_unit, "field 'tvTempUnit'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeed_unit, "field 'tvSpeedUnit'", TextView.class);
        target.tvSunUp = Utils.findRequiredViewAsType(source, R.id.tvSunUp, "field 'tvSunUp'", TextView.class);
        target.tvSunDown = Utils.findRequiredViewAsType(source, R.id.tvSunDown, "field 'tvSunDown'", TextView.class);
        target.tvSunShow = Utils.findRequiredViewAsType(source, R.id.tvSunShow, "field 'tvSunShow'", ImageView.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied and cleared first, so a second unbind finds null and throws rather
        // than running twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor set, so the fragment keeps no references to the
        // discarded view hierarchy; fragment code that runs after this sees null views.
        target.toolbar = null;
        target.rlGps = null;
        target.v = null;
        target.ivSign = null;
        target.ivQuestion = null;
        target.ivAnalyse = null;
        target.ivEletext = null;
        target.ivCompassBg = null;
        target.mCompassView = null;
        target.ivBg = null;
        target.tvCn = null;
        target.tvUs = null;
        target.tvRu = null;
        target.tvEu = null;
        target.tvJp = null;
        target.tvXx = null;
        target.tvLat = null;
        target.tvTime = null;
        target.tvLng = null;
        target.tvHeight = null;
        target.tvHeightUnit = null;
        target.tvAddr = null;
        target.tvMfield = null;
        target.tvMfieldUnit = null;
        target.tvAll = null;
        target.mImgWeather = null;
        target.tvWeather = null;
        target.tvTemp = null;
        target.tvTempUnit = null;
        target.tvSpeed = null;
        target.tvSpeedUnit = null;
        target.tvSunUp = null;
        target.tvSunDown = null;
        target.tvSunShow = null;
        target.flAdvert = null;
    }
}
