/*
 * Centered popup for editing the daily step goal. onCreate loads the current goal from AppSettings
 * into the input, and onShow hooks both buttons to onClick. On confirm, the text is validated
 * before the parsed int goes to OnStepSaveListener and the popup closes. Cancel only dismisses, so
 * nothing reaches the listener.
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
 * 每日步数设置弹窗
 */
public class SettingsStepDayStepValuePop extends CenterPopupView implements View.OnClickListener {

    TextView titleText, confirmButton, linkText,hintText ;
    EditText valueInput;
    TextView cancelButton ;



    public SettingsStepDayStepValuePop(Context context) {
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
        // The field opens with the stored goal as text, and the cursor is then placed after its
        // last digit.
        valueInput.setText(AppSettings.getInstance(getContext()).getStepDayStepValue() + "");
        valueInput.setSelection(valueInput.getText().length());//设置光标位置

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_step_day_step_input;
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Attached here because the button fields are only assigned once onCreate has run.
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
            // The keyboard is hidden first, so it closes whether or not the value is then
            // accepted.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String txt = valueInput.getText().toString();
            // An empty field is caught before parseInt, which would throw NumberFormatException on
            // an empty string.
            if(txt.isEmpty()){
                Toast.makeText(getContext(), "步数不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Inclusive range 500 to 50000. For example, 499 and 50001 are rejected and 500
            // passes. The field takes digits only; a number too big for an int throws out of
            // parseInt.
            if(Integer.parseInt(txt) <500 || Integer.parseInt(txt)>50000){
                Toast.makeText(getContext(), "步数范围500~50000", Toast.LENGTH_SHORT).show();
                return;
            }
            // saveListener is used without a null check, so setOnPopSaveListener must be called
            // before confirm can be pressed.
            saveListener.onStepSave(Integer.parseInt(txt));
            dismiss();
        }
    }

    private Context popupContext;
    private OnStepSaveListener saveListener;

    public void setOnPopSaveListener(OnStepSaveListener listener){
        saveListener = listener;
    }
    //步数保存回调接口
    public interface OnStepSaveListener {
        void onStepSave(int value);
    }

}
