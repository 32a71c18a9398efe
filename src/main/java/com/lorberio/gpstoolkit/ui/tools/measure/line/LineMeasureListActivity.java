/*
 * Lists the user's line measurements page by page and lets them be opened, selected for deletion
 * or export, uploaded or cleared. loadRecords queries the database by the stored uid and appends
 * each page to records. That single list is shared with the adapter, the selection helpers and the
 * export screens. Pull-to-refresh empties records and starts again at page index 0, while load
 * more advances the index and appends. Tapping a row opens the detail screen with request code 1
 * and remembers the row, so an edited record returned with result code 1 replaces it in place.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.line;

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

import androidx.annotation.Nullable;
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
import com.lorberio.gpstoolkit.adapter.LineTestAdapter;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.ExportActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LineTestHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineMeasureListActivity extends BaseActivity implements LineTestAdapter.OnItemCheckListener, LineTestAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    /**
     * Built once in initView over the records list object, so later changes to records must be
     * followed by a notify call.
     */
    LineTestAdapter recordAdapter;//记录适配器
    List<Integer> selectedPositions = new ArrayList<>();//已勾选的项
    /**
     * Records ticked in selection mode; passed to the delete helper, ExportActivity and
     * RecordMenus.
     */
    List<LineTestModel> selectedItems = new ArrayList<>();
    /**
     * The action icon view found on tap of the edit action and handed to
     * RecordMenus.showLineTestMenu.
     */
    ImageView actionIcon;

    /**
     * Passed to findPage together with pageSize; refresh resets it to 0 and each load more adds
     * 10.
     */
    int pageIndex = 0;
    int pageSize = 10;
    List<LineTestModel> records = new ArrayList<>();

    /**
     * 加载记录
     */
    private void loadRecords() {

        // findPage filters the uid column by the current user's uid and orders by createTime,
        // returning at most pageSize rows for the given pageIndex.
        List<LineTestModel> list = DatabaseManager.getInstance().findPage(LineTestModel.class, "uid", new Object[]{AppSettings.getInstance(getContext()).getUid()}, pageIndex, pageSize, "createTime");

        // A non-empty page is appended. An empty first page triggers a server sync only when
        // FeatureGate.isTrialExpired() is true, and an empty later page adds nothing.
        if(list.size() > 0){
            records.addAll(list);
        }else if(pageIndex == 0 && FeatureGate.isTrialExpired()){
            LineTestHelper.syncLineTestsFromServer(getBaseActivity(), mRefreshLayout);
        }

        //显示列表或者空视图
        if(records.size() > 0){
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            recordAdapter.setLineTestModels(records);
            recordAdapter.notifyDataSetChanged();
        }else{
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // A full page means more rows may follow. With pageSize 10, a page of 10 rows keeps load
        // more enabled; a page of 7 disables it.
        if(list.size() == pageSize){
            mRefreshLayout.setEnableLoadMore(true);
        }else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Opens this app's system details settings page so the user can grant the permission by hand.
     */
    private void openPermissionSettings(DialogInterface dialog, int which) {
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
     * Index of the last opened row; onActivityResult writes the returned record back at this
     * index.
     */
    int clickedPosition = 0;//点击了哪一项
    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), LineMeasureDetailActivity.class);
        intent.putExtra("bean", records.get(position));
        startActivityForResult(intent, 1);
    }


    /**
     * Keeps selectedItems in step with the ticks. The delete button's label doubles as the mode
     * flag: the count is rewritten with the current prefix kept, so ticking a third item shows
     * 删除(3) in delete mode and 导出(3) otherwise.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {
        if(checked){
            selectedItems.add(records.get(position));
        }else {
            selectedItems.remove(records.get(position));
        }

        if(tvDel.getText().toString().contains("删除")){
            tvDel.setText("删除(" + selectedItems.size() + ")");
        }else {
            tvDel.setText("导出(" + selectedItems.size() + ")");
        }
        tvDel.setTextColor(getColor(R.color.colorPrimary));
    }

    @Override
    protected void initData() {
        super.initData();

        // Migration runs before the first load, so the first page is read after it completes.
        RecordMigration.migrateLineTestRecords();
        loadRecords();


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//加载最新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload runs 500 ms later. Refresh resets the page index and empties records
                // so the list is rebuilt from the first page.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新数据 结束刷新
                        refreshlayout.finishRefresh();
                        pageIndex = 0;
                        pageSize = 10;
                        records.clear();
                        loadRecords();
                    }
                }, 500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Unlike refresh, load more keeps the existing records and appends the next page
                // to them.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新数据 结束刷新
                        refreshlayout.finishLoadMore();
                        pageIndex = pageIndex + 10;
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

        toolbar.inflateMenu(R.menu.list_menu);

        // The adapter starts in non-selectable mode and holds the same records list object that
        // loadRecords fills.
        recordAdapter = new LineTestAdapter(getBaseActivity(),records, false);
        recordAdapter.setOnItemCheckListener(this);
        recordAdapter.setOnItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(recordAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the detail screen carries a changed record; any other result
        // leaves the list as it is.
        if(requestCode == 1 && resultCode == 1){
            LineTestModel lineModel = (LineTestModel) data.getSerializableExtra("bean");
            records.set(clickedPosition, lineModel);
            recordAdapter.setLineTestModels(records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            // In delete mode this clears every record, or shows a toast when there are none. In
            // export mode it sends the whole records list to ExportActivity.
            case R.id.tv_clear:{
                if(tvDel.getText().toString().contains("删除")){

                    if(records.size() > 0) {
                        LineTestHelper.clearAllLineTests(getBaseActivity(), lyNodata, rv, lyEdit);
                    }else {
                        showToast("您还没有任何数据~");
                    }

                }else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) records);
                    startActivity(intent);
                }

                break;
            }
            case R.id.tv_del:
                // In delete mode the ticked items are removed through LineTestHelper; in export
                // mode only selectedItems is sent to ExportActivity.
                if(tvDel.getText().toString().contains("删除")){

                    LineTestHelper.deleteSelectedLineTests(getBaseActivity(), records, selectedItems, recordAdapter, lyEdit);

                }else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) selectedItems);
                    startActivity(intent);
                }
                break;

            // Leaves selection mode and hides the edit bar.
            case R.id.tv_cancel:
                recordAdapter.setSelectable(false);
                recordAdapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu, menu);

        // The edit item uses an action view, so its taps go to this listener and not to
        // onMenuItemClick. RecordMenus receives the shared lists and the edit-bar views.
        menu.findItem(R.id.edit).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionIcon = v.findViewById(R.id.action_icon);
                RecordMenus.showLineTestMenu(getBaseActivity(), actionIcon, recordAdapter, records, selectedItems, lyEdit, tvClear, tvDel);
            }
        });


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    // Uploading unsynced records is delegated to LineTestHelper, with the live
                    // records list and adapter.
                    case R.id.upload_unsynced_data:
                        LineTestHelper.uploadUnsyncedLineTests(getBaseActivity(), records, recordAdapter);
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
        // Handles request 1000 only on Android Q and later. If the first permission is denied, a
        // non-cancelable dialog offers the app settings page; if it is granted, every loaded
        // record is exported.
        if(requestCode == 1000){
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getBaseActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialog,which)->openPermissionSettings(dialog, which))
                            .setNegativeButton("取消", (dialog,which)->showPermissionDenied(dialog, which))
                            .setCancelable(false).show();
                } else {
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

    @Override
    protected String initTitle() {
        return "线路记录";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_line_measure_list;
    }


}
