/*
 * Shows a bottom sheet that collects a name, a measuring style and a remark for a new route
 * measurement, and passes a LineTestModel with all three and a start time to the SaveListener set
 * through setOnPopSaveListener. onCreate binds the ad container, finds the inputs and pre-fills
 * the name with a prefix and a timestamp. onShow shows the banner and wires the clicks. onClick
 * opens the style picker, dismisses on cancel, or checks the name and saves on confirm, copying
 * testStyle into the model.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineTestAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameInput;
    private TextView styleText;
    private EditText remarkInput;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Kept so that onShow can cast it to BaseActivity for the banner helper.
     */
    Activity activity;

    /**
     * Index into the two-item style list. It starts at 0, the first item, and is updated by the
     * picker callback.
     */
    private int testStyle = 0;

    public LineTestAddBottomPop(Activity context) {
        super(context);
        activity = context;
    }

    public interface SaveListener {
        void save(LineTestModel lineTestModel);
    }
    private SaveListener saveListener;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Assigns flAdvert through LineTestAddBottomPop_ViewBinding before the manual lookups.
        ButterKnife.bind(this);
        nameInput = findViewById(R.id.et_name);
        styleText = findViewById(R.id.tv_test_style);
        remarkInput = findViewById(R.id.et_note);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // The pattern gives 14 digits with no separators, in the default time zone, appended to a
        // fixed prefix.
        nameInput.setText("线路—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // The cast requires a BaseActivity. Any other Activity makes every show throw
        // ClassCastException.
        BannerAdHelper.showBannerIfEnabled((BaseActivity) activity, flAdvert);
        styleText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_line_test_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_style: {
                // The popup is destroyed on dismiss, so each tap builds a new one with the current
                // testStyle checked.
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
                // An empty name stops the save and keeps the sheet open. Whitespace-only names are
                // accepted.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入线路名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String note = remarkInput.getText().toString();
                LineTestModel lineTestModel = new LineTestModel();
                lineTestModel.setName(name);
                // Stores 0 unless the user picked the second list item, in which case it is 1.
                lineTestModel.setTestStyle(testStyle);
                lineTestModel.setRemark(note);
                lineTestModel.setStartTime(new Date());
                // Requires setOnPopSaveListener to have been called first. The model reaches the
                // listener before the sheet closes.
                saveListener.save(lineTestModel);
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
