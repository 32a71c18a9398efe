/*
 * Lets the user edit one saved location mark passed in through the intent's "bean" extra. initData
 * fills the form from the model. It then attaches watchers that re-check the longitude and
 * latitude on every edit and refresh the formatted previews beside them. On save, onClick runs the
 * validation checks in a fixed order and writes the form values back into the same model. It then
 * hands the model to LocMarkHelper.updateMark. Cancel closes the screen without touching the
 * model.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LocMarkHelper;
import com.lorberio.gpstoolkit.util.CoordinateUtils;
import com.lorberio.gpstoolkit.util.GeneralUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.Date;

public class LocMarkEditActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.tv_lng)
    TextView tvLng;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.et_satellite)
    EditText etSatellite;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * The mark being edited; save modifies this object in place, so any fields the form does not
     * show keep the values they were loaded with.
     */
    LocMarkModel model;
    /**
     * Latest longitude text, seeded from the model and overwritten by the watcher on every edit;
     * the save checks validate this copy rather than reading etLng again.
     */
    String lngText;
    String latText;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_locmark_edit;
    }

    @Override
    protected void initData() {
        super.initData();

        // The starting intent must carry a LocMarkModel under "bean"; it is dereferenced below
        // without a null check.
        model = (LocMarkModel)getIntent().getSerializableExtra("bean");
        // Concatenating with "" turns the value into a String; a null value becomes the text
        // "null".
        lngText = model.getLng() + "";
        latText = model.getLat() + "";

        etName.setText(model.getName());
        etLng.setText(lngText);
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so the stored coordinates must already be numeric
        // strings.
        tvLng.setText(GeneralUtils.formatDms(Float.parseFloat(model.getLng())));
        etLat.setText(latText);
        tvLat.setText(GeneralUtils.formatDms(Float.parseFloat(model.getLat())));
        etHeight.setText(model.getHeight() + "");
        etSatellite.setText(model.getSatellite());
        etRemark.setText(model.getRemark());

        // The watchers are added only after the fields are filled above, so loading the existing
        // values does not trigger validation toasts.
        etLng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every change, so lngText always mirrors the field. Invalid text clears
                // the preview instead of parsing it, which means parseFloat only sees text that
                // isValidLongitude accepted.
                lngText = s.toString();
                if(!CoordinateUtils.isValidLongitude(lngText))
                {
                    showToast("经度范围不正确，请重新输入~");
                    tvLng.setText("");
                }
                else
                {
                    tvLng.setText(GeneralUtils.formatDms(Float.parseFloat(lngText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the longitude watcher: latText mirrors the field, and only text
                // that isValidLatitude accepts reaches parseFloat.
                latText = s.toString();
                if(!CoordinateUtils.isValidLatitude(latText))
                {
                    showToast("纬度范围不正确，请重新输入~");
                    tvLat.setText("");
                }
                else
                {
                    tvLat.setText(GeneralUtils.formatDms(Float.parseFloat(latText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initListener() {
        super.initListener();

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected String initTitle() {
        return "位置修改";
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch then acts only on the two ids this
        // screen owns.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.btn_save:
                String name = etName.getText().toString();
                String lat = etLat.getText().toString();
                String lng = etLng.getText().toString();
                String height = etHeight.getText().toString();
                String satellitel= etSatellite.getText().toString();
                String remark= etRemark.getText().toString();

                // Checks run in order, and the first failure shows its toast and returns before
                // the model is touched. For example, an empty name with a bad longitude reports
                // only the name.
                if(StringUtils.isEmpty(name))
                {
                    showToast("位置不能为空");
                    return;
                }

                // These checks use the watcher-tracked lngText and latText, while the values
                // stored below are read from the fields; the watchers keep the two identical.
                if(StringUtils.isEmpty(lngText))
                {
                    showToast("经度不能为空");
                    return;
                }

                if(!CoordinateUtils.isValidLongitude(lngText))
                {
                    showToast("经度范围不正确，请重新输入~");
                    return;
                }

                if(StringUtils.isEmpty(latText))
                {
                    showToast("纬度不能为空");
                    return;
                }

                if(!CoordinateUtils.isValidLatitude(latText))
                {
                    showToast("纬度范围不正确，请重新输入~");
                    return;
                }

                // Height only has to be non-empty; satellite and remark may be blank and are
                // stored as typed.
                if(StringUtils.isEmpty(height))
                {
                    showToast("高度不能为空");
                    return;
                }

                model.setName(name);
                model.setLat(lat);
                model.setLng(lng);
                model.setHeight(height);
                model.setSatellite(satellitel);
                // createTime is replaced with the current time on every save, not kept from the
                // loaded mark.
                model.setCreateTime(new Date());
                model.setRemark(remark);

                // The activity is not finished here, so after saving the form stays on screen.
                LocMarkHelper.updateMark(getBaseActivity(), model);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is re-requested each time the screen returns to the
        // foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(),flAdvert);
    }
}
