package com.lorberio.gpstoolkit.ui.me;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;

import java.util.function.IntConsumer;

/**
 * 功能模式设置弹窗: the remembered mode of line, area, follow and FMCG, normal (0) or map (1). Neither box
 * ticked (-1) means the Tools tab asks again. Every tick is stored at once.
 */
public class SettingsFuncModelPop extends CenterPopupView {

    @BindView(R.id.cb_line_test_normal)
    AppCompatCheckBox cbLineTestNormal;
    @BindView(R.id.cb_line_test_map)
    AppCompatCheckBox cbLineTestMap;
    @BindView(R.id.cb_area_test_normal)
    AppCompatCheckBox cbAreaTestNormal;
    @BindView(R.id.cb_area_test_map)
    AppCompatCheckBox cbAreaTestMap;
    @BindView(R.id.cb_line_follow_normal)
    AppCompatCheckBox cbLineFollowNormal;
    @BindView(R.id.cb_line_follow_map)
    AppCompatCheckBox cbLineFollowMap;
    @BindView(R.id.cb_fmcg_normal)
    AppCompatCheckBox cbFmcgNormal;
    @BindView(R.id.cb_fmcg_map)
    AppCompatCheckBox cbFmcgMap;

    public SettingsFuncModelPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come before bindModel reads the checkbox fields.
        ButterKnife.bind(this);
        AppSettings settings = AppSettings.getInstance(getContext());
        bindModel(cbLineTestNormal, cbLineTestMap, settings.getFuncModelLineTest(), settings::setFuncModelLineTest);
        bindModel(cbAreaTestNormal, cbAreaTestMap, settings.getFuncModelAreaTest(), settings::setFuncModelAreaTest);
        bindModel(cbLineFollowNormal, cbLineFollowMap, settings.getFuncModelLineFollow(), settings::setFuncModelLineFollow);
        bindModel(cbFmcgNormal, cbFmcgMap, settings.getFuncModelFmcg(), settings::setFuncModelFmcg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_settings_func_model;
    }

    /** Ticks the box of the stored mode; a tick clears the other box of the pair, and the pair's state is stored. */
    private void bindModel(AppCompatCheckBox normal, AppCompatCheckBox map, int model, IntConsumer save) {
        // The boxes are set before the listeners are attached, so opening the pop stores nothing.
        // Any stored value other than 0 or 1 leaves both boxes unticked.
        normal.setChecked(model == 0);
        map.setChecked(model == 1);
        CompoundButton.OnCheckedChangeListener listener = (button, checked) -> {
            // Unticking the other box fires this listener again, which saves the same result. For
            // example, ticking normal while map is ticked saves 0 twice.
            if (checked) (button == normal ? map : normal).setChecked(false);
            // Unticking the only ticked box saves -1, so the Tools tab asks again.
            save.accept(normal.isChecked() ? 0 : map.isChecked() ? 1 : -1);
        };
        normal.setOnCheckedChangeListener(listener);
        map.setOnCheckedChangeListener(listener);
    }
}
