/*
 * Shows the current user's location-camera records from the local database in pages of ten, with
 * pull-to-refresh, load-more, a selection mode for deleting and toolbar actions for adding,
 * syncing and exporting. loadData appends the next page to dataList, the single list that the
 * adapter, LocCameraHelper, RecordMenus and RecordExporter all receive. Tapping a row opens
 * LocCameraDetailActivity with request code 1, and its returned record replaces the row at
 * clickedPosition. Checked rows are tracked by position in selectedPositions, which the delete
 * helper and the add menu get along with dataList.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.LocCameraAdapter;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.LocCameraHelper;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.license.FeatureGate;

import java.util.ArrayList;
import java.util.List;

public class LocCameraListActivity extends BaseActivity implements LocCameraAdapter.OnItemSelectListener, LocCameraAdapter.OnItemClickListener {

    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Positions index dataList, not records, so they only point at the right rows while dataList
     * keeps its order.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    LocCameraAdapter adapter;
    ImageView menuAddIcon;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    /**
     * Index of the first row of the next page to load; load-more advances it by pageSize and
     * refresh resets it to 0.
     */
    int pageOffset = 0;
    int pageSize = 10;
    List<LocCameraModel> dataList = new ArrayList<>();
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;
    int clickedPosition = 0;//点击item的position


    private void loadData() {
        // Fetches up to pageSize records whose uid equals the stored user id, starting at
        // pageOffset and ordered by createTime.
        List<LocCameraModel> items = DatabaseManager.getInstance().findPage(LocCameraModel.class, "uid", new Object[]{AppSettings.getInstance(getContext()).getUid()}, pageOffset, pageSize, "createTime");

        if (items.size() > 0) {
            dataList.addAll(items);
        } else {
            // A full sync from the server starts only when the very first page is empty and
            // FeatureGate reports the trial as expired; an empty later page just means the end was
            // reached.
            if (pageOffset == 0) {
                if (FeatureGate.isTrialExpired()) {
                    //当需要从服务器获取全量数据
                    LocCameraHelper.syncFromServer(getBaseActivity(), mRefreshLayout);
                }
            }
        }

        // The empty view depends on the whole accumulated dataList, not this page, so an empty
        // page after earlier ones keeps the rows on screen.
        if (dataList.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            adapter.setLocCameraModels(dataList);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only after a full page: 10 rows enable it, 7 disable it. With exactly
        // 20 records, the third load returns nothing and then turns it off.
        if (items.size() == pageSize) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }

    }


    /**
     * Opens this app's system details page so the user can grant the permission by hand; the
     * dialog arguments are unused.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1000);
    }


    /**
     * The unused dialog arguments give it the shape of a dialog click listener, so it can be
     * passed as a method reference.
     */
    private void showPermissionDeniedToast(DialogInterface dialog, int which) {
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Remembered so onActivityResult can put the edited record back into the same row.
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), LocCameraDetailActivity.class);
        intent.putExtra("bean", dataList.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemSelected(boolean isChecked, int position) {
        // A selected position is added once, and removed again when the item is unselected.
        if (!isChecked) {
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The delete label shows the current count, for example 删除(3) after three checks.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.red));
    }

    @Override

    protected void initData() {
        super.initData();
        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // After a 500 ms delay the refresh indicator is closed, paging goes back to the
                // first page and the list is emptied before reloading, so no old rows stay behind.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageOffset = 0;
                        pageSize = 10;
                        dataList.clear();
                        loadData();
                    }
                }, 500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // The offset moves forward by one page before loading: 0, then 10, then
                        // 20.
                        pageOffset = pageOffset + pageSize;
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
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_loc_camera);

        // The adapter is built on dataList itself, the same list that loadData fills and later
        // hands back through setLocCameraModels.
        adapter = new LocCameraAdapter(getBaseActivity(), dataList, false);
        adapter.setOnItemSelectListener(this);
        adapter.setOnItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result 1 carries a record back; it replaces the row at
        // clickedPosition, the one that was opened.
        if (requestCode == 1 && resultCode == 1) {
            LocCameraModel model = (LocCameraModel) data.getSerializableExtra("bean");
            dataList.set(clickedPosition, model);
            adapter.setLocCameraModels(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.tv_cancel) {

            // The edit bar is hidden along with the checkboxes.
            adapter.setSelectable(false);//关闭勾选
            adapter.notifyDataSetChanged();
            lyEdit.setVisibility(View.GONE);

        } else if (id == R.id.tv_clear) {

            // Clearing all is handed to LocCameraHelper only when at least one row is loaded;
            // otherwise a toast says there is no data yet.
            if (dataList.size() > 0) {
                LocCameraHelper.clearAll(getBaseActivity(), lyNodata, rv, lyEdit);
            } else {
                showToast("您还没有任何数据~");
            }

        } else if (id == R.id.tv_del) {

            // The helper receives the list, checked positions, adapter and edit bar together.
            LocCameraHelper.deleteSelected(getBaseActivity(), dataList, selectedPositions, adapter, lyEdit);
        }

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.act_record_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loc_camera_options, menu);
        MenuItem item_add = menu.findItem(R.id.menu_add);
        item_add.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add icon is looked up inside the menu item's own action view and passed,
                // with the list, adapter, selections, edit bar and delete label, to the menu
                // helper.
                menuAddIcon = (ImageView) view.findViewById(R.id.iv_add);
                RecordMenus.showLocCameraMenu(getBaseActivity(), menuAddIcon, adapter, dataList, selectedPositions, lyEdit, tvDel);
            }
        });
        // 点击事件监听
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_upload) {
                    //立即同步
                    LocCameraHelper.uploadUnsynced(getBaseActivity(), dataList, adapter);
                }
                // Returning false for every item, upload included, reports the click as not
                // consumed by this listener.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 1000 results are checked only on Android 10 and above, using the first grant
        // result; on older versions nothing happens here.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new androidx.appcompat.app.AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("文件写入权限不可用，是否立即开启？")
                            .setPositiveButton("立即开启", (dialog1, which) -> {
                                openAppSettings(dialog1, which);
                            }).setNegativeButton("取消", this::showPermissionDeniedToast)
                            .setCancelable(false)
                            .show();
                } else {
                    // With the permission granted, only the records loaded so far in dataList are
                    // exported, not the pages still unread.
                    RecordExporter.exportRecords(getBaseActivity(), dataList, null);
                }
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner is offered again on every resume.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "位置相机记录";
    }


}
