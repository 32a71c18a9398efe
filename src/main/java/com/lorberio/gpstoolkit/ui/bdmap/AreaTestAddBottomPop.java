/*
 * Bottom popup form that collects a name, a measuring mode and a remark, and on Save hands a new
 * AreaTestModel to the registered save listener. The y override finds the views and fills in a
 * default name. The B override then makes this popup the click handler of the mode text and both
 * buttons, so it depends on the views already found in y. onClick routes taps by view id and reads
 * testStyle, the form fields and the listener.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.AreaTestModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AreaTestAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameEdit;
    private TextView modeText;//自动跟随/手动选点
    private int testStyle = 0;//0自动跟随 1手动选点
    private EditText remarkEdit;//备注
    private Button btnCancel, btnSave;

    public AreaTestAddBottomPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_area_test_add;
    }

    @Override
    protected void y() {
        super.y();
        nameEdit = findViewById(R.id.edit_name);
        modeText = findViewById(R.id.text_mode);
        remarkEdit = findViewById(R.id.edit_remark);
        btnCancel = findViewById(R.id.btn_cancel);
        btnSave = findViewById(R.id.btn_save);

        // Prefills the name with a fixed prefix and a 14-digit local timestamp, so the name is
        // non-empty unless the user clears it.
        nameEdit.setText("面积—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void z() {
        super.z();
    }

    @Override
    protected void B() {
        super.B();

        modeText.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_mode:
                new XPopup.Builder(getContext())
                        .q(true)
                        .e("请选择测量方式",
                                new String[]{"自动跟随", "手动选点"},
                                null,
                                testStyle,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // position is the index in the options array above, so
                                        // that array's order must match the 0/1 meaning of
                                        // testStyle.
                                        testStyle = position;
                                        modeText.setText(text);
                                    }
                                })
                        .E();
                break;
            case R.id.btn_cancel:
                n();
                break;
            case R.id.btn_save:
                String name = nameEdit.getText().toString();
                // Only an empty name is rejected; the remark may be empty.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入面积名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String remark = remarkEdit.getText().toString();
                AreaTestModel model = new AreaTestModel();
                model.setName(name);
                model.setTestStyle(testStyle);
                model.setRemark(remark);
                // The start time is taken at the moment Save is tapped, not when the popup opened.
                model.setStartTime(new Date());
                // A listener must be registered through setOnPopSaveListener before Save is
                // tapped.
                saveListener.onSave(model);
                n();
                break;
        }

    }

    private OnSaveListener saveListener;

    public interface OnSaveListener {
        void onSave(AreaTestModel model);
    }

    public void setOnPopSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }
}
