/*
 * Bottom popup that gathers a name, a remark and a measuring mode, then hands a new
 * LineFollowModel to the registered OnPopSaveListener. y() looks up the views and pre-fills the
 * name, then B() makes this class the click listener for the mode label and both buttons. onClick
 * branches on the clicked view's id, and confirming needs a non-empty name and stamps the model
 * with the current time as its start.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.a;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.d.f_2;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.LineFollowModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineFollowAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameEdit;
    private TextView modeText;
    /**
     * Index of the picked mode option, 0 or 1; it is passed back into the chooser each time the
     * chooser opens.
     */
    private int measureMode = 0;
    private EditText remarkEdit;
    private Button cancelButton,confirmButton;

    public LineFollowAddBottomPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void B() {
        super.B();

        // These fields are assigned in y(), so y() must have run first or setOnClickListener is
        // called on null.
        modeText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mode:
                // The chooser callback stores the picked index and copies its text onto modeText,
                // so the label and the index stay in step.
                new a.a_2(getContext())
                        .q(true)
                        .e("请选择测量方式", new String[]{"自动跟随", "手动选点"}, null, measureMode, new f_2() {
                            @Override
                            public void a(int position, String text) {
                                measureMode = position;
                                modeText.setText(text);
                            }
                        }).E();

                break;
            case R.id.btn_cancel:
                n();
                break;
            case R.id.btn_confirm:
                String name = nameEdit.getText().toString();
                // An empty name shows a toast and returns without saving; a name of only spaces
                // passes this check.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入跟随名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String remark = remarkEdit.getText().toString();
                LineFollowModel bean=new LineFollowModel();
                bean.setName(name);
                bean.setRemark(remark);
                bean.setStartTime(new Date());
                // setOnPopSaveListener must have been called before confirm is pressed, since the
                // listener is invoked here without a null check.
                saveListener.save(bean);
                n();
                break;

            default:
                break;
        }
    }

    private OnPopSaveListener saveListener;
    public void setOnPopSaveListener(OnPopSaveListener saveListener) {
        this.saveListener=saveListener;
    }

    public interface OnPopSaveListener{
        void save(LineFollowModel model);
    }


    @Override
    protected void y() {
        super.y();
        nameEdit = findViewById(R.id.et_name);
        modeText = findViewById(R.id.tv_mode);
        remarkEdit = findViewById(R.id.et_remark);
        cancelButton= findViewById(R.id.btn_cancel);
        confirmButton= findViewById(R.id.btn_confirm);
        // The pattern yields a 14-digit timestamp down to the second, so popups opened within the
        // same second get the same default name.
        nameEdit.setText("跟踪—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void z() {
        super.z();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mock_popup_line_follow_add_bottom;
    }
}
