/*
 * Bottom popup for reviewing and editing a compass reading before it is stored. onCreate binds the
 * views and fills them from the passed CompassModel plus a generated name, and onShow loads the
 * banner and wires the two buttons. On save, every field except the remark must be non-empty; a
 * new CompassModel built from the edited text goes to the registered OnPopSaveListener, and the
 * popup closes. Cancel just dismisses it.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CompassAddBottomPop extends BottomPopupView implements View.OnClickListener {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_direction)
    EditText etDirection;
    @BindView(R.id.et_magnetic_field)
    EditText etMagneticField;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * The host activity, kept to load the banner; onShow casts it to BaseActivity.
     */
    Activity activity;
    /**
     * Supplies only the initial field values; the saved record is a fresh model built from the
     * edited text.
     */
    CompassModel model;
    OnPopSaveListener saveListener;

    public CompassAddBottomPop(Activity ct, CompassModel compassModel) {
        super(ct);
        this.activity = ct;
        this.model = compassModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must happen before the views are filled, or the EditText fields are still null.
        ButterKnife.bind(this);
        // The default name is the prefix followed by a 14-digit yyyyMMddHHmmss timestamp of the
        // moment the popup is created.
        etName.setText("指南针—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        etDirection.setText(model.getDirection());
        etMagneticField.setText(model.getMagneticField());
        etLng.setText(model.getLng());
        etLat.setText(model.getLat());
        etHeight.setText(model.getHeight());
        etAddr.setText(model.getAddr());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // A host that is not a BaseActivity throws ClassCastException here. The button listeners
        // are attached on every show.
        BannerAdHelper.showBannerIfEnabled((BaseActivity) activity, flAdvert);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.btn_cancel) {
            dismiss();
        } else if (i1 == R.id.btn_save) {
            // Fields are checked in on-screen order, and the first empty one shows a toast and
            // returns, leaving the popup open.
            String name=etName.getText().toString();
            if (StringUtils.isEmpty(name)){
                Toast.makeText(getContext(), "请输入名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String direction=etDirection.getText().toString();
            if (StringUtils.isEmpty(direction)){
                Toast.makeText(getContext(), "请输入方向", Toast.LENGTH_SHORT).show();
                return;
            }
            String magneticField=etMagneticField.getText().toString();
            if (StringUtils.isEmpty(magneticField)){
                Toast.makeText(getContext(), "请输入磁场强度", Toast.LENGTH_SHORT).show();
                return;
            }
            String lng=etLng.getText().toString();
            if (StringUtils.isEmpty(lng)){
                Toast.makeText(getContext(), "请输入经度", Toast.LENGTH_SHORT).show();
                return;
            }
            String lat=etLat.getText().toString();
            if (StringUtils.isEmpty(lat)){
                Toast.makeText(getContext(), "请输入纬度", Toast.LENGTH_SHORT).show();
                return;
            }
            String height=etHeight.getText().toString();
            if (StringUtils.isEmpty(height)){
                Toast.makeText(getContext(), "请输入高度", Toast.LENGTH_SHORT).show();
                return;
            }
            String addr=etAddr.getText().toString();
            if (StringUtils.isEmpty(addr)){
                Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // The remark is optional and is copied only when non-empty.
            String remark=etRemark.getText().toString();
            // The uuid, uid, creation time and upload flag are left unset; CompassActivity.onSave
            // fills them.
            CompassModel compassModel=new CompassModel();
            compassModel.setName(name);
            compassModel.setDirection(direction);
            compassModel.setMagneticField(magneticField);
            compassModel.setLng(lng);
            compassModel.setLat(lat);
            compassModel.setHeight(height);
            compassModel.setAddr(addr);
            if (StringUtils.isNotEmpty(remark)){
                compassModel.setRemark(remark);
            }
            // setOnPopSaveListener must be called before the user can save, or this call throws
            // NullPointerException. The popup is dismissed only after the listener returns.
            saveListener.onSave(compassModel);
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_add_compass;
    }

    public void setOnPopSaveListener(OnPopSaveListener listener) {
        this.saveListener = listener;
    }

    public interface OnPopSaveListener {
        void onSave(CompassModel compassModel);
    }
}
