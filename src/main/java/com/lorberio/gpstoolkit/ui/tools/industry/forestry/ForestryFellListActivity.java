/*
 * Shows the current user's felling records from the local database, ten at a time. loadData reads
 * the page at pageOffset, appends it to items, attaches each record's collection record, and
 * switches between the list and the empty view. Pull-to-refresh resets to the first page, and
 * load-more advances the offset by ten. Multi-select checks go into selectedPositions, which the
 * toolbar menu and delete action hand to RecordMenus and ForestryFellActions along with items and
 * the adapter. A row tap opens ForestryFellDetailActivity with request 1, and result 1 reloads
 * from the first page. A granted storage permission for request 1000 exports the loaded records.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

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
import com.lorberio.gpstoolkit.adapter.ForestryFellAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.data.query.ForestryCollectQuery;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.collect.ForestryFellActions;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordExporter;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ForestryFellListActivity extends BaseActivity implements ForestryFellAdapter.OnItemCheckListener, ForestryFellAdapter.OnItemClickListener {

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
     * Adapter positions collected by onItemChecked; each position is kept once, removed when its
     * row is unchecked, and the list is emptied whenever the rows are reloaded.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    /**
     * pageOffset is the row offset of the next page to read: 0, then 10, 20 and so on. pageSize is
     * always reset to 10.
     */
    int pageOffset = 0;
    int pageSize = 10;
    ForestryFellAdapter adapter;
    /**
     * The adapter holds this same list, and the actions, menus and exporter read it too. So every
     * reload changes it in place rather than replacing it.
     */
    List<ForestryFellModel> items = new ArrayList<>();


    @Override
    protected String initTitle() {
        return "林场砍伐记录";
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs 500 ms after the pull, on the refresh layout's view, once the
                // refresh indicator has been closed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();

                        pageOffset = 0;
                        pageSize = 10;
                        // Items must be cleared before loadData because loadData appends. The
                        // selections are cleared because their positions refer to the old rows.
                        items.clear();
                        selectedPositions.clear();
                        loadData();

                    }
                }, 500);
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();

                        // Each load-more reads the next ten rows. The first page uses offset 0,
                        // the second 10 and the third 20.
                        pageOffset = pageOffset + 10;
                        pageSize = 10;

                        loadData();

                    }
                }, 500);
            }
        });

    }


    private void loadData() {
        // The numeric uid is turned into a string by concatenation and matched against the "uid"
        // column, with rows ordered by createTime.
        String uid = AppSettings.getInstance(getContext()).getUid() + "";
        List<ForestryFellModel> list = DatabaseManager.getInstance().findPage(ForestryFellModel.class, "uid", new Object[]{uid}, pageOffset, pageSize, "createTime");
        if (list.size() > 0) {
            items.addAll(list);
            // The lookup runs over all loaded items, not only the new page. On the third page that
            // means 30 lookups. A record with no matching collection row keeps whatever collection
            // model it already had.
            items.forEach(block -> {
                List<ForestryCollectModel> models = DatabaseManager.getInstance().query(ForestryCollectQuery.forUuid(block.getCollectUUID()));
                if (StringUtils.isNotEmpty(models)) {
                    block.setForestryCollectModel(models.get(0));
                }
            });
        }

        // The empty view depends on items, not on this page. A later empty page keeps the rows
        // already shown.
        if (items.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }

        // Load-more stays on only when the page came back full. Exactly 10 rows enables it even if
        // none remain; the next load then returns 0 rows and turns it off.
        if (list.size() == 10) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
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
        // 右上角菜单选项
        toolbar.inflateMenu(R.menu.recordinfo);

        // The adapter gets the same items list, so setItems in loadData passes it the list it
        // already holds.
        adapter = new ForestryFellAdapter(getBaseActivity(), items, false);
        adapter.setCheckListener(this);
        adapter.setClickListener(this);

        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        super.initListener();

        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this); //删除多选
        tvCancel.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the detail screen opened from onItemClick; on result 1 the list is reloaded
        // from the first page.
        if (requestCode == 1 && resultCode == 1) {
            pageOffset = 0;
            pageSize = 10;
            items.clear();
            selectedPositions.clear();
            loadData();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel://取消选择
                // Leaving select mode hides the checkboxes and the edit bar, but leaves
                // selectedPositions as it is.
                adapter.setCheckable(false);
                adapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
            case R.id.tv_clear://全部清空
                // Clearing is offered only when at least one row is loaded; otherwise the user
                // sees a message.
                if (items.size() > 0) {
                    ForestryFellActions.clearAll(getBaseActivity(),  lyNodata,rv, lyEdit);

                } else {
                    showToast("您还没有任何数据~");
                }
                break;
            case R.id.tv_del:
                ForestryFellActions.deleteSelected(getBaseActivity(), items, selectedPositions, adapter, lyEdit);

                break;
            default:
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recordinfo, menu);
        MenuItem itemMenu = menu.findItem(R.id.menu_more);
        //获取menu里面的控件
        View v = itemMenu.getActionView();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is looked up inside the clicked action view and stored in the
                // ivCollect field before the menu uses it.
                ivCollect = (ImageView) v.findViewById(R.id.iv_collect);

                BaseActivity baseActivity = getBaseActivity();

                RecordMenus.showForestryFellMenu(baseActivity, ivCollect, adapter, items, selectedPositions, lyEdit, tvDel);

            }
        });


        // 右上角呼出菜单
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only action_upload is handled. Returning false leaves the item unconsumed.
                if (item.getItemId() == R.id.action_upload) {
                    ForestryFellActions.uploadUnsynced(getBaseActivity(), items, adapter);
                }

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    ImageView ivCollect;


    @Override
    public void onItemChecked(boolean isChecked, int position) {
        // The remove call uses Integer.valueOf so that it removes by value. Unchecking row 3
        // removes the entry 3, not the fourth element. The add is skipped for a position already
        // present, so each position appears at most once.
        if (!isChecked) {
            selectedPositions.remove(Integer.valueOf(position));
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        // The delete label shows the current selection count, for example "删除(2)" after two
        // checks.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.red));
    }

    int clickedPosition = 0;

    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;

        Intent intent = new Intent(getBaseActivity(), ForestryFellDetailActivity.class);
        // The record is passed as a Serializable extra under "bean", and request 1 is matched in
        // onActivityResult.
        intent.putExtra("bean", items.get(position));
        startActivityForResult(intent, 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1000 on Android 10 (Q) or later with a non-empty result is handled, and
        // only the first result is checked.
        if (requestCode == 1000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && grantResults.length > 0) { //存储权限申请
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) { // 权限被拒绝

                // 先使用dialog 提醒可以开启权限
                AlertDialog.Builder dialog = new AlertDialog.Builder(getBaseActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                dialog.setMessage("文件写入权限不可用，是否立即开启？").setPositiveButton("立即开启", this::openAppSettings).setNegativeButton("取消", this::showPermissionDeniedToast).setCancelable(false).show();
            } else { // 权限被允许
                // 导出记录
                RecordExporter.exportRecords(getBaseActivity(), items, null);
            }

        }
    }


    private void openAppSettings(DialogInterface dialog, int id) { // 开启应用权限
        // 当权限被拒绝，转到应用程序的设置界面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // The settings screen is opened with request 1000. onActivityResult here acts only on
        // request 1, so returning from settings does not reload the list.
        startActivityForResult(intent, 1000); //打开系统设置以便让用户可以设置权限
    }

    private void showPermissionDeniedToast(DialogInterface dialog, int id) { // 取消开启应用权限
        Toast.makeText(getApplicationContext(), "没有获得权限，该功能无法使用！", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_forestry_fell_list;
    }
}
