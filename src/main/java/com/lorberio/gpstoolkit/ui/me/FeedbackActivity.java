/*
 * Collects feedback text and an optional contact and posts them with the stored user id; on
 * success the screen closes, otherwise it stays open with the server's message.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.bean.OkGoResponse;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.AppConstants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 意见反馈: sends the text and an optional contact to the server.
 */
public class FeedbackActivity extends BaseActivity {
    EditText etContent, etContact;

    @Override
    protected String initTitle() {
        return "意见反馈";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other clicks are left to the base handler called above.
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        String content = etContent.getText().toString().trim();
        // Whitespace-only text counts as empty, since it was trimmed; no request is sent and no
        // popup shown.
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }
        // Shown before the request and dismissed on both outcomes, in onSuccess directly and on
        // error through handleOkGoError.
        loadingPopup.show();
        // Tagged with the activity so OkGo can cancel its requests by that tag; contact is sent
        // even when empty.
        OkGo.<String>post(AppConstants.apiBaseUrl + "/api/gps/feedback/add")
                .tag(this)
                .params("uid", AppSettings.getInstance(this).getUid())
                .params("content", content)
                .params("contact", etContact.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleOkGoError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        // The body is parsed as the common response wrapper; code 0 means
                        // accepted, any other code carries a message to show.
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        if (okGoResponse.getCode() == 0) {
                            showToast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            showToast(okGoResponse.getMsg());
                        }
                    }
                });
    }
}
