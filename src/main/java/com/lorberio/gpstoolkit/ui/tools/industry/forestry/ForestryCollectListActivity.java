/*
 * Shows the current user's forestry collection records in pages of ten, read through
 * DatabaseManager.findPage with the uid from AppSettings, and offers clearing, deletion of checked
 * rows, syncing, a record menu and export after a storage permission result. loadData appends each
 * page to collectList, and the same list goes to the adapter, CollectActionHelper and RecordMenus;
 * selectedPositions holds row indexes into it. Because of that, both lists are emptied together
 * whenever paging restarts from offset 0. Pull-to-refresh, load-more and a result of 1 from the
 * detail screen all lead back to loadData.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorberio.gpstoolkit.adapter.ForestryCollectAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.CollectActionHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;

import java.util.ArrayList;
import java.util.List;

/**
 * 林场采集记录列表：分页加载本地记录，点击条目以 {@link ForestryCollectDetailActivity} 展示详情。
 */
public class ForestryCollectListActivity extends BaseActivity implements ForestryCollectAdapter.OnItemCheckListener, ForestryCollectAdapter.OnItemClickListener {

    /**
     * ForestryCollectListActivity_ViewBinding assigns the views below from the layout ids in each
     * annotation and sets them to null again on unbind.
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

    /**
     * Created in initView over collectList; loadData hands it the same list again through setItems
     * before each notifyDataSetChanged.
     */
    ForestryCollectAdapter adapter;

    /**
     * Positions recorded by onItemChecked, each once, removed when unchecked, and emptied whenever
     * the rows are reloaded; the delete label count is this list's size, and
     * CollectActionHelper.deleteChecked receives it together with collectList.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_collect_list;
    }

    @Override
    protected String initTitle() {
        return "林场采集记录";
    }

    @Override
    protected void initView() {
        // The toolbar becomes the action bar, so onCreateOptionsMenu fills it, and its navigation
        // icon only finishes the activity.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.menu_list_more);

        // The adapter is built over the shared collectList and reports checks and row clicks back
        // here through onItemChecked and onItemClick.
        adapter = new ForestryCollectAdapter(getBaseActivity(), collectList, false);
        adapter.setCheckListener(this);
        adapter.setClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);
    }

    /**
     * Backing rows for the adapter. Each load adds one page, and the list is emptied only on
     * pull-to-refresh or on a detail-screen result of 1.
     */
    List<ForestryCollectModel> collectList = new ArrayList<>();

    /**
     * pageOffset is the index of the first row of the next page. Load-more adds 10 to it, so the
     * third page starts at 20.
     */
    int pageOffset = 0;
    int pageSize = 10;

    @Override
    protected void initData() {
        super.initData();
        // The first page loads at offset 0 before the refresh and load-more listeners exist.
        loadData();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The work runs 500 ms later on the refresh layout's view. finishRefresh ends the
                // animation, then paging restarts at offset 0 with rows and checked positions
                // cleared, so no stale index outlives its row.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        collectList.clear();
                        selectedPositions.clear();
                        loadData();
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After 500 ms the offset moves forward ten rows. Rows already held stay in
                // collectList and the new page is appended after them.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore();
                        pageOffset = pageOffset + 10;
                        pageSize = 10;
                        loadData();
                    }
                }, 500);
            }
        });
    }

    /**
     * Appends one page for the current uid at pageOffset. It then picks between the list and the
     * no-data view by the total rows held, not by the size of this page alone.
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

        // Load-more stays on only after a full page. With 23 records, pages return 10, 10 and 3,
        // and the third turns it off. With exactly 20, the third load returns 0, leaves the rows
        // unchanged and turns it off. The literal 10 matches pageSize and the offset step.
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
     * Index of the row last opened in the detail screen, set by onItemClick.
     */
    int clickedPosition = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing is only started when rows are loaded; with an empty list a toast is shown
            // instead.
            case R.id.tv_clear: // tvClear
                if (collectList.size() > 0) {
                    CollectActionHelper.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del: // tvDel
                // Deletion is handed the shared list, the checked positions, the adapter and the
                // edit bar.
                CollectActionHelper.deleteChecked(getBaseActivity(), collectList, selectedPositions, adapter, lyEdit);
                break;
            case R.id.tv_cancel: // tvCancel
                // Cancel leaves check mode, redraws every row and hides the edit bar;
                // selectedPositions is left as it is.
                adapter.setCheckable(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_more, menu);
        MenuItem item = menu.findItem(R.id.menu_more);
        // The more item uses a custom action view, so the click listener goes on that view. On
        // each click, menuIcon is looked up inside it and passed to RecordMenus with the shared
        // list, positions, edit bar and delete label.
        View actionView = item.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuIcon = (ImageView) view.findViewById(R.id.ivMenuIcon);
                RecordMenus.showForestryCollectMenu(getBaseActivity(), menuIcon, adapter, collectList, selectedPositions, lyEdit, tvDel);
            }
        });

        // Only menu_upload is handled, and it syncs every loaded row. Returning false leaves the
        // click unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_upload:
                        CollectActionHelper.syncAll(getBaseActivity(), collectList, adapter);
                        break;
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Null until the more action view is first clicked, then reassigned on each click.
     */
    ImageView menuIcon;

    /**
     * Request code used both for the permission result and for the settings screen started from
     * the denial dialog.
     */
    private static final int REQUEST_CODE_ALBUM_PERMISSION = 1000;

    /**
     * Only request 1000 on API 29 and later is handled, and only when grantResults holds at least
     * one entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_ALBUM_PERMISSION && Build.VERSION.SDK_INT >= 29 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, a dialog that back presses and outside taps cannot dismiss makes the
                // user choose between settings and cancel.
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
                // With permission granted, the rows in collectList are exported, so records on
                // pages not yet loaded are left out.
                RecordExporter.exportRecords(getBaseActivity(), collectList, null);
            }
        }
    }

    /**
     * Opens this app's system details page through a package: URI. It starts with request code
     * 1000, which onActivityResult does not act on, so returning from settings reloads nothing.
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
        // The row's model goes in the "bean" extra, and request code 1 is the one onActivityResult
        // checks.
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), ForestryCollectDetailActivity.class);
        intent.putExtra("bean", collectList.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        // Unchecking removes by value through Integer.valueOf, not by index, and checking adds
        // only if absent. For example, checking rows 3 and 5 and then unchecking 3 leaves [5] and
        // the label 删除(1).
        if (!isChecked) {
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The label is rewritten on every change, even to 删除(0), and turned red each time.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.red));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 1 reloads the list from the database, from the first page.
        if (requestCode == 1 && resultCode == 1) {
            pageOffset = 0;
            pageSize = 10;
            collectList.clear();
            // Checked positions are dropped together with the rows they pointed at.
            selectedPositions.clear();
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, including returns from the detail and
        // settings screens.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

}
