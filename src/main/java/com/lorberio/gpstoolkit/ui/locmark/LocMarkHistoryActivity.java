/*
 * Lists the stored location-mark records from the repository in a RecyclerView, opens a detail
 * screen when a row is tapped, and offers an edit mode for deleting selected records or clearing
 * all of them. loadRecords is the one path that reads the repository and builds a new adapter. It
 * runs at start, after a pull-to-refresh delay, after a clear or delete, and on restart. The edit
 * menu action toggles editMode, the adapter's check mode and the bottom edit bar, and empties
 * selectedPositions on entry. onItemChecked fills that list and the delete button uses it, so its
 * positions must index the records list that is current when delete runs.
 */
package com.lorberio.gpstoolkit.ui.locmark;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.LocMarkAdapter;
import com.lorberio.gpstoolkit.db.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置记录历史
 */
public class LocMarkHistoryActivity extends BaseActivity implements LocMarkAdapter.OnItemClickListener, LocMarkAdapter.OnItemCheckListener {

    /**
     * These view fields are assigned from the layout ids by LocMarkHistoryActivity_ViewBinding.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;


    /**
     * Stays null until loadRecords finds at least one record; the edit action returns early while
     * it is null.
     */
    LocMarkAdapter adapter;
    /**
     * Assigned only inside the edit action's click listener; the clear and delete handlers write
     * to it when they reset the label.
     */
    TextView editText; //编辑控件
    boolean editMode = false; //是否是编辑模式

    /**
     * Each check callback toggles its position in or out of the list, so it holds no duplicates;
     * it is cleared only when edit mode is entered.
     */
    List<Integer> selectedPositions = new ArrayList<>(); //选中的条目
    /**
     * Replaced by every loadRecords call and handed to the new adapter, so adapter positions used
     * by item clicks and deletes index this same list.
     */
    List<LocMarkModel> records = new ArrayList<>(); //所有的记录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_mark_history;
    }

    /**
     * Records load once right away; a pull-to-refresh waits 1000 ms, posted on the refresh
     * layout's view, before reloading.
     */
    @Override
    protected void initData() {
        super.initData();
        loadRecords();

        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.a();
                        loadRecords();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return "位置记录历史";
    }

    /**
     * The navigation icon only finishes the activity, and the toolbar's item click handler returns
     * false, so it consumes no item click.
     */
    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_loc_history);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
    }

    //查询所有的记录
    void loadRecords() {
        // With one or more records, each call builds a fresh adapter in normal (non-edit) mode and
        // reattaches both listeners and a new layout manager; with zero records it hides the list
        // and shows the empty view instead.
        records = AreaTestRepository.getInstance().queryAll(LocMarkModel.class);
        if (records.size() > 0) {
            adapter = new LocMarkAdapter(this, records, false);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemCheckListener(this);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv.setAdapter(adapter);
        } else {
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The record is sent whole as the "bean" extra, which compiles only because LocMarkModel is
     * Serializable or Parcelable.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent it = new Intent(getBaseContext(), LocMarkDetailActivity.class);
        it.putExtra("bean", records.get(position));
        startActivity(it);
    }

    @Override
    public void onItemChecked(int position) {
        // Each callback toggles the position; the label shows the count of selected items since
        // edit mode was entered.
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        // Example: checking rows 2 and 5 and then unchecking 2 shows 删除(1); the label turns red on
        // every callback, and grey is set again only when edit mode is entered.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.colorRed));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear: //清空
                // Only the 清空 button runs the listener, which deletes every LocMarkModel row,
                // reloads and leaves edit mode; the cancel button has no listener.
                new XPopup.Builder(this)
                        .q(true)
                        .s(true)
                        .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        AreaTestRepository.getInstance().deleteAll(LocMarkModel.class);
                                        showMessage("已清空");
                                        loadRecords();
                                        lyEdit.setVisibility(View.GONE);
                                        editText.setText("编辑");
                                        editMode = false;
                                    }
                                }, null, false)
                        .E();

                break;
            case R.id.tv_del: //删除
                // Every delete reads records before loadRecords replaces it, so all positions
                // index the same snapshot.
                for (Integer pos : selectedPositions) {
                    AreaTestRepository.getInstance().delete(records.get(pos));
                }
                // No adapter.setEditMode(false) is needed here, because loadRecords has just built
                // a new adapter that starts in normal mode.
                loadRecords();
                lyEdit.setVisibility(View.GONE);
                editText.setText("编辑");
                editMode = false;
                break;
        }
    }

    /**
     * The edit item uses a custom action view, so its clicks reach the listener set on that view,
     * not onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loc_history, menu);
        MenuItem mSettings = menu.findItem(R.id.action_edit);
        mSettings.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is looked up on every click, and this is where editText first gets a
                // value.
                editText = (TextView) v.findViewById(R.id.actionbar_notifcation_textview);
                if (adapter == null) return; //无数据时不往下执行

                // Entering edit mode clears the previous selection and greys the delete label;
                // leaving it hides the bar but keeps selectedPositions until the next time edit
                // mode is entered.
                if (!editMode) {
                    editText.setText("取消");
                    editMode = true;
                    adapter.setEditMode(true);
                    // Rebinds every row so that the adapter's new mode shows at once.
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.VISIBLE);
                    selectedPositions.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(getColor(R.color.colorTextWhiteA30));
                } else {
                    editText.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.GONE);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reloads on return from another activity, such as the detail screen, so the list matches the
     * repository again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadRecords();
    }
}
