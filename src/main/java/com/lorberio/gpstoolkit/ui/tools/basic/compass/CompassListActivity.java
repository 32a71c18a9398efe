/*
 * Shows the current user's compass records as a paged list with pull-to-refresh, load-more and an
 * edit bar for deleting or clearing records. loadData fetches one page per call and appends it to
 * records, and the adapter reads from that same list. The delete, clear, menu and upload helpers
 * are also handed records, along with selectedPositions and the views they update. Tapping a row
 * stores its index and opens the detail screen with request code 1; a result code of 1 writes the
 * returned record back into that index. Permission request 1000 is handled only on Android Q and
 * above, where a grant exports the loaded records and a denial offers the settings page.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.compass;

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
import com.lorberio.gpstoolkit.adapter.CompassAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.lorberio.gpstoolkit.ui.tools.measure.util.CompassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens both for row taps and for checkbox changes; initView registers it with the
 * adapter for each.
 */
public class CompassListActivity extends BaseActivity implements CompassAdapter.CheckedListener, CompassAdapter.ItemClickListener {
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Not bound by ButterKnife; it is looked up inside the menu's action view each time that view
     * is clicked.
     */
    ImageView select_all_icon;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Created in initView over the same records list that loadData fills, so appending to records
     * and then notifying the adapter shows the new rows.
     */
    CompassAdapter adapter;
    /**
     * Positions are added when a row is checked and removed when it is unchecked, so each
     * position appears at most once.
     */
    List<Integer> selectedPositions = new ArrayList();

    /**
     * Row offset of the next page to fetch: refresh resets it to 0 and each load-more adds 10.
     */
    int pageOffset = 0;
    /**
     * Load-more stays enabled only while a fetched page has exactly this many rows.
     */
    int pageSize = 10;
    /**
     * Holds every page loaded since the last refresh, in fetch order; list positions index into
     * it.
     */
    List<CompassModel> records = new ArrayList<>();

    /**
     * Index of the row opened in the detail screen, so the edited record can be put back in the
     * same slot.
     */
    int clickedPosition = 0;

    //查询数据，并更新adapter的数据
    private void loadData() {
        // Queries one page of records for the current uid at pageOffset, appends it, shows either
        // the list or the empty view, and sets load-more from the page size.
        Object[] uidArgs = {AppSettings.getInstance(getContext()).getUid()};
        List<CompassModel> page = DatabaseManager.getInstance().findPage(CompassModel.class, "uid", uidArgs,
                pageOffset, pageSize, "createTime");
        // Appending rather than replacing keeps earlier pages; refresh clears the list before it
        // calls this method.
        if (page.size() > 0) {
            records.addAll(page);
        }

        // The decision uses the whole accumulated list, so an empty later page still leaves the
        // list visible.
        if (records.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);

            adapter.setCompasses(records);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        //判断是否还有更多数据
        if (page.size() == pageSize) {
            // With pageSize 10, a page of 10 rows keeps load-more on, and a page of 7 turns it
            // off. A full last page leaves it on; the next call then returns 0 rows and turns it
            // off.
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_compass_list;
    }

    @Override
    protected String initTitle() {
        return "指南针记录";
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
        toolbar.inflateMenu(R.menu.menu_locrecord_list);

        adapter = new CompassAdapter(getBaseActivity(), records, false);
        adapter.setCheckedListener(this);
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        RecordMigration.migrateLocMarkRecords();

        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 500 ms delay it ends the refresh animation, resets offset and size, and
                // clears records. The reload therefore starts again from the first page instead of
                // appending to stale rows.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        records.clear();
                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Records are not cleared here, so each load-more appends. The offset reads 10 for
                // the second page and 20 for the third.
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

        // The activity itself is the listener, so these clicks are dispatched to onClick below.
        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, and then this activity's own buttons are matched by id.
        super.onClick(view);

        int id = view.getId();
        switch (id) {
            case R.id.tv_cancel:
                // Leaves select mode and hides the edit bar; the adapter must be notified so the
                // rows redraw without checkboxes.
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
            case R.id.tv_clear: //清空
                // Clearing is offered only when something has been loaded; otherwise a toast is
                // shown.
                if (records.size() > 0) {
                    CompassUtils.clearCompassRecords(getBaseActivity(), lyNodata, rv, lyEdit);
                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del: //删除
                // The helper gets the list, the checked positions and the adapter so that it can
                // act on the chosen rows and refresh the view.
                CompassUtils.deleteCompassRecords(getBaseActivity(), records, selectedPositions, adapter, lyEdit);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Saved before the launch because onActivityResult receives only the record, not its
        // index.
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), CompassDetailActivity.class);
        // The record travels under the key "bean", the same key the result is read from.
        intent.putExtra("bean", records.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCheckChanged(boolean isChecked, int position) {
        // An unchecked row is removed and a checked row is added once, so the count matches the
        // checked rows.
        if (!isChecked) {
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The delete label shows the count of checked rows, e.g. checking rows 0 and 3 gives a
        // count of 2.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.black_33));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locrecord_list, menu);

        // The "other" item uses a custom action view, so its clicks come to this view listener
        // instead of onMenuItemClick.
        menu.findItem(R.id.other).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_all_icon = v.findViewById(R.id.select_all_icon);
                RecordMenus.showCompassMenu(getBaseActivity(), select_all_icon, adapter, records,
                        selectedPositions, lyEdit, tvDel);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the upload item is handled; returning false leaves the event unconsumed.
                if (item.getItemId() == R.id.upload_server) {
                    CompassUtils.uploadCompassRecords(getBaseActivity(), records, adapter);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result code 1 counts as an edit; the returned record replaces the
        // one at clickedPosition, and then the adapter is refreshed.
        if (requestCode == 1 && resultCode == 1) { //更新数据
            CompassModel bean = (CompassModel) data.getSerializableExtra("bean");
            records.set(clickedPosition, bean);
            adapter.setCompasses(records);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Below Android Q this result is ignored. On Q and above only the first grant result is
        // checked, so at least one entry is expected.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //写入文件权限
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The dialog cannot be dismissed without a choice: one button opens the app
                    // settings and the other shows a toast.
                    new AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialog, which) -> {
                                openAppSettings(dialog, which);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {
                                showPermissionDeniedToast(dialog, which);
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    // On a grant every loaded record is exported, which includes rows from all
                    // pages fetched so far.
                    RecordExporter.exportRecords(getBaseActivity(), records, null);
                }
            }
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens this app's system details page by building a "package" URI from its own package
        // name.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    private void showPermissionDeniedToast(DialogInterface dialog, int which) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }
}
