/*
 * Centered popup that shows the details of one satellite passed in at construction. ButterKnife
 * binds the views in onCreate, and onShow fills them from three sources: the country-type key
 * mapped to a SatelliteTypeEnum name, a SatelliteDetailDto that SatelliteDetailFactory looks up by
 * country type and satellite id, and the raw strength, elevation and azimuth values. The views are
 * only usable after ButterKnife.bind has run, so onShow depends on onCreate having run first. The
 * confirm view is the one control with this popup as click listener, and tapping it dismisses the
 * popup.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.dto.SatelliteDetailDto;
import com.lorberio.gpstoolkit.bean.enums.SatelliteTypeEnum;
import com.lorberio.gpstoolkit.gps.model.SatelliteInfo;
import com.lorberio.gpstoolkit.util.MathUtils;
import com.lorberio.gpstoolkit.util.SatelliteDetailFactory;

public class HomeSatelliteDetailPop extends CenterPopupView implements View.OnClickListener{
    /// 1.声明一个控制回调接口
    public interface OnPopSaveListener {
    }

    private Context context;
    private OnPopSaveListener popSaveListener;
    /// 被绑定View


    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.tv_system)TextView tv_system;
    @BindView(R.id.tv_type)TextView tv_type;
    @BindView(R.id.tv_country)TextView tv_country;
    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.tv_frequence)TextView tv_frequence;
    @BindView(R.id.tv_strength)TextView tv_strength;
    @BindView(R.id.tv_azimuth)TextView tv_azimuth;
    @BindView(R.id.tv_elevationAngle)TextView tv_elevationAngle;

    /**
     * Satellite shown by this popup, fixed at construction; onShow reads it without a null check,
     * so callers must pass a non-null value.
     */
    private SatelliteInfo satelliteInfo;





    public HomeSatelliteDetailPop(Context context, SatelliteInfo satelliteInfo) {
        super(context);
        this.context = context;
        this.satelliteInfo = satelliteInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        tv_confirm.setOnClickListener(this);
        // The country name is set only when the country type equals one of six enum keys; any
        // other key leaves tv_country with the text the layout gives it.
        if (satelliteInfo.getCountryType() == SatelliteTypeEnum.CN.getKey()) {
            tv_country.setText(SatelliteTypeEnum.CN.getName());
        }else if (satelliteInfo.getCountryType() == SatelliteTypeEnum.US.getKey()) {
            tv_country.setText(SatelliteTypeEnum.US.getName());
        }else if (satelliteInfo.getCountryType() == SatelliteTypeEnum.RU.getKey()) {
            tv_country.setText(SatelliteTypeEnum.RU.getName());
        }else if (satelliteInfo.getCountryType() == SatelliteTypeEnum.EU.getKey()) {
            tv_country.setText(SatelliteTypeEnum.EU.getName());
        }else if (satelliteInfo.getCountryType() == SatelliteTypeEnum.JP.getKey()) {
            tv_country.setText(SatelliteTypeEnum.JP.getName());
        }else if (satelliteInfo.getCountryType() == SatelliteTypeEnum.INDIA.getKey()) {
            tv_country.setText(SatelliteTypeEnum.INDIA.getName());
        }

        // The factory result may be null for an unknown country and id pair; then system, type,
        // time and frequency keep their layout text, while the three measured values below are
        // still written.
        SatelliteDetailDto  dto =  SatelliteDetailFactory.getSatelliteDetail(satelliteInfo.getCountryType(),satelliteInfo.getSatelliteId());
        if (dto != null) {
            tv_system.setText(dto.getSystem());
            tv_type.setText(dto.getType());
            tv_time.setText(dto.getTime());
            tv_frequence.setText(dto.getFrequence());
        }
        tv_strength.setText(""+satelliteInfo.getStrength());
        // Elevation and azimuth arrive as strings and are parsed before being handed to
        // MathUtils.roundTo with 2; a null or non-numeric string makes Double.parseDouble throw
        // and ends onShow early.
        tv_elevationAngle.setText(""+ MathUtils.roundTo(Double.parseDouble(satelliteInfo.getElevation()),2));
        tv_azimuth.setText(""+ MathUtils.roundTo(Double.parseDouble(satelliteInfo.getAzimuth()),2));
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated for the popup body; it must contain every id the generated binding class
        // looks up, because each lookup is required.
        return R.layout.pop_tab_home_satellite;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has this popup as listener, so any other id falls through without
        // effect.
        int id = v.getId();
        if (id == R.id.tv_confirm){
            dismiss();
        }
    }


    public void setOnPopSaveListener(OnPopSaveListener popSaveListener) {
        this.popSaveListener = popSaveListener;
    }
}
