/*
 * Lists the current user's track records from the local database in pages of 10, with
 * pull-to-refresh and load-more. The user can open, select, delete, export or upload records from
 * here. The models list object is handed to the adapter and to the menu, delete and export
 * helpers, while selectedModels collects checked rows. Tapping a row records its position and
 * opens the detail screen with request code 1, and a returned model replaces that row. Whether the
 * clear and delete buttons delete or export depends on whether the tvDel label contains "删除".
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.LineFollowAdapter;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.ExportActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineFollowUtils;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineTestHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪记录列表
 */
public class LineFollowListActivity extends BaseActivity implements LineFollowAdapter.OnItemCheckListener, LineFollowAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    LineFollowAdapter adapter;

    /**
     * Set only when the edit action view is clicked, from the icon inside that view, and then
     * passed to RecordMenus.
     */
    ImageView menuIcon;

    /**
     * Filled by onItemChecked. The same list object goes to the menu, delete and export helpers.
     */
    List<LineFollowModel> selectedModels = new ArrayList<>();

    /**
     * Passed to findPage together with pageSize. Load-more raises it by 10, so after two loads it
     * is 20, and refresh resets it to 0.
     */
    int pageIndex = 0;
    int pageSize = 10;
    List<LineFollowModel> models = new ArrayList<>();

    // 点击的项索引
    int clickedPosition = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_follow_list;
    }

    @Override
    protected String initTitle() {
        return "跟踪记录";
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs before the first loadData, so whatever the migration changes is in place before the
        // query.
        RecordMigration.migrateLineFollowRecords();
        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 500 ms delay the spinner is stopped, paging is reset and the
                        // list is emptied before reloading. Without the clear, the first page
                        // would be appended after the rows already shown.
                        refreshLayout.finishRefresh();
                        pageIndex = 0;
                        pageSize = 10;
                        models.clear();
                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // Existing models are kept, so loadData appends the next page to them.
                        pageIndex += 10;
                        pageSize = 10;
                        loadData();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        toolbar.inflateMenu(R.menu.menu_record_list);
        // The adapter is given the same models object that loadData fills.
        adapter = new LineFollowAdapter(getBaseActivity(), models, false);
        adapter.setOnItemCheckListener(this);
        adapter.setOnItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页传回的最新对象替换点击的项
        if (requestCode == 1 && resultCode == 1) {
            // Replaces the entry at the tapped position, so the row shows the edited values
            // without a new query.
            models.set(clickedPosition, (LineFollowModel) data.getSerializableExtra("bean"));
            adapter.setLineFollowModels(models);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // 取消编辑
                adapter.setSelectable(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;

            case R.id.tv_clear:
                // 清除记录
                if (tvDel.getText().toString().contains("删除")) {
                    if (models.size() > 0) {
                        LineTestHelper.clearAllLineTests(getBaseActivity(), lyNodata, rv, lyEdit);
                    } else {
                        showToast("您还没有任何数据~");
                    }
                } else {
                    // Export mode sends models, which holds only the pages loaded so far. The cast
                    // is needed because models is declared as List.
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) models);
                    startActivity(intent);
                }
                break;

            case R.id.tv_del:
                // 删除、导出
                if (tvDel.getText().toString().contains("删除")) {
                    LineFollowUtils.deleteLineFollows(getBaseActivity(), models, selectedModels, adapter, lyEdit);
                } else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) selectedModels);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_record_list, menu);

        // The item uses a custom action view, so its own click listener handles taps and passes
        // the icon found inside it to RecordMenus.
        menu.findItem(R.id.menu_edit).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuIcon = (ImageView) (v.findViewById(R.id.menu_icon));
                RecordMenus.showLineFollowMenu(getBaseActivity(), menuIcon, adapter, models, selectedModels, lyEdit, tvClear, tvDel);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_export) {
                    // menu_export hands the loaded models and the adapter to uploadLineFollows.
                    // Returning false reports the click as not consumed.
                    LineFollowUtils.uploadLineFollows(getBaseActivity(), models, adapter);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onItemClick(View view, int pos) {
        this.clickedPosition = pos;
        Intent intent = new Intent(getBaseActivity(), LineFollowDetailActivity.class);
        // Request code 1 is matched in onActivityResult, which uses clickedPosition to place the
        // returned model.
        intent.putExtra("bean", models.get(pos));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        if (isChecked) {
            // For example, checking two rows and unchecking one leaves one entry, and the label
            // becomes "删除(1)" or "导出(1)".
            selectedModels.add(models.get(position));
        } else {
            // List.remove(Object) drops the first element equal to this model.
            selectedModels.remove(models.get(position));
        }

        if (tvDel.getText().toString().contains("删除")) {
            tvDel.setText("删除(" + selectedModels.size() + ")");
        } else {
            tvDel.setText("导出(" + selectedModels.size() + ")");
        }
        tvDel.setTextColor(getColor(R.color.colorAccent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    private void loadData() {
        // 查询数据库
        String uid = AppSettings.getInstance(getContext()).getUid() + "";
        List<LineFollowModel> dbList = DatabaseManager.getInstance().findPage(LineFollowModel.class, "uid", new Object[]{uid}, pageIndex, pageSize, "createTime");

        if (dbList.size() > 0) {
            models.addAll(dbList);
        } else if (pageIndex == 0 && FeatureGate.isTrialExpired()) {
            LineFollowUtils.syncLineFollowsFromServer(getBaseActivity(), mRefreshLayout);
        }

        // Visibility depends on all loaded models, not only this page, so an empty later page
        // keeps the list on screen.
        if (models.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);

            adapter.setLineFollowModels(models);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only when the query returned exactly 10 rows. A page of 7 turns it
        // off, and a last page of exactly 10 leaves it on for one more query that comes back
        // empty.
        if (dbList.size() == 10) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts on request code 1000 only on Android 10 (Q) and later, and reads only the first
        // grant result. When permission is granted, the loaded models are exported with null as
        // the third argument.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getBaseActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？").setPositiveButton("立即开启",
                            this::openAppSettings
                    ).setNegativeButton("取消", this::showPermissionDenied).setCancelable(false).show();
                } else {
                    RecordExporter.exportRecords(getBaseActivity(), models, null);
                }
            }
        }
    }

    /**
     * Opens this app's system details page through a "package" URI built from getPackageName().
     * The request code is 1000, which onActivityResult here does not react to.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    /**
     * Its parameters match DialogInterface.OnClickListener, so the dialog's negative button can
     * use it as a method reference.
     */
    private void showPermissionDenied(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }
}
