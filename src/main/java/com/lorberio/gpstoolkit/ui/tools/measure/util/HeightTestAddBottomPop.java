/*
 * Shows a bottom sheet that collects a name, a style choice and a remark, and passes a
 * HeightTestModel with the name, remark and start time to the SaveListener set through
 * setOnPopSaveListener. onCreate finds the inputs and pre-fills the name with a fixed prefix and a
 * timestamp. onShow wires the clicks, and onClick opens the style picker, dismisses on cancel, or
 * checks the name and saves on confirm. It takes a plain Context and shows no banner.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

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
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeightTestAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameInput;
    private TextView styleText;
    private EditText remarkInput;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Index picked in the style list. It persists between taps so the picker reopens with the last
     * choice checked, and 0 checks the first item.
     */
    private int testStyle = 0;

    public HeightTestAddBottomPop(Context context) {
        super(context);
    }

    public interface SaveListener {
        void save(HeightTestModel heightTestModel);
    }
    private SaveListener saveListener;


    @Override
    protected void onCreate() {
        super.onCreate();
        nameInput = findViewById(R.id.et_name);
        styleText = findViewById(R.id.tv_test_style);
        remarkInput = findViewById(R.id.et_note);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // yyyyMMddHHmmss makes a 14-digit stamp in the default time zone after the prefix, so two
        // sheets opened in the same second suggest the same name.
        nameInput.setText("海拔—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Listeners are attached on each show. Setting the same listener again has no further
        // effect.
        styleText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_height_test_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_style: {
                // The list popup is destroyed on dismiss, so every tap creates a new one checked
                // at testStyle.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asCenterList("请选择测量方式", new String[]{"自动跟随", "手动选点"}, null, testStyle, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                testStyle = position;
                                styleText.setText(text);
                            }
                        }).show();
                break;
            }
            case R.id.btn_cancel: {
                dismiss();
                break;
            }
            case R.id.btn_confirm: {
                String name = nameInput.getText().toString();
                // Only an empty string blocks saving. The early return keeps the sheet open.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入海拔名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String note = remarkInput.getText().toString();
                HeightTestModel heightTestModel = new HeightTestModel();
                heightTestModel.setName(name);
                heightTestModel.setRemark(note);
                // The start time is taken when confirm is pressed, not when the sheet was opened.
                heightTestModel.setStartTime(new Date());
                // Needs setOnPopSaveListener to have been called first. The model is delivered
                // before the sheet closes.
                saveListener.save(heightTestModel);
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    public void setOnPopSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
