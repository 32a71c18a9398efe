/*
 * Shows the current user's FmcgModel rows in a RecyclerView inside a pull-to-refresh layout,
 * reading them from the database ten at a time. loadData appends each page to the shared models
 * list. The adapter, the detail screen, the batch helper and the menu helpers all read or change
 * that list. selectedPositins holds the ticked positions and is emptied whenever paging restarts
 * at offset 0, which happens on refresh and on the detail screen's result; load-more moves the
 * offset forward instead. The bottom edit bar clears all rows, deletes the ticked rows or leaves
 * check mode, and a granted permission request 1000 on SDK 29 or later exports the loaded rows.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.fmcg;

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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.adapter.FmcgAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.FmcgBatchHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives both tick and tap events from its FmcgAdapter, and overrides the base activity's
 * onClick for the three edit-bar buttons.
 */
public class FmcgListActivity extends BaseActivity implements FmcgAdapter.OnItemCheckListener, FmcgAdapter.OnItemClickListener {

    /**
     * Not bound from the layout; it is looked up again inside the action view each time that view
     * is clicked.
     */
    ImageView menuIcon;

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.lyEdit)
    LinearLayout lyEdit;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.lyNodata)
    LinearLayout lyNodata;
    /**
     * Every change to models is followed by a redraw through this adapter.
     */
    FmcgAdapter adapter;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    /**
     * Adapter positions ticked in check mode, in tap order; each position is kept once, removed
     * when unticked, and the list is emptied whenever the rows are reloaded.
     */
    List<Integer> selectedPositins = new ArrayList<>();

    /**
     * pageOffset is the row offset of the next page read; pageSize is reset to 10 everywhere it is
     * set. Load-more gives offsets 0, 10, 20 and so on.
     */
    int pageOffset = 0, pageSize = 10;
    /**
     * Rows from every page loaded so far, in load order; adapter positions index into this list.
     */
    List<FmcgModel> models = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_fmcg_list;
    }

    @Override
    protected String initTitle() {
        return "快消业记录";
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_flight_list);

        // setItems later hands this same list instance to the adapter again.
        adapter = new FmcgAdapter(getBaseActivity(), models, false);
        adapter.setCheckListener(this);
        adapter.setClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's result with code 1 redraws the list; the rows are re-read
        // from the database starting again at the first page.
        if (requestCode == 1 && resultCode == 1) {
            pageOffset = 0;
            pageSize = 10;
            models.clear();
            selectedPositins.clear();
            loadData();
        }
    }

    int clickedPosition = 0;

    /*条目点击*/
    @Override
    public void onItemClick(View itemView, int position) {
        clickedPosition = position;

        Intent intent = new Intent(getBaseActivity(), FmcgDetailActivity.class);
        // Passes the tapped row under the key "bean"; request code 1 is the one onActivityResult
        // checks, so a result code of 1 reloads the list.
        intent.putExtra("bean", models.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is read before the refresh and load-more listeners are attached.
        loadData();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay the spinner is stopped and both lists are emptied. Clearing
                // them keeps the first page from being appended after old rows and keeps old
                // ticked positions from pointing at new rows.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        models.clear();
                        selectedPositins.clear();
                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps models and the ticks, so loadData appends the next page after
                // the existing rows without shifting any existing position.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        pageOffset += 10;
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClear:
                // Clearing is only offered when rows are loaded; otherwise a toast says there is
                // no data.
                if (models.size() > 0) {
                    FmcgBatchHelper.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tvDel:
                // Gets the shared list, the ticked positions, the adapter and the edit bar.
                FmcgBatchHelper.deleteChecked(getBaseActivity(), models, selectedPositins, adapter, lyEdit);
                break;
            case R.id.tvCancel:
                // Leaves check mode, redraws every row and hides the edit bar.
                adapter.setCheckable(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
        }
    }

    /* 添加图标菜单监听事件 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_flight_list, menu);
        MenuItem menuItem = menu.findItem(R.id.action_more);
        // The more item uses a custom action view. Its click opens the record menu anchored on
        // that view's menuIcon and passes the shared list, ticks, edit bar and delete label.
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuIcon = v.findViewById(R.id.menuIcon);
                RecordMenus.showFmcgMenu(getBaseActivity(), menuIcon, adapter, models, selectedPositins, lyEdit, tvDel);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_import:
                        // The import action passes all loaded rows, not just the ticked ones, to
                        // syncAll.
                        FmcgBatchHelper.syncAll(getBaseActivity(), models, adapter);
                        break;
                }
                // Returning false reports the click as unhandled.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, so nothing happens; below
        // SDK 29 nothing happens either.
        if (requestCode == 1000 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= 29) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialog, which) -> openAppSettings(dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> showPermissionDeniedToast(dialog, which)).setCancelable(false).show();
                } else {
                    // Exports only the rows loaded so far, which may be fewer than the user's full
                    // set.
                    RecordExporter.exportRecords(getBaseActivity(), models, null);
                }
            }
        }
    }

    //定义一个打开应用程序详情页面的方法
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Opens this app's system details page; onActivityResult ignores request code 1000.
        startActivityForResult(intent, 1000);
    }

    private void showPermissionDeniedToast(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }

    /*条目选中*/
    @Override
    public void onItemChecked(boolean isChecked, int position) {
        if (!isChecked) {
            // Boxing with Integer.valueOf removes the element equal to the position. Plain
            // remove(int) would remove by index; for example, after ticking 3 and then 0,
            // remove(0) would drop the 3.
            selectedPositins.remove(Integer.valueOf(position));
        } else if (!selectedPositins.contains(position)) {
            selectedPositins.add(position);
        }
        // The label shows the tick count; ticking rows 0 and 3 gives 删除(2).
        tvDel.setText("删除(" + selectedPositins.size() + ")");
        tvDel.setTextColor(getColor(R.color.redfb));
    }

    /**
     * Reads up to pageSize rows for the current uid at pageOffset, sorted on createTime, and
     * appends them to models. The list or the empty view is then shown based on the total loaded,
     * not on the new page alone.
     */
    private void loadData() {
        // Concatenation turns the uid into a String to match the column query value.
        String uid = AppSettings.getInstance(getContext()).getUid() + "";
        List<FmcgModel> ms = DatabaseManager.getInstance().findPage(FmcgModel.class, "uid", new Object[]{uid}, pageOffset, pageSize, "createTime");
        if (ms.size() > 0) {
            models.addAll(ms);
        }
        if (models.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setItems(models);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only after a full page of 10. For example, 23 rows load as 10, 10 and
        // 3, and the short third page turns it off; with exactly 20 rows, a third empty read turns
        // it off.
        if (ms.size() == 10) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every resume, so the banner is checked again after returning from the detail or
        // settings screens.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
