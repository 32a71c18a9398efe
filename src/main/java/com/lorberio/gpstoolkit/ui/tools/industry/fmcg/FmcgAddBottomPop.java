/*
 * A bottom pop-up form, prefilled from a place search result, that collects the same fields as the
 * add screen. It hands the built FmcgModel to a listener instead of storing it itself. The
 * constructor keeps the activity and the place, onCreate binds the views and copies the place's
 * name, phone, address and lonlat into them, and onShow shows the banner, wires the buttons and
 * builds a four-column image grid over localImages. Save checks the fields, builds the model,
 * calls saveListener and dismisses.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.ImagePickerAdapter;
import com.lorberio.gpstoolkit.bean.dto.PlaceSearchListDTO;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FmcgAddBottomPop extends BottomPopupView implements View.OnClickListener {
    Activity activity;
    ImagePickerAdapter imageAdapter;
    List<String> localImages = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    private OnPopSaveListener saveListener;

    PlaceSearchListDTO placeInfo;

    /**
     * The picker opens only on the slot just past the last image while there are fewer than 8
     * images, or whenever there are none. With 3 images, tapping position 3 opens it and positions
     * 0 to 2 do not. With 8 images no position qualifies.
     */
    private void onImageItemClick(View view, int position) {
        if ((localImages.size() < 8 && position == localImages.size()) || localImages.size() == 0) {
            DialogHelper.showPickSourceDialog(activity, localImages, null, imageAdapter);
        }
    }

    /**
     * Removes the entry from the shared list, then gives the list back to the adapter and redraws
     * the whole grid.
     */
    private void removeImage(int position) {
        localImages.remove(position);
        imageAdapter.setImages(localImages);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come before the prefill, because the prefill writes into the bound fields.
        ButterKnife.bind(this);

        // placeInfo must be non-null here, and only non-empty values overwrite the fields.
        if (StringUtils.isNotEmpty(placeInfo.getName()))
            etName.setText(placeInfo.getName());
        if (StringUtils.isNotEmpty(placeInfo.getPhone()))
            etPhone.setText(placeInfo.getPhone());
        if (StringUtils.isNotEmpty(placeInfo.getAddress()))
            etAddr.setText(placeInfo.getAddress());

        // lonlat is read as "lng,lat", so "116.40,39.90" puts 116.40 in longitude and 39.90 in
        // latitude. The string needs at least one comma for index 1 to exist.
        if (StringUtils.isNotEmpty(placeInfo.getLonlat())) {
            String[] lonlatArr = placeInfo.getLonlat().split(",");
            etLng.setText(lonlatArr[0]);
            etLat.setText(lonlatArr[1]);
        }

        // The place supplies no height, so the field starts at "0" and passes the height check
        // unless the user clears it.
        etHeight.setText("0");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();

        //展示Banner广告
        BannerAdHelper.showBannerIfEnabled((BaseActivity) activity, flAdvert);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // The adapter and listeners are set up on every show, so each showing builds a fresh
        // adapter over the same localImages.
        imageAdapter = new ImagePickerAdapter(activity, localImages);
        rv.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        imageAdapter.setOnItemClickListener((view, position) -> onImageItemClick(view, position));
        imageAdapter.setOnRemoveListener(position -> removeImage(position));

        rv.setAdapter(imageAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_fmcg_add;
    }

    public FmcgAddBottomPop(BaseActivity context, PlaceSearchListDTO pinfo) {
        super(context);
        this.activity = context;
        this.placeInfo = pinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSave:
                String name = etName.getText().toString();
                String addr = etAddr.getText().toString();
                String phone = etPhone.getText().toString();

                String lng = etLng.getText().toString();
                String lat = etLat.getText().toString();
                String height = etHeight.getText().toString();

                String remark = etRemark.getText().toString();

                // The fields are checked in order and the method returns at the first empty one,
                // with one toast. Phone and remark may be empty and are still set on the model.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (addr.isEmpty()) {
                    Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (lng.isEmpty()) {
                    Toast.makeText(getContext(), "请输入经度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (lat.isEmpty()) {
                    Toast.makeText(getContext(), "请输入纬度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (height.isEmpty()) {
                    Toast.makeText(getContext(), "请输入海拔高度", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Unlike the add screen, this model gets no uuid or uid here, and the listener
                // receives it as built.
                FmcgModel model = new FmcgModel();
                model.setName(name);
                model.setAddr(addr);
                model.setPhone(phone);

                model.setLng(lng);
                model.setLat(lat);
                model.setHeight(height);
                model.setRemark(remark);

                model.setLocalImages(JSON.toJSONString(localImages));
                model.setCreateTime(new Date());

                // setOnPopSaveListener must have been called before Save is pressed, because
                // saveListener is used without a null check.
                saveListener.onSave(model);
                dismiss();
                break;
        }
    }

    public void setOnPopSaveListener(OnPopSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * The callback that receives the saved model. The pop-up dismisses itself right after calling
     * it.
     */
    public interface OnPopSaveListener {
        void onSave(FmcgModel fmcgModel);
    }
}
