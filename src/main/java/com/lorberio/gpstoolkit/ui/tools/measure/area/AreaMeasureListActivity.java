/*
 * Lists the current uid's area records page by page from the local database, with pull-to-refresh,
 * load-more, selection for deleting or exporting, and a details screen whose edited record
 * replaces the clicked row. records is the one list that the adapter shows and that the delete,
 * upload and menu helpers receive. selectedItems collects the checked rows. The text of tvDel,
 * which contains 删除 or 导出, decides whether the edit bar deletes or exports.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.area;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.AreaTestAdapter;
import com.lorberio.gpstoolkit.ads.BannerAdHelper;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.ExportActivity;
import com.lorberio.gpstoolkit.ui.tools.measure.util.AreaTestUtils;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMenus;
import com.lorberio.gpstoolkit.ui.tools.measure.util.RecordMigration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the current uid's area records, as the line list: select to delete or export, open
 * a record's details. It uses the line list's layout and menu.
 */
public class AreaMeasureListActivity extends BaseActivity implements AreaTestAdapter.CheckedListener, AreaTestAdapter.ItemClickListener {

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
    AreaTestAdapter recordAdapter;
    /**
     * Filled and emptied from records by position as rows are checked or unchecked.
     */
    List<AreaTestModel> selectedItems = new ArrayList<>();
    ImageView actionIcon;

    /**
     * Passed to findPage together with pageSize; a refresh resets it to 0 and each load-more adds
     * 10.
     */
    int pageIndex = 0;
    int pageSize = 10;
    List<AreaTestModel> records = new ArrayList<>();
    /**
     * The row opened in the details screen; onActivityResult writes the returned record back at
     * this position.
     */
    int clickedPosition = 0;

    /**
     * Appends one page; an empty first page pulls the records from the server for a member.
     */
    private void loadRecords() {
        // Rows of the current uid for the current pageIndex and pageSize, ordered by createTime.
        List<AreaTestModel> list = DatabaseManager.getInstance().findPage(AreaTestModel.class, "uid", new Object[]{AppSettings.getInstance(getContext()).getUid()}, pageIndex, pageSize, "createTime");

        if (list.size() > 0) {
            records.addAll(list);
        } else if (pageIndex == 0 && FeatureGate.isTrialExpired()) {
            AreaTestUtils.syncAreaTests(getBaseActivity(), mRefreshLayout);
        }

        // Visibility follows the whole accumulated list rather than this page, so an empty later
        // page keeps the rows already shown.
        if (records.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
            recordAdapter.setModels(records);
            recordAdapter.notifyDataSetChanged();
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
        // Load-more stays enabled only after a full page: 10 rows enable it, while 7 rows mean the
        // end and turn it off.
        mRefreshLayout.setEnableLoadMore(list.size() == pageSize);
    }

    @Override
    public void onItemClick(View view, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getBaseActivity(), AreaMeasureDetailActivity.class);
        // The detail screen is started with request code 1 and answers with result code 1 and the
        // edited bean.
        intent.putExtra("bean", records.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onSelectionChanged(boolean checked, int position) {
        if (checked) {
            selectedItems.add(records.get(position));
        } else {
            selectedItems.remove(records.get(position));
        }
        // The label's current text decides the mode; for example, three checked rows in delete
        // mode read 删除(3).
        if (tvDel.getText().toString().contains("删除")) {
            tvDel.setText("删除(" + selectedItems.size() + ")");
        } else {
            tvDel.setText("导出(" + selectedItems.size() + ")");
        }
        tvDel.setTextColor(getColor(R.color.colorPrimary));
    }

    @Override
    protected void initData() {
        super.initData();
        // Migration runs before the first page is read so that migrated rows appear in it.
        RecordMigration.migrateAreaRecords();
        loadRecords();

        // After a 500 ms delay the spinner is closed and paging starts over from an empty list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            refreshLayout.finishRefresh();
            pageIndex = 0;
            pageSize = 10;
            records.clear();
            loadRecords();
        }, 500));
        // Load-more keeps records and appends the next page read at pageIndex + 10.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            refreshLayout.finishLoadMore();
            pageIndex = pageIndex + 10;
            pageSize = 10;
            loadRecords();
        }, 500));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the click listener; onClick below dispatches by view id.
        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.list_menu);

        recordAdapter = new AreaTestAdapter(getBaseActivity(), records, false);
        recordAdapter.setCheckedListener(this);
        recordAdapter.setItemClickListener(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setAdapter(recordAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries a bean; any other return leaves the list as it was.
        if (requestCode == 1 && resultCode == 1) {
            records.set(clickedPosition, (AreaTestModel) data.getSerializableExtra("bean"));
            recordAdapter.setModels(records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear:
                // The area server API has no delAll: clearing deletes every loaded record as a
                // selection.
                if (tvDel.getText().toString().contains("删除")) {
                    if (records.size() > 0) {
                        // A copy of records is passed as the selection, so the selection is a
                        // separate list from records, which the helper is also given.
                        AreaTestUtils.deleteAreaTests(getBaseActivity(), records, new ArrayList<>(records), recordAdapter, lyEdit);
                    } else {
                        showToast("您还没有任何数据~");
                    }
                } else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    // In export mode the clear button exports every loaded record instead of
                    // deleting.
                    intent.putExtra("list", (Serializable) records);
                    startActivity(intent);
                }
                break;
            case R.id.tv_del:
                if (tvDel.getText().toString().contains("删除")) {
                    AreaTestUtils.deleteAreaTests(getBaseActivity(), records, selectedItems, recordAdapter, lyEdit);
                } else {
                    Intent intent = new Intent(getContext(), ExportActivity.class);
                    intent.putExtra("list", (Serializable) selectedItems);
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                // Leaves selection mode and hides the edit bar.
                recordAdapter.setSelectMode(false);
                recordAdapter.notifyDataSetChanged();
                lyEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu, menu);
        // The edit item uses a custom action view, so its click listener is set on that view; the
        // icon inside it anchors the record menu.
        menu.findItem(R.id.edit).getActionView().setOnClickListener(v -> {
            actionIcon = v.findViewById(R.id.action_icon);
            RecordMenus.showAreaTestMenu(getBaseActivity(), actionIcon, recordAdapter, records, selectedItems, lyEdit, tvClear, tvDel);
        });
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.upload_unsynced_data) {
                // Uploads the loaded records; returning false leaves the item open to any further
                // handling.
                AreaTestUtils.uploadAreaTests(getBaseActivity(), records, recordAdapter);
            }
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the banner is rechecked whenever the screen returns.
        BannerAdHelper.showBannerIfEnabled(getBaseActivity(), flAdvert);
    }

    @Override
    protected String initTitle() {
        return "面积记录";
    }

    @Override
    protected int setLayoutResourceID() {
        // The screen shares the line list's layout, which holds every view bound here.
        return R.layout.activity_line_measure_list;
    }
}
