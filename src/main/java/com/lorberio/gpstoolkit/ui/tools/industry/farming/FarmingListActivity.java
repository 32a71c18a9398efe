/*
 * Shows the signed-in user's farm-household records as a paged list with pull-to-refresh and
 * load-more, and lets rows be opened, selected, deleted, cleared, uploaded or exported. loadData
 * reads one page of records for the current uid from the local database into the shared farmings
 * list, which the adapter displays. The refresh and load-more handlers move pageOffset and call
 * loadData again. Row taps open a detail screen and put its returned record back at selectedIndex,
 * and checkbox callbacks keep selectedPositions in step for deletion. The list, the adapter and
 * the selection are passed together to the FarmingActions and RecordMenus helpers, which act on
 * them directly.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.farming;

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
import com.lorberio.gpstoolkit.adapter.FarmingAdapter;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.FarmingActions;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.util.ArrayList;
import java.util.List;

public class FarmingListActivity extends BaseActivity implements FarmingAdapter.CheckedListener,FarmingAdapter.ItemClickListener {
    /**
     * Positions are added when a row is checked, each position once, removed when it is
     * unchecked, and emptied on refresh.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Looked up only when the toolbar's icon action is clicked, so it stays null until the first
     * click.
     */
    ImageView ivMenuIcon;

    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    /**
     * Created in initView around the same farmings list instance, so changes to farmings show up
     * after notifyDataSetChanged.
     */
    FarmingAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Number of records to skip in the next query. It starts at 0 and grows by pageSize on each
     * load-more: 0, 10, 20, and so on.
     */
    int pageOffset = 0;
    int pageSize = 10;
    /**
     * Accumulates every page loaded since the last refresh. It is shared with the adapter and the
     * action helpers, which may change it.
     */
    List<FarmingModel> farmings = new ArrayList<>();
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Row opened by the last tap, used to put the edited record back in place.
     */
    int selectedIndex = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_farming_list;
    }

    @Override
    protected String initTitle() {
        return "农户记录";
    }

    /**
     * loadData touches adapter and rv when rows exist, so initView must already have created the
     * adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a 500 ms delay the spinner is closed and the list is rebuilt from the
                // first page. The selection is cleared too, because its positions referred to the
                // old rows.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();

                        pageOffset = 0;
                        pageSize = 10;

                        farmings.clear();
                        selectedPositions.clear();

                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a 500 ms delay the next page is appended. For example, with offset 10, the
                // query now skips 20 rows.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();

                        pageOffset += pageSize;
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
        // All three edit-bar actions go to this activity's onClick.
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

        // The toolbar shows the same menu resource that onCreateOptionsMenu inflates.
        toolbar.inflateMenu(R.menu.menu_show_upload);

        adapter = new FarmingAdapter(getBaseActivity(), farmings, false);
        adapter.setCheckedListener(this);
        adapter.setItemClickListener(this);

        // Nested scrolling is turned off for the list.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onItemClick. Result code 1 means the detail
        // screen sent back an updated record under "bean", so data must be non-null in that case.
        if (requestCode == 1 && resultCode == 1) {
            FarmingModel offFarming = (FarmingModel) data.getSerializableExtra("bean");

            farmings.set(selectedIndex, offFarming);
            adapter.setFarmings(farmings);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Clear runs only when rows are loaded; otherwise a toast is shown.
            case R.id.tv_clear:
                if (farmings.size() > 0) {
                    FarmingActions.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del:
                FarmingActions.deleteSelected(getBaseActivity(), farmings, selectedPositions, adapter, lyEdit);
                break;
            // Cancel leaves selection mode and hides the edit bar.
            case R.id.tv_cancel:
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Uses the uid as a string to fetch pageSize records after pageOffset, with createTime passed
     * as the ordering column, and appends them. An empty first page triggers a server sync only
     * when FeatureGate.isTrialExpired() returns true.
     */
    private void loadData() {
        String uid = AppSettings.getInstance(getContext()).getUid() + "";
        List<FarmingModel> tempFarmings = DatabaseManager.getInstance().findPage(FarmingModel.class, "uid", new Object[]{uid}, pageOffset, pageSize, "createTime");
        if (tempFarmings.size() > 0) {
            farmings.addAll(tempFarmings);
        } else if (pageOffset == 0 && FeatureGate.isTrialExpired()) {
            FarmingActions.syncFromServer(getBaseActivity(), mRefreshLayout);
        }

        // The list and the empty-state view are toggled on the total loaded so far, not on this
        // page, so an empty later page still keeps the list visible.
        if (farmings.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);

            adapter.setFarmings(farmings);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // A full page means more records may follow
        if (tempFarmings.size() == 10) {
            // The check compares with the literal 10, not pageSize. With 23 records, the pages
            // hold 10, 10 and 3 rows, and the third page turns load-more off.
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show_upload, menu);

        View iconBtn = menu.findItem(R.id.menu_icon).getActionView();
        // The action view's click opens the selection/export menu, which receives the list, the
        // selection and the edit bar to work on.
        iconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMenuIcon = v.findViewById(R.id.ivMenuIcon);
                RecordMenus.showFarmingMenu(getBaseActivity(), ivMenuIcon, adapter, farmings, selectedPositions, lyEdit, tvDel);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_upload) {
                    FarmingActions.uploadPending(getBaseActivity(), farmings, adapter);
                }
                // Returning false reports the menu item as not consumed.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        // Stored so that onActivityResult knows which row to replace.
        selectedIndex = position;

        Intent intent = new Intent(getBaseActivity(), FarmingDetailActivity.class);
        intent.putExtra("bean", farmings.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCheckChanged(boolean isChecked, int position) {
        // Called when a box is checked or unchecked. An unchecked row is removed and a checked
        // row is added once.
        if (!isChecked) {
            // Integer.valueOf makes this remove the matching value rather than the element at that
            // index. For example, with the selection [3, 7], unchecking row 7 leaves [3], whereas
            // remove(7) would address index 7.
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The delete label shows the current count. After checking rows 0 and 3, it ends with
        // "(2)".
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.red));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1000 is handled only on API 29 and above; on older versions this method
        // does nothing more. If permission is granted, all loaded rows are exported; if it is
        // refused, a dialog offers the app's settings page.
        if (requestCode == 1000 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialogInterface, i) -> openAppSettings(dialogInterface, i))
                            .setNegativeButton("取消", (dialogInterface, i) -> showPermissionDenied(dialogInterface, i))
                            .setCancelable(false)
                            .show();
                } else {
                    RecordExporter.exportRecords(getBaseActivity(), farmings, null);
                }
            }
        }
    }

    /**
     * Opens this app's system details page. The result code 1000 is not handled in
     * onActivityResult.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1000);
    }

    private void showPermissionDenied(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }

    /**
     * The banner is refreshed on every resume, not only on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
