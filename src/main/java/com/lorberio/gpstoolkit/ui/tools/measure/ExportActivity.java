/*
 * Lets the user export a list of items received through the launching intent under the "list" key,
 * as Excel or as KML with one of two modes. initData reads the list, suggests a timestamped name
 * and pre-selects Excel and the second mode. onClick keeps each radio pair and the name's
 * extension in step with the chosen format. On start it strips the extension and hands the items
 * and the name stem to KmlExporter or StorageExportGuard. The banner ad is requested into its
 * frame on every resume.
 */
package com.lorberio.gpstoolkit.ui.tools.measure;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.DateUtils;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.export.KmlExporter;
import com.lorberio.gpstoolkit.export.StorageExportGuard;

import java.util.Date;
import java.util.List;

/**
 * 数据导出
 */

public class ExportActivity<T> extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ly_excel)
    LinearLayout lyExcel;
    @BindView(R.id.ly_kml)
    LinearLayout lyKml;
    @BindView(R.id.ly_export_type)
    LinearLayout lyExportType;
    @BindView(R.id.ly_single)
    LinearLayout lySingle;
    @BindView(R.id.ly_double)
    LinearLayout lyDouble;
    @BindView(R.id.rb_excel)
    RadioButton rbExcel;
    @BindView(R.id.rb_kml)
    RadioButton rbKml;
    @BindView(R.id.rb_single)
    RadioButton rbSingle;
    @BindView(R.id.rb_double)
    RadioButton rbDouble;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Items to export, cast unchecked from the intent extra; the same list is passed to whichever
     * exporter runs.
     */
    List<T> items;
    /**
     * Bare name stem without an extension, replaced on start from the text box.
     */
    String fileName;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_export;
    }

    @Override
    protected void initData() {
        super.initData();
        items = (List<T>) getIntent().getSerializableExtra("list");
        fileName = "批量导出_" + DateUtils.formatCompactTimestamp(new Date());
        // The suggested name is shown with an extension, while fileName keeps the bare stem; on
        // start it is replaced by the stem of whatever the text box holds.
        etName.setText(fileName + ".xls");
        tvNum.setText(items.size() + " 条");
        // Pre-select Excel and the second mode so the radio state agrees with the .xls name just
        // suggested.
        rbExcel.setChecked(true);
        rbDouble.setChecked(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The rows, not their radio buttons, receive the clicks, so onClick has to check and
        // uncheck both buttons of a pair by hand.
        lyExcel.setOnClickListener(this);
        lyKml.setOnClickListener(this);
        lyDouble.setOnClickListener(this);
        lySingle.setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExportActivity.this.finish();
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before branching so a format switch rebuilds the name from the current text; only
        // the text before the first dot survives, so "a.b.xls" becomes "a.kml".
        String value = etName.getText().toString();
        if (v.getId() == R.id.ly_excel) {
            rbExcel.setChecked(true);
            rbKml.setChecked(false);
            etName.setText(value.split("\\.")[0] + ".xls");
            lyExportType.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ly_kml) {
            rbExcel.setChecked(false);
            rbKml.setChecked(true);
            etName.setText(value.split("\\.")[0] + ".kml");
            // The single/double choice only applies to KML, so its row is shown only for that
            // format.
            lyExportType.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ly_double) {
            rbSingle.setChecked(false);
            rbDouble.setChecked(true);
        } else if (v.getId() == R.id.ly_single) {
            rbSingle.setChecked(true);
            rbDouble.setChecked(false);
        } else if (v.getId() == R.id.btn_start) {
            // Start uses the last dot instead, so "a.b.xls" gives "a.b"; with no dot or a dot at
            // index 0 the whole text is kept, e.g. ".xls" stays ".xls".
            int dot = value.lastIndexOf('.');
            fileName = dot > 0 ? value.substring(0, dot) : value;
            if (rbKml.isChecked()) {
                // Single mode is passed as 0 and double as 1.
                KmlExporter.exportAll(getBaseActivity(), items, fileName, rbSingle.isChecked() ? 0 : 1);
            } else {
                // Any choice other than KML goes through StorageExportGuard with the same items
                // and stem.
                StorageExportGuard.exportIfPermitted(getBaseActivity(), items, fileName);
            }
        }
    }

    /**
     * 初始化菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the banner is requested again every time the screen returns to
        // the foreground.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected String initTitle() {
        return "数据导出";
    }

}
