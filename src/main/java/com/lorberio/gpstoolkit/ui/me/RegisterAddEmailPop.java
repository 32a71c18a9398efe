/*
 * Shows a centered popup that collects an email address after registration and passes it to a
 * listener. onCreate looks up the views, and onShow attaches the button listeners and a length
 * counter. The save button checks the text and then calls OnPopSaveListener.updateEmail and
 * dismisses. setOnPopSaveListener must be called before the user can press save.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.util.StringUtils;

public class RegisterAddEmailPop extends CenterPopupView implements View.OnClickListener {
    /**
     * Kept for getSystemService when the keyboard is hidden on save.
     */
    private Context context;
    TextView linkText, countText, cancelBtn, saveBtn, titleText;
    EditText etEmail;
    private OnPopSaveListener saveListener;

    public RegisterAddEmailPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_register_addemail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleText = findViewById(R.id.pop_title);
        linkText = findViewById(R.id.pop_link);
        countText = findViewById(R.id.pop_count);
        cancelBtn = findViewById(R.id.btn_cancel);
        saveBtn = findViewById(R.id.btn_save);
        // Lets any links in the link text respond to taps.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
        etEmail = findViewById(R.id.et_email);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        cancelBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going over 30 characters only shows a toast: the input is not cut and the
                // counter keeps its last value, so it stays at 30/30 while a 31st character is
                // typed.
                if(s.length()>30){
                    Toast.makeText(getContext(),"邮箱长度不能大于30",Toast.LENGTH_SHORT).show();
                }else{
                    countText.setText( s.length() + "/30");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();

                break;
            case R.id.btn_save:
                //收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The text is not trimmed, so StringUtils.isEmail sees any spaces around the
                // address as part of it.
                String email = etEmail.getText().toString();
                if (email.isEmpty()) {
                    Toast.makeText(getContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isEmail(email)) {
                    Toast.makeText(getContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // saveListener must already be set here. The popup closes right after handing
                    // the address over, whatever the upload later returns.
                    saveListener.updateEmail(email);
                    dismiss();
                }
                break;
        }
    }

    public void setOnPopSaveListener(OnPopSaveListener listener) {
        saveListener = listener;
    }


    /**
     * RegisterActivity implements this and uploads the address it receives.
     */
    public interface OnPopSaveListener {
        void updateEmail(String content);
    }
}
