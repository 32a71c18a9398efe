/*
 * Shows the current user's saved location marks, ten per page, from DatabaseManager.
 * Pull-to-refresh clears the shared list and reloads from offset zero, while load-more advances
 * the offset and appends. The same locMarks list is shared with the adapter and handed to
 * LocMarkHelper, RecordMenus and RecordExporter, so their changes show here. Tapping a row opens
 * the detail screen with request code 1, and a result of 1 replaces that row. Check mode feeds
 * selectedIndexes for batch deletion. Permission request 1000 gates the export on Android 10 and
 * above.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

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
import com.lorberio.gpstoolkit.adapter.LocMarkAdapter;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LocMarkHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.util.ArrayList;
import java.util.List;

public class LocMarkListActivity extends BaseActivity implements LocMarkAdapter.OnItemCheckListener , LocMarkAdapter.OnItemClickListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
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
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * Positions checked in check mode; a position is added when its row is checked and removed
     * when it is unchecked.
     */
    List<Integer> selectedIndexes = new ArrayList<>();
    LocMarkAdapter adapter;

    /**
     * Offset passed to findPage. It starts at 0 and grows by 10 per load-more, so after two
     * load-mores it is 20, and refresh resets it to 0.
     */
    int pageOffset =0;
    int pageSize = 10;
    /**
     * The same list instance is given to the adapter and the helpers, so it is changed in place
     * rather than replaced.
     */
    List<LocMarkModel> locMarks = new ArrayList<>();
    /**
     * Row index of the last tapped item, remembered so onActivityResult knows which entry to
     * replace.
     */
    int selectedPosition = 0;
    ImageView menuIcon;

    @Override
    protected void initData() {
        super.initData();
        // The migration runs before the first page query.
        RecordMigration.migrateLocMarkRecords();
        loadLocMarks();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The reload is posted 500 ms later on the layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();

                        // The list must be cleared before reloading page 0; otherwise the first
                        // ten rows would be appended a second time.
                        pageOffset = 0;
                        pageSize = 10;
                        locMarks.clear();
                        loadLocMarks();

                    }
                }, 500);
            }
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();

                        // The list is not cleared here, so the next ten rows are appended after
                        // the ones already shown.
                        pageOffset += 10;
                        pageSize = 10;
                        loadLocMarks();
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
        return R.layout.activity_locmark;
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
        toolbar.inflateMenu(R.menu.menu_item_location);

        // loadLocMarks calls methods on this adapter, so it depends on initView having created it
        // before the first load.
        adapter = new LocMarkAdapter(getBaseActivity(), locMarks, false);
        adapter.setOnItemCheckListener(this);
        adapter.setOnItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 (the detail screen) with result 1 is handled; `data` must then carry the
        // updated mark under "bean".
        if(requestCode == 1 && resultCode == 1){

            LocMarkModel r = (LocMarkModel)data.getSerializableExtra("bean");
            // Replaces the entry in place at the remembered index, leaving the list length
            // unchanged.
            locMarks.set(selectedPosition, r);
            adapter.setLocMarks(locMarks);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Queries one page at pageOffset, appends any rows to locMarks, then updates the list/empty
     * views and the load-more switch from the result.
     */
    private void loadLocMarks() {
        AppSettings s = AppSettings.getInstance(getContext());

        // Filters by the "uid" column with the stored user id, passing pageOffset, pageSize and
        // "createTime" to findPage.
        List<LocMarkModel> newLocMarks =  DatabaseManager.getInstance().findPage(LocMarkModel.class,"uid", new Object[]{s.getUid()},pageOffset,pageSize,"createTime");


        if(newLocMarks.size() > 0){
            this.locMarks.addAll(newLocMarks);
        }
        else {
            // 这里是, 只有第一页才进行检测
            if(pageOffset == 0){
                // A server sync is attempted only when the very first page comes back empty and
                // the trial has expired; an empty later page just stops paging.
                if(FeatureGate.isTrialExpired()){
                    LocMarkHelper.syncMarksFromServer(getBaseActivity(), mRefreshLayout);
                }
            }
        }

        // Visibility depends on the whole accumulated list, so an empty later page still leaves
        // the earlier rows shown.
        if(this.locMarks.size()>0){
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setLocMarks(this.locMarks);
            adapter.notifyDataSetChanged();
        }else{
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only after a full page. For example, 7 rows turn it off, while
        // exactly 10 remaining rows leave it on for one more load, which returns 0 and then turns
        // it off.
        if(newLocMarks.size() == 10){
            mRefreshLayout.setEnableLoadMore(true);
        }else{
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            // Leaves check mode and hides the edit bar; selectedIndexes is left unchanged.
            case R.id.tv_cancel:
                adapter.setCheckMode(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
            case R.id.tv_clear:
                // Clearing is offered only when rows are loaded; otherwise a toast reports there
                // is no data.
                if (locMarks.size() > 0) {
                    LocMarkHelper.clearAllMarks(getBaseActivity(),lyNodata, rv, lyEdit);
                }else{
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del:
                LocMarkHelper.deleteSelectedMarks(getBaseActivity(), locMarks,selectedIndexes, adapter, lyEdit);
                break;
        }
    }


    @Override
    protected String initTitle() {

        return "位置标记历史";
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Stored before launching so the result can be written back to the same row.
        selectedPosition = position;
        Intent intent = new Intent(getBaseActivity(), LocMarkDetailActivity.class);
        intent.putExtra("bean", locMarks.get(position));
        startActivityForResult(intent,1);

    }
    @Override
    public void onItemChecked(int position) {
        // Each callback toggles the position; the counter shows how many items are checked.
        if (!selectedIndexes.remove(Integer.valueOf(position))) {
            // Reached only when the position was not yet checked. remove is given an Integer so it
            // removes by value, whereas remove(int) would remove by index.
            selectedIndexes.add(position);
        }
        // Shows the checked count: checking positions 2 and 5 gives "(2)", and unchecking 2 gives
        // "(1)".
        tvDel.setText("删除("+selectedIndexes.size()+")");
        tvDel.setTextColor(this.getColor(R.color.red1));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_location, menu);

        // The menu's action view handles its own clicks, passing the shared list, selections,
        // adapter and edit bar to RecordMenus.
        menu.findItem(R.id.action_menu).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuIcon = v.findViewById(R.id.recording_menu);

                RecordMenus.showLocMarkMenu(getBaseActivity(), menuIcon,
                        adapter,locMarks,selectedIndexes,lyEdit,tvDel);

            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    //上传这里 接收到消息处理
                    case R.id.action_upload:
                        LocMarkHelper.uploadMarks(getBaseActivity(), locMarks, adapter);
                        break;
                    case R.id.action_menu://菜单处理
                    default:
                        break;
                }
                // Returning false reports the item as not consumed, including after an upload.
                return false;

            }
        });
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code for the export permission. Below Android 10 this callback takes
        // no action.
        if (requestCode == 1000) {
            // 再次执行功能
            // Android 10 及以上需要额外检查读写权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the first permission's result is checked. A denial opens a non-cancelable
                // dialog that offers the app settings screen or a denial toast.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(),
                            R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialog, which) -> {
                                openAppSettings(dialog, which);
                            }).setNegativeButton("取消", (dialog1, which1) -> {
                        showPermissionDenied(dialog1, which1);
                    }).setCancelable(false).show();
                } else {
                    // The permission was granted, so the export runs with the loaded marks.
                    RecordExporter.exportRecords(getBaseActivity(), locMarks, null);
                }
            }
        }
    }

    /**
     * Opens this app's system details page, built from the package name, with request code 1000;
     * onActivityResult acts only on code 1.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 1000);
    }
    private void showPermissionDenied(DialogInterface dialog1, int which1) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onResume() {
        // Runs on every resume, so the banner is re-requested each time the list returns to the
        // foreground.
        super.onResume();
        // Banner广告
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(),flAdvert);
    }
}
