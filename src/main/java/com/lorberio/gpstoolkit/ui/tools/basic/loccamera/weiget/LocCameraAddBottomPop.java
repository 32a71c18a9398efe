/*
 * Bottom popup for entering a name and remark for a location photo. onCreate binds the views and
 * pre-fills the name from the model, and onShow wires the clicks. On save, a non-empty name and
 * the remark are written into the same model instance that was passed in, the listener receives
 * it, and the popup closes. The measure-mode picker only changes local state and the label text.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;

/**
 * 添加名称、备注底部对话框
 */
public class LocCameraAddBottomPop extends BottomPopupView implements View.OnClickListener {
    LocCameraModel model;
    private OnPopSaveListener popSaveListener;

    public LocCameraAddBottomPop(Context context, LocCameraModel model) {
        super(context);
        this.model = model;
    }

    private EditText etName;
    private TextView tvMeasureMode;
    private EditText etRemark;
    private Button btn_cancel;
    private Button btn_save;
    /**
     * The index of the chosen measure mode: 0 for the first option, 1 for the second.
     */
    private int measureMode = 0;

    @Override
    protected void onCreate() {
        super.onCreate();

        etName = (EditText) findViewById(R.id.et_name);
        tvMeasureMode = (TextView) findViewById(R.id.tv_measure_mode);
        etRemark = (EditText) findViewById(R.id.et_remark);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_save = (Button) findViewById(R.id.btn_save);

        // Only the name is pre-filled; the remark box starts with whatever the layout defines.
        etName.setText(model.getName());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Handlers are attached in onShow, so the views bound in onCreate must exist before the
        // popup is shown.
        tvMeasureMode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_save) {
            String name = etName.getText().toString();
            // An empty name shows a toast and keeps the popup open, leaving the model unchanged.
            if (name.isEmpty()) {
                Toast.makeText(getContext(), "请输入位置名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String remark = etRemark.getText().toString();
            model.setName(name);
            model.setRemark(remark);
            // The model is changed in place before this call, so the caller's reference already
            // holds the edits. setOnPopSaveListener must have been called before save is tapped.
            popSaveListener.onSave(model);
            dismiss();
        } else if (viewId == R.id.tv_measure_mode) {
            XPopup.Builder xPopup=new XPopup.Builder(getContext());
            // The current measureMode is passed as the checked index, so reopening the list
            // highlights the last choice.
            xPopup.isDestroyOnDismiss(true)
                    .asCenterList("请选择测量方式", new String[]{"自动跟随", "手动选点"},
                            null, measureMode,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String name) {
                                    // The choice is stored only in this popup; nothing copies it
                                    // into the model.
                                    measureMode=position;
                                    tvMeasureMode.setText(name);
                                }
                            })
                    .show();
        }
    }

    public void setOnPopSaveListener(OnPopSaveListener l) {
        popSaveListener = l;
    }

    public interface OnPopSaveListener {
        void onSave(LocCameraModel model);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.loc_camera_bottom_add;
    }
}
