/*
 * Shows a centered XPopup help dialog built from layout_pop_home_question. onCreate looks up its
 * views, onShow attaches the click handlers, and both the close and the confirm button only
 * dismiss it.
 */
package com.lorberio.gpstoolkit.ui.home;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;

public class HomeQuestionPop extends CenterPopupView implements View.OnClickListener {

    private Context context;


    TextView titleView;
    TextView linkView;


    TextView closeView;
    TextView confirmView;


    private  OnPopSaveListener  popSaveListener;


    public interface OnPopSaveListener {
    }


    public HomeQuestionPop(Context context) {
        super(context);
        this.context =context;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tvTitle);
        linkView = findViewById(R.id.tvLink);

        closeView = findViewById(R.id.tvClose);
        confirmView =findViewById(R.id.tvConfirm);

        // Lets the links in tvLink's text respond to taps; without a movement method they are
        // drawn but do nothing.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Listeners are attached on each show, relying on onCreate having found these views first.
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_home_question;
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tvClose:
                dismiss();
                break;
            case R.id.tvConfirm:
                dismiss();

                break;

        }



    }


    public void setOnPopSaveListener(OnPopSaveListener popSaveListener) {
        this.popSaveListener = popSaveListener;
    }
}
