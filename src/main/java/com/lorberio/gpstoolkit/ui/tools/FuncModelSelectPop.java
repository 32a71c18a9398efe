/*
 * Shows a centred XPopup dialog with two launch-mode rows and a remember checkbox, and reports the
 * user's pick to one registered listener. ButterKnife binds the three views in onCreate, and
 * onShow then attaches the click and checked-change handlers, so the views exist before any
 * handler can run. Tapping either row passes the current rememberChecked flag with mode 0 or 1 to
 * the listener and then dismisses the popup.
 */
package com.lorberio.gpstoolkit.ui.tools;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

public class FuncModelSelectPop extends CenterPopupView implements View.OnClickListener {

    @BindView(R.id.cb_rember)
    AppCompatCheckBox cbRember;
    @BindView(R.id.checkBox)
    LinearLayout lyNormal;
    @BindView(R.id.rememer)
    LinearLayout lyMap;
    private Activity activity;
    private OnPopSelectListener popSelectListener;
    /**
     * Set only by the checked-change handler while FeatureGate.isTrialExpired() returns true; in
     * every other case it stays false, and the listener receives false.
     */
    boolean rememberChecked = false;

    public FuncModelSelectPop(Activity context) {
        super(context);
        activity=context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
        lyNormal.setOnClickListener(this);
        lyMap.setOnClickListener(this);
        // These handlers are attached each time the popup is shown, which is after onCreate has
        // bound the views.
        cbRember.setOnCheckedChangeListener(((buttonView, isChecked) -> onRememberCheckedChanged(buttonView, isChecked)));
    }

    /**
     * 用户勾选时是否记住选择
     */
    private void onRememberCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When isTrialExpired() returns false, the tick is refused: the member-only dialog opens
        // and the box is reset to unchecked.
        if(FeatureGate.isTrialExpired())
        {
            if(isChecked)
            {
                rememberChecked=true;
                Toast.makeText(activity,"亲，可在系统设置中进行变更~", Toast.LENGTH_LONG).show();
            }
            else {rememberChecked=false;}
            return;
        }
        DialogHelper.showMemberOnlyContextDialog(activity);
        cbRember.setChecked(false);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_lf_mode;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            // The rememer row reports mode 1 and the checkBox row reports mode 0.
            // popSelectListener is called without a null check, so setOnPopSelectListener must be
            // called before the user can tap a row.
            case R.id.rememer: {//打开在线模式
                popSelectListener.onPopSelect(rememberChecked,1);
                dismiss();
            }break;
            case R.id.checkBox:
                popSelectListener.onPopSelect(rememberChecked,0);
                dismiss();
                break;
        }
    }

    public void setOnPopSelectListener(OnPopSelectListener onPopSelectListener){
        this.popSelectListener=onPopSelectListener;
    }

    public interface OnPopSelectListener{
        public void onPopSelect(boolean remember,int resolve_result);
    }
}
