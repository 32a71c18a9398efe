/*
 * Centered popup that lets the user edit the GPS location rate as a whole number. onCreate fills
 * the input with the current value from AppSettings, and onShow wires the cancel and confirm
 * buttons to onClick. A confirm that passes validation hands the parsed int to the registered
 * OnRateSaveListener and closes the popup. The popup never writes the value back to AppSettings
 * itself; saving is left to the listener.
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
 * GPS定位频率设置弹窗
 */
public class SettingsGpsLocTimeRatePop extends CenterPopupView implements View.OnClickListener {

    TextView titleText, confirmButton, linkText,hintText ;
    EditText valueInput;
    TextView cancelButton ;



    public SettingsGpsLocTimeRatePop(Context context) {
        super(context);
        // Kept separately so onClick can reach the input method service.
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
        valueInput.setText(AppSettings.getInstance(getContext()).getGpsLocTimeRate() + "");
        // The cursor goes after the last digit, so for a stored 5 the user can delete or append
        // straight away.
        valueInput.setSelection(valueInput.getText().length());//设置光标位置

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_gpsloc_rate_input;
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Attached here because the button fields are only set once onCreate has run; attaching
        // earlier would hit null fields.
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
            // The keyboard is hidden before any check, so it also closes when validation rejects
            // the input.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String txt = valueInput.getText().toString();
            if(txt.isEmpty()){
                Toast.makeText(getContext(), "频率不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Accepted range is 1 to 50. Zero and anything above 50 are rejected. The field takes
            // digits only; a number too big for an int makes parseInt throw here instead of showing
            // the toast.
            if(Integer.parseInt(txt) ==0 || Integer.parseInt(txt)>50){
                Toast.makeText(getContext(), "频率范围1~50秒", Toast.LENGTH_SHORT).show();
                return;
            }
            // saveListener is used without a null check, so setOnPopSaveRateListener must be
            // called before the user can press confirm.
            saveListener.onRateSave(Integer.parseInt(txt));
            dismiss();
        }
    }

    private Context popupContext;
    private OnRateSaveListener saveListener;

    public void setOnPopSaveRateListener(OnRateSaveListener listener){
        saveListener = listener;
    }
    //频率保存回调接口
    public interface OnRateSaveListener {
        void onRateSave(int value);
    }

}
