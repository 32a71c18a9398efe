/*
 * Centered popup for editing the speed warning threshold. It shows the value from AppSettings on
 * create, attaches the cancel and confirm handlers on show, and on a valid confirm passes the
 * threshold to OnSpeedWarnSaveListener and dismisses. Unlike the rate and step popups, the
 * listener receives the raw text rather than a parsed int. For example, 007 passes the check as 7
 * but reaches the listener as "007".
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;

/**
 * 超速报警阀值设置弹窗
 */
public class SettingsSpeedWarnValuePop extends CenterPopupView implements View.OnClickListener {

    TextView titleText, confirmButton, linkText,hintText ;
    EditText valueInput;
    TextView cancelButton ;



    public SettingsSpeedWarnValuePop(Context context) {
        super(context);
        this.popupContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        titleText = findViewById(R.id.base_center_popup_tv_title);
        linkText = findViewById(R.id.base_center_popup_tv_link);
        hintText = findViewById(R.id.base_center_popup_tv_hint);

        cancelButton =  findViewById(R.id.base_center_popup_tv_cancel);
        confirmButton =  findViewById(R.id.base_center_popup_tv_confirm);

        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        valueInput = this.findViewById(R.id.ed_input);
        // The stored threshold is shown as text, with the cursor placed at its end.
        valueInput.setText(AppSettings.getInstance(getContext()).getSpeedWarnValue() + "");
        valueInput.setSelection(valueInput.getText().length());//设置光标位置

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_speed_warn_input;
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Done here because the button fields are only set once onCreate has run.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_center_popup_tv_cancel) {
            dismiss();
        } else if (id == R.id.base_center_popup_tv_confirm) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) popupContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard closes before any check, so it is gone even when a toast reports bad
            // input.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String txt = valueInput.getText().toString();
            if(txt.isEmpty()){
                Toast.makeText(getContext(), "阀值不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only 0 and values above 500 are rejected, so the accepted range is 1 to 500 even
            // though the toast says 0~500. The field takes digits only.
            if(Integer.parseInt(txt) ==0 || Integer.parseInt(txt)>500){
                Toast.makeText(getContext(), "阀值范围0~500", Toast.LENGTH_SHORT).show();
                return;
            }
            // This passes txt, not the parsed number. saveListener must have been set through
            // setOnPopSaveListener first, since it is used without a null check.
            saveListener.onValueSave(txt);
            dismiss();
        }
    }

    private Context popupContext;
    private OnSpeedWarnSaveListener saveListener;

    public void setOnPopSaveListener(OnSpeedWarnSaveListener listener){
        saveListener = listener;
    }
    //阀值保存回调接口
    public interface OnSpeedWarnSaveListener {
        void onValueSave(String value);
    }

}
