package com.lorberio.gpstoolkit.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.lorberio.gpstoolkit.R;
import com.lxj.xpopup.core.PositionPopupView;

/**
 * Banner at the top of the screen (like a QQ message notice) that explains the location permission
 * while the system permission dialog is showing; LocationHelper dismisses it.
 */
public class QQMsgPopup extends PositionPopupView {

    public QQMsgPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_qq_msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView text = findViewById(R.id.tv_msg);
        text.setText("位置权限使用说明：用于获取卫星和定位信息，展示卫星雷达、经纬度、海拔和速度等数据。");
    }
}
