/*
 * Centered popup that inflates pop_agree, wires its three buttons in onCreate and acts by the
 * clicked view's id. The host sets the agree listener before showing it.
 */
package com.lorberio.gpstoolkit.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.me.AboutAgreeActivity;

/**
 * Privacy agreement shown at first start. "同意" reports onAgreed(); "不同意" closes the host
 * activity, since the app is not used without consent. tv_about_agree opens the full agreement.
 */
public class AgreePop extends CenterPopupView implements View.OnClickListener {
    /**
     * Kept to start the agreement screen and, on refusal, cast to Activity to finish it, so it
     * must be an Activity.
     */
    private final Context context;
    private OnPopSaveListener popSaveListener;

    public interface OnPopSaveListener {
        void onAgreed();
    }

    public AgreePop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_agree;
    }

    @Override
    protected void onCreate() {
        // The buttons are looked up here because the layout is inflated only by this point.
        super.onCreate();
        findViewById(R.id.tv_about_agree).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_about_agree) {
            context.startActivity(new Intent(context, AboutAgreeActivity.class));
        } else if (id == R.id.tv_cancel) {
            dismiss();
            ((Activity) context).finish();
        } else if (id == R.id.tv_confirm) {
            // The popup is dismissed before reporting, and popSaveListener must already be set
            // because it is called without a check.
            dismiss();
            popSaveListener.onAgreed();
        }
    }

    public void setOnPopSaveListener(OnPopSaveListener popSaveListener) {
        this.popSaveListener = popSaveListener;
    }
}
