/*
 * Shows the current user's highway records as a list that grows ten rows at a time. It supports
 * pull-to-refresh, a check mode for deleting several rows, a one-tap clear, upload, and export
 * after a storage permission result. The records list, selectedPositions and the adapter are
 * shared state: loadRecords appends to records, and the HighwayActions and RecordMenus helpers
 * receive these same objects. The first load, a refresh and a result code 1 from the detail screen
 * all start from offset zero with empty records and selections. Tapping a row opens
 * HighwayDetailActivity for that record.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.highway;

import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.HighwayAdapter;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.HighwayActions;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;

import java.util.ArrayList;
import java.util.List;

public class HighwayListActivity extends BaseActivity implements HighwayAdapter.OnItemCheckListener, HighwayAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_onekey_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ly_no_data)
    LinearLayout lyNodata;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    HighwayAdapter adapter;

    /**
     * Positions are appended on each check and removed on uncheck; a row checked again is not
     * added a second time, and the list is emptied whenever the rows are reloaded.
     */
    List<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * The row index the next query starts from. Load-more adds a literal 10 and never reads
     * pageSize, so the two must stay equal or pages would overlap or skip rows.
     */
    int pageOffset = 0;
    int pageSize = 10;

    /**
     * Every row loaded so far, in page order. loadRecords hands this list to the adapter after
     * each load.
     */
    List<HighwayModel> records = new ArrayList<HighwayModel>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_highway_list;
    }

    @Override
    protected String initTitle() {
        return "公路记录";
    }

    /**
     * Queries one page of records whose uid matches the current user, ordered by createTime and
     * starting at pageOffset.
     */
    private void loadRecords() {
        List<HighwayModel> newRecords = DatabaseManager.getInstance().findPage(
                HighwayModel.class,
                "uid",
                new Object[]{AppSettings.getInstance(getContext()).getUid()},
                pageOffset,
                pageSize,
                "createTime");

        // New rows are appended and earlier pages are kept, so callers that want a fresh list
        // clear records first.
        if (newRecords.size() > 0) {
            records.addAll(newRecords);
        }

        // The empty view appears only when no rows are loaded at all. An empty later page leaves
        // the existing list on screen.
        if (records.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setItems(records);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only after a full page. With 23 records the loads return 10, 10, then
        // 3, and the third turns it off. With exactly 20, it turns off only when a third load
        // returns 0.
        if (newRecords.size() == pageSize) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Opens the system app-details settings screen for this package with request code 1000. It
     * serves as the permission dialog's positive action; the dialog and button arguments are not
     * used.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        this.startActivityForResult(intent, 1000);
    }

    private void showPermissionDeniedToast(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initData() {
        super.initData();
        loadRecords();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay the refresh indicator is finished, then offset, rows and
                // selections are reset. This stops positions from the old list being applied to
                // the new one.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        records.clear();
                        selectedPositions.clear();
                        loadRecords();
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
                        // Each load-more moves the offset one page forward, 0 to 10 to 20, and
                        // keeps the rows already in records.
                        pageOffset += 10;
                        pageSize = 10;
                        loadRecords();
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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_option);

        adapter = new HighwayAdapter(getBaseActivity(), records, false);
        adapter.setCheckListener(this);
        adapter.setClickListener(this);

        rv.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());

        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    int clickedPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the detail screen returns result code 1, the list is reloaded from the first
        // page.
        if (requestCode == 1 && resultCode == 1) {
            pageOffset = 0;
            pageSize = 10;
            records.clear();
            selectedPositions.clear();
            loadRecords();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i1 = v.getId();
        if (i1 == R.id.tv_onekey_clear) {
            // Clear-all runs only when rows are loaded; otherwise a toast reports that there is no
            // data.
            if (records.size() > 0) {
                HighwayActions.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
            } else {
                showToast("您还没有任何数据~");
                return;
            }

        } else if (i1 == R.id.tv_cancel) {
            // Leaving check mode hides the edit bar but does not empty selectedPositions.
            adapter.setCheckable(false);
            adapter.notifyDataSetChanged();
            lyEdit.setVisibility(View.GONE);

        } else if (i1 == R.id.tv_del) {
            // Deletion applies the positions in selectedPositions to records, so they must still
            // index the current list. This is why every reload clears them.
            HighwayActions.deleteSelected(getBaseActivity(), records, selectedPositions, adapter, lyEdit);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_option, menu);
        // The overflow item uses a custom action view, so its click is handled here. It passes the
        // shared adapter, records, selection and edit-bar views to the highway menu.
        menu.findItem(R.id.action_overflow).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionIcon = (ImageView) v.findViewById(R.id.actionIcon);
                RecordMenus.showHighwayMenu(getBaseActivity(), actionIcon, adapter, records, selectedPositions, lyEdit, tvDel);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_upload) {
                    HighwayActions.uploadUnsynced(getBaseActivity(), records, adapter);
                }
                // Returning false reports the item as not consumed.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    ImageView actionIcon;

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        if (!isChecked) {
            // Integer.valueOf makes this call remove(Object), which removes the value position. A
            // bare int would call remove(int) and drop whatever sits at that index instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The delete label shows how many rows are selected; checking rows 2 and 5 shows 2.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.colorAccent));
    }

    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), HighwayDetailActivity.class);
        // The record goes to HighwayDetailActivity as the "bean" extra. Request code 1 is the code
        // onActivityResult checks.
        intent.putExtra("bean", records.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts on request code 1000 only from Android Q onward; on older versions, or with an
        // empty result array, nothing happens.
        if (requestCode == 1000 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A non-zero first result means the permission was not granted. The dialog is not
                // cancelable, so the user must choose between opening settings and getting the
                // denial toast.
                if (grantResults[0] != 0) {
                    new androidx.appcompat.app.AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialogInterface, i) -> {
                                openAppSettings(dialogInterface, i);
                            }).
                            setNegativeButton("取消", (dialogInterface12, i12) -> {
                                showPermissionDeniedToast(dialogInterface12, i12);
                            }).setCancelable(false).show();
                } else {
                    // With the permission granted, all loaded records are exported.
                    RecordExporter.exportRecords(getBaseActivity(), records, null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
