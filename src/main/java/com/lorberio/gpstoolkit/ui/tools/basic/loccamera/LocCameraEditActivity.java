/*
 * Edits one saved location-camera record that arrives as a serialized model under the "bean"
 * extra. initData copies the model into the inputs and shows its photos: local paths split from
 * photoPath when isUpload is not "1", otherwise server URLs built from the imgList JSON; the same
 * test later decides which list a deletion edits. The add image opens CameraActivity with request
 * code 1, and its result replaces the model and appends the new temporary photo. Deleting a photo
 * after confirmation changes only the model in memory; the save button validates the inputs,
 * writes them into the model and passes it to LocCameraHelper.saveEdit.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PhotoPreviewAdapter;
import com.lorberio.gpstoolkit.bean.dto.OssUploadResultDto;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1.CameraActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LocCameraHelper;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lorberio.gpstoolkit.util.ScreenUtils;
import com.lorberio.gpstoolkit.util.StringUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.ads.FullScreenAdHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LocCameraEditActivity extends BaseActivity implements PhotoPreviewAdapter.OnItemClickListener {

    /**
     * The record being edited; onActivityResult swaps in the copy returned by the camera, and
     * deletions and save write into whichever copy is current.
     */
    LocCameraModel model;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_lat)
    EditText etLat;
    @BindView(R.id.et_lng)
    EditText etLng;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rv)
    RecyclerView rv;
    List<String> photoPaths = new ArrayList<>();//用于接收图片路径
    PhotoPreviewAdapter adapter;//图片预览
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    List<String> imageUrls = new ArrayList<>();//用于接收在线上显示的图片路径


    @Override

    protected void initData() {
        super.initData();
        // The caller must put a LocCameraModel under "bean"; the setText calls below read it
        // directly.
        model = (LocCameraModel) getIntent().getSerializableExtra("bean");
        etName.setText(model.getName());
        etAddr.setText(model.getAddr());
        etLat.setText(model.getLat());
        etLng.setText(model.getLng());
        // Concatenating with an empty string turns the height into text for the input.
        etHeight.setText(model.getHeight() + "");
        etRemark.setText(model.getRemark());
        String photoPath = model.getPhotoPath();
        if (StringUtils.isNotEmpty(photoPath)) {
            // For example "a.jpg,b.jpg" gives two entries; an empty or missing photoPath leaves
            // the list empty.
            String[] split = photoPath.split(",");
            for (int i = 0; i < split.length; i++) {
                photoPaths.add(split[i]);
            }
        }
        // Any isUpload other than "1", null included, counts as not uploaded. The list chosen here
        // is the one onItemClick must edit, so both methods test the same condition.
        if(!"1".equals(model.getIsUpload())) {
            adapter = new PhotoPreviewAdapter(this, photoPaths, false);
        }else {
            JSONArray objects = JSON.parseArray(model.getImgList());
            for (int i = 0; i < objects.size(); i++) {
                JSONObject o = (JSONObject) objects.get(i);
                // Each imgList element is read as a JSON object whose filePath is appended to
                // imageBaseUrl, for example imageBaseUrl + "p/1.jpg"; onItemClick strips the
                // prefix again to match entries.
                imageUrls.add(AppConstants.imageBaseUrl + o.get("filePath").toString());
            }
            adapter = new PhotoPreviewAdapter(this, imageUrls, false);
        }

        adapter.setOnItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);

        // The add image's listener is set here rather than in initListener; all three clicks land
        // in onClick.
        ivAdd.setOnClickListener(this);

    }

    @Override
    protected void initListener() {
        super.initListener();

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams layoutParams = ivAdd.getLayoutParams();
        int activityWidth = ScreenUtils.getActivityWidth(getBaseActivity());
        // The add image becomes a square 95% of the activity width, for example 1080 px gives 1026
        // by 1026.
        layoutParams.width = layoutParams.height = (int) (activityWidth * 0.95);
        ivAdd.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, started from the add image, with result 1 is handled; any other result
        // leaves the model and photos as they were.
        if (requestCode == 1 && resultCode == 1) {
            // Unsaved text in the inputs survives the swap, because save reads the inputs again
            // rather than the model.
            model = (LocCameraModel) data.getSerializableExtra("bean");
            if (StringUtils.isNotEmpty(model.getPhotoTemporaryPath())) {
                // The new photo is added to the list the adapter reports and set back, whichever
                // of the two lists it shows.
                List<String> photos = adapter.getPhotos();
                photos.add(model.getPhotoTemporaryPath());
                adapter.setPhotos(photos);
                adapter.notifyDataSetChanged();
            }
            FullScreenAdHelper.showFullScreenAd(getBaseActivity(), 90);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        // The camera gets the current model and type 1; onActivityResult expects a model back
        // under "bean".
        if (id == R.id.iv_add) {
            Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("bean", model);
            startActivityForResult(intent, 1);
        }

        if (id == R.id.btn_cancel) {
            finish();
        }
        if (id == R.id.btn_save) {
            String name = etName.getText().toString();
            String lat = etLat.getText().toString();
            String lng = etLng.getText().toString();
            String height = etHeight.getText().toString();
            String remark = etRemark.getText().toString();

            // Checks run in order and the first empty field stops the save with a toast; the
            // remark may be empty, and the address input is not read back.
            if (StringUtils.isEmpty(name)) {
                showToast("位置不能为空");
                return;
            }
            if (StringUtils.isEmpty(lat)) {
                showToast("纬度不能为空");
                return;
            }
            if (StringUtils.isEmpty(lng)) {
                showToast("经度不能为空");
                return;
            }
            if (StringUtils.isEmpty(height)) {
                showToast("高度不能为空");
                return;
            }
            model.setName(name);
            model.setLat(lat);
            model.setLng(lng);
            model.setHeight(height);
            // Every save stamps the current time, which changes where the record falls in
            // LocCameraListActivity's pages, ordered by createTime.
            model.setCreateTime(new Date());
            model.setRemark(remark);

            LocCameraHelper.saveEdit(getBaseActivity(), model);

        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.act_loc_camera_edit;
    }

    @Override

    protected void onResume() {
        super.onResume();
        // The banner is offered again on every resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "位置修改";
    }

    @Override
    public void onItemClick(View view, int position) {

        // The popup is destroyed on dismiss, so each tap builds a fresh confirm dialog.
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this).isDestroyOnDismiss(true).isViewMode(true);
        builder.asConfirm("提示", "确认要删除该张照片吗？", "取消", "确定",
                new com.lxj.xpopup.interfaces.OnConfirmListener() {//点确定
                    @Override
                    public void onConfirm() {
                        // Same test as initData, so position indexes photoPaths here and imageUrls
                        // in the other branch.
                        if (!"1".equals(model.getIsUpload())) {
                            photoPaths.remove(position);
                            String value = "";
                            // Rebuilds the comma list: removing index 1 from a, b, c gives "a,c,"
                            // and then "a,c" once the trailing comma is cut; an empty list leaves
                            // an empty value.
                            for (int i = 0; i < photoPaths.size(); i++) {
                                value += photoPaths.get(i) + ",";
                            }
                            if (value.length() > 0) {
                                value = value.substring(0, value.length() - 1);
                            }
                            model.setPhotoPath(value);
                            adapter.setPhotos(photoPaths);
                        }else {

                            List<OssUploadResultDto> ossUploadResultDtoList = new ArrayList<>();//上传服务器OSS返回的结果对象列表
                            // The DTO list is rebuilt from imgList on every confirm, keeping every
                            // stored entry, not only the shown ones.
                            JSONArray objects = JSON.parseArray(model.getImgList());
                            for (int i = 0; i < objects.size(); i++) {
                                OssUploadResultDto ossUploadResultDto = new OssUploadResultDto();
                                JSONObject o = (JSONObject) objects.get(i);
                                Integer byteSize = (Integer) o.get("byteSize");
                                ossUploadResultDto.setByteSize(byteSize);
                                String filePath = (String) o.get("filePath");
                                ossUploadResultDto.setFilePath(filePath);
                                Object uploadType = o.get("uploadType");
                                // Only a photo deleted before, and so no longer shown, keeps its
                                // stored upload type.
                                if (uploadType != null && !imageUrls.contains(AppConstants.imageBaseUrl + filePath)) {
                                    ossUploadResultDto.setUploadType(((Number) uploadType).intValue());
                                }
                                ossUploadResultDtoList.add(ossUploadResultDto);
                            }

                            String fileName  = imageUrls.get(position);
                            // The part after imageBaseUrl in the URL must equal the stored
                            // filePath. A path without imageBaseUrl is a local photo; it is removed
                            // from the list and from the photos still to upload.
                            if (!fileName.startsWith(AppConstants.imageBaseUrl)) {
                                imageUrls.remove(position);
                                // For example a temporary path "a.jpg,b.jpg" and fileName "b.jpg"
                                // leave "a.jpg"; the early return skips the imgList rewrite, so
                                // this branch refreshes the adapter itself.
                                List<String> temporary = new ArrayList<>(Arrays.asList(model.getPhotoTemporaryPath().split(",")));
                                temporary.removeAll(Arrays.asList(fileName.split(",")));
                                model.setPhotoTemporaryPath(TextUtils.join(",", temporary));
                                adapter.setPhotos(imageUrls);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // Stripping the prefix turns imageBaseUrl + "p/1.jpg" back into
                            // "p/1.jpg" for comparison with each filePath.
                            fileName = fileName.substring(AppConstants.imageBaseUrl.length());
                            for (int i = 0; i < ossUploadResultDtoList.size(); i++) {
                                if(fileName.equals(ossUploadResultDtoList.get(i).getFilePath())){
                                    // The matching entry stays in imgList with uploadType 1 and
                                    // leaves only the shown list.
                                    ossUploadResultDtoList.get(i).setUploadType(1);
                                    imageUrls.remove(position);
                                }
                            }

                            // The whole entry list, including marked ones, is written back as JSON
                            // into the model.
                            model.setImgList(JSON.toJSONString(ossUploadResultDtoList));
                            adapter.setPhotos(imageUrls);
                        }

                        // Covers both the local branch and the server-photo branch that did not
                        // return early.
                        adapter.notifyDataSetChanged();
                    }
                }, null, false).show();
    }
}
