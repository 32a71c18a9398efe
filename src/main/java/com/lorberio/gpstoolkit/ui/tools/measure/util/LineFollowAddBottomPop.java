/*
 * Shows a bottom sheet for starting a new follow record: it collects a name, a style choice and a
 * remark, and passes a LineFollowModel to the SaveListener set through setOnPopSaveListener.
 * onCreate binds the ad container, finds the inputs and pre-fills the name with a prefix and a
 * timestamp. onShow shows the banner and wires the clicks. onClick opens the style picker,
 * dismisses on cancel, or checks the name and saves on confirm.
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
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LineFollowAddBottomPop extends BottomPopupView implements View.OnClickListener {

    private EditText nameInput;
    private TextView styleText;
    private EditText remarkInput;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Held so that onShow can pass it, cast to BaseActivity, to the banner helper.
     */
    Activity activity;

    /**
     * Position chosen in the two-item style list. The default 0 checks the first item when the
     * picker first opens.
     */
    private int testStyle = 0;

    public LineFollowAddBottomPop(Activity context) {
        super(context);
        activity = context;
    }

    public interface SaveListener {
        void save(LineFollowModel lineFollowModel);
    }
    private SaveListener saveListener;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Assigns flAdvert through LineFollowAddBottomPop_ViewBinding. The remaining views are
        // found by hand just below.
        ButterKnife.bind(this);
        nameInput = findViewById(R.id.et_name);
        styleText = findViewById(R.id.tv_test_style);
        remarkInput = findViewById(R.id.et_note);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // The stamp has 14 digits and no separators, in the default time zone, so the field is
        // never left blank for the user.
        nameInput.setText("跟踪—" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Throws ClassCastException if the constructor's Activity is not a BaseActivity.
        BannerAdHelper.showBannerIfEnabled((BaseActivity) activity, flAdvert);
        styleText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_line_follow_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test_style: {
                // Each tap builds a new list popup that is destroyed on dismiss, preselected at
                // testStyle.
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
                // Rejects only an empty name; whitespace passes. Returning keeps the sheet open.
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "请输入跟随名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String note = remarkInput.getText().toString();
                LineFollowModel lineFollowModel = new LineFollowModel();
                lineFollowModel.setName(name);
                lineFollowModel.setRemark(note);
                // The start time is the moment of confirm.
                lineFollowModel.setStartTime(new Date());
                // setOnPopSaveListener must be called before confirm. The listener runs before
                // dismiss.
                saveListener.save(lineFollowModel);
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
