/*
 * Lets the user pick one of their forestry collection records and returns it to the caller. The
 * adapter is in check mode from the start. Checking a row clears the select flag on every loaded
 * row, flags the checked one and keeps it in selectedModel. The toolbar's confirm action returns
 * that model as "bean" with result code 1, or shows a toast when nothing is chosen. Rows load ten
 * at a time as in the record list, and a detail result of 1 swaps the edited model into
 * collectList at clickedPosition.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.adapter.ForestryCollectAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.CollectActionHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择林场：单选一条林场采集记录，点击「确定」后以 "bean" 返回所选记录（resultCode 为 1）。
 */
public class ForestryCollectSelectActivity extends BaseActivity implements ForestryCollectAdapter.OnItemCheckListener, ForestryCollectAdapter.OnItemClickListener {

    /**
     * ForestryCollectSelectActivity_ViewBinding assigns these from the record list's layout and
     * sets them to null on unbind.
     */
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.lyEdit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lyNodata)
    LinearLayout lyNodata;
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;

    ForestryCollectAdapter adapter;

    /**
     * Passed to CollectActionHelper.deleteChecked; the single choice itself is kept in
     * selectedModel.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    /**
     * The chosen record, or null until a row is checked. Refresh and load-more do not reset it.
     */
    ForestryCollectModel selectedModel;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_collect_list;
    }

    @Override
    protected String initTitle() {
        return "选择林场";
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.menu_list_more);

        adapter = new ForestryCollectAdapter(getBaseActivity(), collectList, false);
        adapter.setCheckListener(this);
        adapter.setClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // Check mode is switched on before the adapter is attached, so rows can be picked from the
        // first load.
        adapter.setCheckable(true);
        rv.setAdapter(adapter);
    }

    /**
     * Rows shown and chosen from. onItemChecked and onActivityResult index into it with adapter
     * positions.
     */
    List<ForestryCollectModel> collectList = new ArrayList<>();

    /**
     * Index of the first row of the next page; load-more adds 10 to it.
     */
    int pageOffset = 0;
    int pageSize = 10;

    @Override
    protected void initData() {
        super.initData();
        loadData();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms, paging restarts at offset 0 with the rows cleared, while
                        // selectedModel is kept.
                        refreshlayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        collectList.clear();
                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        // The next page starts ten rows further on and is appended to the rows
                        // already held.
                        pageOffset = pageOffset + 10;
                        pageSize = 10;
                        loadData();
                    }
                }, 500);
            }
        });
    }

    /**
     * Same query as the record list: one page for the current uid at pageOffset is appended, and
     * the list or the no-data view is chosen by the total rows held.
     */
    private void loadData() {
        List<ForestryCollectModel> list = DatabaseManager.getInstance().findPage(ForestryCollectModel.class, "uid", new Object[]{AppSettings.getInstance(getContext()).getUid()}, pageOffset, pageSize, "createTime");
        if (list.size() > 0) {
            collectList.addAll(list);
        }

        if (collectList.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setItems(collectList);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only after a full page of 10; a short or empty page turns it off.
        if (list.size() == 10) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Row last opened through onItemClick; onActivityResult writes the returned model back at this
     * index.
     */
    int clickedPosition = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear: // tvClear
                // Clearing is only started when rows are loaded; otherwise a toast is shown.
                if (collectList.size() > 0) {
                    CollectActionHelper.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del: // tvDel
                CollectActionHelper.deleteChecked(getBaseActivity(), collectList, selectedPositions, adapter, lyEdit);
                break;
            case R.id.tv_cancel: // tvCancel
                // Cancel switches check mode off, redraws the rows and hides the edit bar.
                adapter.setCheckable(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //呼出menu文件
        getMenuInflater().inflate(R.menu.menu_select_ok, menu);

        MenuItem item = menu.findItem(R.id.menu_ok);
        // The confirm item uses a custom action view. Its tv_save text becomes 确定, and its click
        // listener carries out the confirmation.
        TextView view = item.getActionView().findViewById(R.id.tv_save);
        view.setText("确定");
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen yet, a toast is shown and the screen stays open.
                if (selectedModel == null) {
                    showToast("请先选择一个林场～");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("bean", selectedModel);
                // Result code 1 and the "bean" extra carry the chosen model back before the screen
                // closes.
                setResult(1, data);
                finish();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 1000 on API 29 and later is handled, and only when grantResults holds at
        // least one entry.
        if (requestCode == REQUEST_CODE_ALBUM_PERMISSION && Build.VERSION.SDK_INT >= 29 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage("文件写入权限不可用，是否立即开启？")
                        .setPositiveButton("立即开启", (dialog, which) -> {
                            // Opens this app's system details page with request code 1000, which
                            // onActivityResult does not act on.
                            openAppSettings(dialog, which);
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            showPermissionDeniedToast(dialog, which);
                        })
                        .setCancelable(false)
                        .show();
            } else {
                RecordExporter.exportRecords(getBaseActivity(), collectList, null);
            }
        }
    }

    /**
     * Builds a package: URI for this app and starts the system app details screen with it.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, REQUEST_CODE_ALBUM_PERMISSION);
    }

    /**
     * The dialog arguments are ignored; only a short toast is shown.
     */
    private void showPermissionDeniedToast(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // The row index is kept so the detail result can replace that row. Request code 1 is the
        // one onActivityResult checks.
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), ForestryCollectDetailActivity.class);
        intent.putExtra("bean", collectList.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        // Unchecking leaves the single choice as it is.
        if (!isChecked) return;
        //单选
        collectList.forEach(setLaneLineModel -> setLaneLineModel.setSelect(false));
        // Every row's flag was cleared just above, so only this row ends up flagged. For example,
        // checking row 0 and then row 2 leaves just row 2 flagged and held in selectedModel.
        selectedModel = collectList.get(position);
        selectedModel.setSelect(true);
        // The whole list is rebound so rows whose flag was cleared redraw unchecked.
        adapter.setItems(collectList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 rebinds the in-memory list, with the edited record in
        // place of the row that was opened.
        if (requestCode == 1 && resultCode == 1) {
            // Needs data carrying a "bean" extra of the model type. The row is replaced in memory
            // only, with no database reload.
            collectList.set(clickedPosition, (ForestryCollectModel) data.getSerializableExtra("bean"));
            adapter.setItems(collectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code for the permission result and for the settings screen opened from the denial
     * dialog.
     */
    private static final int REQUEST_CODE_ALBUM_PERMISSION = 1000;

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, including returns from the detail and
        // settings screens.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

}
