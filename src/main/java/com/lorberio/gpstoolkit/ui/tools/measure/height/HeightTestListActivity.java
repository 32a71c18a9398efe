/*
 * Paged list of the current user's altitude tests, read from the local database ten rows at a time
 * and sorted by createTime. Pull-to-refresh clears the list and reloads from offset 0; load-more
 * advances the offset and appends the next page. Tapping a row opens HeightTestDetailActivity with
 * request code 1 and remembers the row, so an edited bean sent back replaces it. A selection mode,
 * opened through RecordMenus from the menu action view, fills selectedItems, and the bottom bar
 * acts as delete or export according to tvDel's current label.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.adapter.HeightTestAdapter;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.ExportActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.HeightTestUtils;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeightTestListActivity extends BaseActivity implements HeightTestAdapter.CheckedListener, HeightTestAdapter.ItemClickListener {
    @BindView(R.id.flAdvert)
    FrameLayout flAdvert;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.lyEdit)
    LinearLayout lyEdit;
    @BindView(R.id.lyNodata)
    LinearLayout lyNodata;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Assigned only when the menu action view is clicked, so it stays null until then.
     */
    ImageView selectAllIcon;

    HeightTestAdapter adapter;
    /**
     * Holds the same model objects as items; removal goes through List.remove(Object), which
     * relies on the model's equals.
     */
    List<HeightTestModel> selectedItems = new ArrayList<>();// 选中项
    /**
     * Rows to skip in the next query; reset to 0 by refresh and raised by pageSize on load-more.
     */
    int pageOffset=0;
    /**
     * Page size; each refresh or load-more sets it back to 10.
     */
    int pageSize=10;
    /**
     * Accumulated pages, and the same list the adapter was built with.
     */
    List<HeightTestModel> items = new ArrayList<>();
    /**
     * Index into items of the row last opened, used when the detail screen returns.
     */
    int clickedPosition = 0;

    @Override
    protected String initTitle() {
        return "海拔记录";
    }

    /**
     * Appends one page to items, switches between the list and the empty view, and enables
     * load-more only when the page came back full. With 23 records, offsets 0 and 10 each return
     * 10 rows so load-more stays on; offset 20 returns 3 and turns it off.
     */
    private void loadRecords() {
        Object[] args = {AppSettings.getInstance(getContext()).getUid()};
        List<HeightTestModel> datas = DatabaseManager.getInstance().findPage(HeightTestModel.class,"uid",args,  pageOffset, pageSize, "createTime");
        if (datas.size() > 0) {
            items.addAll(datas);
        } else if (pageOffset == 0 && FeatureGate.isTrialExpired()) {
            HeightTestUtils.syncFromServer(getBaseActivity(), mRefreshLayout);
        }
        if (items.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setModels(items);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
        // With exactly 20 records the second full page keeps load-more on, and the next request at
        // offset 20 returns 0 rows and turns it off.
        if (datas.size() == pageSize) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Opens the system app details screen for this package with request code 1000;
     * onActivityResult handles only code 1, so returning from there changes nothing on screen.
     */
    private void openAppSettings(DialogInterface _dialogInterface, int _which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    private void showPermissionDenied(DialogInterface _dialogInterface, int _which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), HeightTestDetailActivity.class);
        intent.putExtra("bean", items.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onSelectionChanged(boolean b, int position) {
        if (b) {
            selectedItems.add(items.get(position));
        } else {
            selectedItems.remove(items.get(position));
        }
        // The current label decides the mode: text containing "删除" keeps the delete form, anything
        // else becomes the "导出" count.
        if (tvDel.getText().toString().contains("删除")) {
            tvDel.setText("删除(" + selectedItems.size() + ")");
        } else {
            tvDel.setText("导出(" + selectedItems.size() + ")");
        }
        tvDel.setTextColor(getColor(R.color.red));
    }

    @Override
    protected void initData() {
        super.initData();
        // Migration runs before the first query so that loadRecords reads the migrated rows.
        RecordMigration.migrateHeightRecords();
        loadRecords();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // The reload runs 500 ms later on the layout's handler, and the refresh indicator
                // is finished at that point.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Offset and list are reset so the first page rebuilds items from scratch
                        // instead of appending duplicates.
                        pageOffset = 0;
                        pageSize = 10;
                        items.clear();
                        loadRecords();
                    }
                }, 500);
            }
        });
        //设置上拉加载监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // The offset grows by the previous page size, so successive loads request
                        // offsets 0, 10, 20 and so on.
                        pageOffset += pageSize;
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
    protected int setLayoutResourceID() {
        return R.layout.activity_height_test_list;
    }

    @Override
    protected void initView() {
        //toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            //标题栏返回事件
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_list_more);
        // The adapter receives the items list itself, so later changes to items show up after
        // notifyDataSetChanged.
        adapter = new HeightTestAdapter(getBaseActivity(), items, false);
        adapter.setCheckedListener(this);
        adapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            // Replaces the row at clickedPosition, which assumes items has not been reordered or
            // shortened while the detail screen was open.
            items.set(clickedPosition, (HeightTestModel) data.getSerializableExtra("bean"));
            adapter.setModels(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear:
                // In delete mode this asks HeightTestUtils to confirm clearing everything;
                // otherwise it opens the export screen with the whole list.
                if (tvDel.getText().toString().contains("删除")) {
                    if (items.size() > 0) {
                        HeightTestUtils.confirmClearAll(getBaseActivity(),lyNodata,rv,lyEdit);
                    } else {
                        showToast("您还没有任何数据~");
                    }
                } else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    // The cast works because items is an ArrayList, which is Serializable.
                    intent.putExtra("list", (Serializable) items);
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                // Leaving selection mode hides the bar, but selectedItems is not emptied here.
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
            case R.id.tv_del:
                if (tvDel.getText().toString().contains("删除")) {
                    // Deletion is handed to HeightTestUtils together with both lists, the adapter
                    // and the edit bar.
                    HeightTestUtils.deleteSelected(getBaseActivity(), items,selectedItems, adapter, lyEdit);
                } else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) selectedItems);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_more, menu);
        //菜单项回调对象-Action view|Custom view
        MenuItem item = menu.findItem(R.id.menu_more);
        // A menu item with an action view does not reach onMenuItemClick when tapped, so the click
        // is taken on the action view instead.
        View actionView = item.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is looked up inside the clicked action view each time, then handed to
                // RecordMenus together with the lists and the bar views.
                selectAllIcon = view.findViewById(R.id.ivMenuIcon);
                RecordMenus.showHeightTestMenu(getBaseActivity(), selectAllIcon, adapter, items,selectedItems, lyEdit, tvClear,tvDel);
            }
        });
        //菜单项栏点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_upload:
                        // Upload works on the loaded items and the adapter, not on the selection.
                        HeightTestUtils.uploadUnsynced(getBaseActivity(),items,adapter);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 is handled only on Android Q and newer, and only the first grant result is
        // read: if it was denied a dialog offers the settings screen, and if it was granted every
        // loaded item is exported.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                    // The dialog cannot be dismissed by tapping outside it, so one of the two
                    // buttons must be chosen.
                    builder.setMessage("文件写入权限不可用，是否立即开启？").setPositiveButton("立即开启", (_dialogInterface, _which) -> openAppSettings(_dialogInterface, _which)).setNegativeButton("取消", (_dialogInterface, _which) -> showPermissionDenied(_dialogInterface, _which)).setCancelable(false).show();
                } else {
                    RecordExporter.exportRecords(getBaseActivity(), items, null);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner check repeats on every resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }
}
