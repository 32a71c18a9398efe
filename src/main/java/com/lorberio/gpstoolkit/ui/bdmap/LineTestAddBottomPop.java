/*
 * Bottom sheet form that collects a new line test. The name field is prefilled with a timestamped
 * default. The test-mode label opens a two-option chooser whose picked index is kept in testMode.
 * The save button checks the name, builds a LineTestModel stamped with the current time and passes
 * it to the listener set through setOnPopSaveListener. That listener must be set before save is
 * pressed, because onClick calls it without a null check.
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
import com.lorberio.gpstoolkit.bean.LineTestModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineTestAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameEdit;
    private EditText remarkEdit;
    private TextView testModeView;
    private Button cancelButton;
    private Button saveButton;
    /**
     * Index of the chosen test mode, copied into the model as its test style; 0 matches the first
     * option ("自动跟随", automatic follow) and 1 the second ("手动选点", manual point pick).
     */
    private int testMode=0;

    private OnSaveListener saveListener;

    /**
     * Makes this popup the click handler for the mode label and both buttons, so all three are
     * dispatched by view id in onClick.
     */
    @Override
    protected void B() {
        super.B();
        testModeView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                n();
                break;
            case R.id.bt_save:
                String name=nameEdit.getText().toString();
                // An empty name shows a toast and returns before any model is built; a name of
                // only spaces still passes, since only isEmpty is checked.
                if(name.isEmpty()){
                    Toast.makeText(getContext(),"请输入线路名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                String remark=remarkEdit.getText().toString();
                LineTestModel model=new LineTestModel();
                model.setName(name);
                model.setTestStyle(testMode);
                model.setRemark(remark);
                // The start time is taken when save is pressed, not when the form was opened.
                model.setStartTime(new Date());
                saveListener.onSave(model);
                n();
                break;
            case R.id.tv_teststyle:
                 // The current testMode is passed as the preselected index, and the callback
                 // updates both the stored index and the label text from the chosen option.
                 new XPopup.Builder(getContext()).q(true).e("请选择测量方式", new String[]{"自动跟随","手动选点"}, null, testMode,
                         new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        testMode=position;
                        testModeView.setText(text);
                    }
                }).E();
                break;
        }
    }

    public interface OnSaveListener{
        void onSave(LineTestModel model);
    }

    public void setOnPopSaveListener(OnSaveListener listener){
        this.saveListener=listener;
    }

    public LineTestAddBottomPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void y() {
        super.y();
        nameEdit=findViewById(R.id.t_name);
        testModeView=findViewById(R.id.tv_teststyle);
        remarkEdit=findViewById(R.id.t_remark);
        cancelButton=findViewById(R.id.bt_cancel);
        saveButton=findViewById(R.id.bt_save);

        // The default name is "线路—" plus 14 digits: four for the year, then two each for month,
        // day, hour, minute and second, so defaults created in different seconds never collide.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        nameEdit.setText("线路—"+sdf.format(new Date()));
    }

    @Override
    protected void z() {
        super.z();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popconfirm_bottom_linetest_add;
    }
}
