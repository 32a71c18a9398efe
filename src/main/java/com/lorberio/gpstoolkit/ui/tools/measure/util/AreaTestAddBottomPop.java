/*
 * Shows a bottom sheet that collects a name, a measuring style and a remark for a new area
 * measurement, and passes the filled AreaTestModel to the SaveListener set through
 * setOnPopSaveListener. onCreate binds the ad container, finds the inputs and pre-fills the name
 * with a prefix and a timestamp. onShow shows the banner and wires the clicks. onClick opens the
 * style picker, dismisses on cancel, or checks the name and saves on confirm. testStyle is written
 * by the picker callback and read by the confirm step.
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
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AreaTestAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameInput;
    private TextView styleText;
    private EditText remarkInput;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Kept from the constructor so that onShow can cast it to BaseActivity for the banner helper.
     */
    Activity activity;

    /**
     * Index of the chosen style in the picker's two-item list. The default 0 checks the first
     * item, and the picker reopens with this index checked.
     */
    private int testStyle = 0;

    public AreaTestAddBottomPop(Activity context) {
        super(context);
        activity = context;
    }

    public interface SaveListener {
        void save(AreaTestModel areaTestModel);
    }

    private SaveListener saveListener;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fills flAdvert through AreaTestAddBottomPop_ViewBinding. The other views are looked up
        // by hand just below.
        ButterKnife.bind(this);
        nameInput = findViewById(R.id.et_name);
        styleText = findViewById(R.id.tv_test_style);
        remarkInput = findViewById(R.id.et_note);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // The pattern gives 14 digits with no separators, in the device's default time zone, so
        // the suggested name is empty only if the user clears it.
        nameInput.setText("面积—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // The cast needs the constructor's Activity to be a BaseActivity, or every show throws
        // ClassCastException.
        BannerAdHelper.showBannerIfEnabled((BaseActivity) activity, flAdvert);
        styleText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_area_test_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_style: {
                // isDestroyOnDismiss frees the list popup after it closes, so each tap builds a
                // new one with testStyle preselected.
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
                // Only an empty string is refused, so a name made of spaces passes. Returning here
                // leaves the sheet open for correction.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入面积名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String note = remarkInput.getText().toString();
                AreaTestModel areaTestModel = new AreaTestModel();
                areaTestModel.setName(name);
                areaTestModel.setTestStyle(testStyle);
                areaTestModel.setRemark(note);
                areaTestModel.setStartTime(new Date());
                // setOnPopSaveListener must have been called before confirm. The listener gets the
                // model before the sheet closes.
                saveListener.save(areaTestModel);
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
