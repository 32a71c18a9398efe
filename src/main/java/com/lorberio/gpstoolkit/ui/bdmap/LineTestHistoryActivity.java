/*
 * Shows stored line tests, loaded from AreaTestRepository into records and displayed through a
 * LineTestAdapter, with a pull-to-refresh that reloads after a one-second delay. Tapping a row
 * offers three actions: return the record to the calling screen as result code 1, delete it, or
 * show its remark. The toolbar edit action toggles a check mode. In that mode, checked row
 * positions collect in selectedPositions for a bulk delete, offered next to a clear-all action.
 * Every change ends in loadData, which replaces records and, when the result is non-empty, builds
 * a fresh adapter, so stored positions only match until the next reload.
 */
package com.lorberio.gpstoolkit.ui.bdmap;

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
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.LineTestAdapter;
import com.lorberio.gpstoolkit.db.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.LineTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LineTestHistoryActivity extends BaseActivity implements LineTestAdapter.OnItemClickListener, LineTestAdapter.OnItemCheckListener {
    @BindView(R.id.smartrl)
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
     * Assigned only inside the edit action's click handler, from the action view that was clicked.
     */
    TextView editButton;
    /**
     * Whether check mode is on; flipped only by the edit action.
     */
    boolean editMode=false;
    LineTestAdapter adapter;
    /**
     * Positions index into records as loaded at the time of checking; onItemCheck toggles
     * entries in this list.
     */
    List<Integer> selectedPositions=new ArrayList<>();
    /**
     * Reassigned on every loadData call; adapter positions refer to the list that was current when
     * that adapter was built.
     */
    List<LineTestModel> records=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linetest_history;
    }

    @Override
    protected String getToolbarTitle() {
        return "线路测量历史";
    }

    @Override
    protected void initData() {
        super.initData();

        loadData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted to run 1000 ms after the pull gesture rather than
                // immediately.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.a();
                        loadData();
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
    protected void initToolbar() {
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.menu_history);
        // Returning false leaves toolbar menu clicks unconsumed by this listener.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
    }

    void loadData() {
        // Each call fetches every LineTestModel again and swaps in a new list, then builds a new
        // adapter instead of updating the old one.
        records = AreaTestRepository.getInstance().findAll(LineTestModel.class);
        if (records.size() > 0) {
            adapter = new LineTestAdapter(this, records,false);
            adapter.setOnItemClickListener(LineTestHistoryActivity.this);
            adapter.setOnItemCheckListener(LineTestHistoryActivity.this);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv.setAdapter(adapter);
        } else {
            // With no records, the list is hidden and the empty-state layout is shown instead.
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        menu.findItem(R.id.action_edit).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editButton = view.findViewById(R.id.tv_edit);
                // No adapter exists until some load has returned at least one record, so the
                // toggle does nothing on a screen that has never shown rows.
                if (adapter == null) {
                    return;
                }
                // Entering check mode clears earlier selections and resets the delete label to
                // plain grey. Leaving it only hides the bar, because the selections are cleared on
                // the next entry.
                if (!editMode) {
                    editButton.setText("取消");
                    editMode = true;
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.VISIBLE);
                    selectedPositions.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(getColor(R.color.grey));
                } else {
                    editButton.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.GONE);
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(View v, final int position) {
        // The tapped position is final so each option handler reads that row, indexing records as
        // it stands when the option is chosen.
        new XPopup.Builder(this).t(800).p(false).q(true)
                .d("请选择一项",
                        new String[]{"在地图中查看", "删除", "查看备注","取消"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position2, String text) {
                                if (position2 == 0) {
                                    // Hand the chosen line back to the map screen
                                    Intent intent = new Intent();
                                    // This putExtra overload accepts LineTestModel only because it
                                    // is Serializable or Parcelable; the caller receives it with
                                    // result code 1.
                                    intent.putExtra("bean", records.get(position));
                                    setResult(1, intent);
                                    finish();
                                } else if (position2 == 1) {
                                    // The record is removed from the repository and the whole list
                                    // is reloaded, rather than just dropping the row.
                                    AreaTestRepository.getInstance().delete(records.get(position));
                                    loadData();
                                }else if(position2==2){
                                    new XPopup.Builder(LineTestHistoryActivity.this)
                                            .q(true).s(true)
                                            .asConfirm("备注信息",
                                                    records.get(position).getRemark(),
                                                    "", "我知道了", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            },null,true).E();
                                }
                            }
                        }).E();
    }

    @Override
    public void onItemCheck(int position) {
        // Each check event toggles the position, so a position is held at most once.
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        // Every check event turns the label blue, even one that empties the selection.
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.blue));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear:
                new XPopup.Builder(this)
                        .q(true).s(true)
                        .asConfirm("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。",
                                "取消", "清空", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Runs only after the user confirms. Every LineTestModel
                                        // is removed, then the list reloads and the edit bar
                                        // closes.
                                        AreaTestRepository.getInstance().deleteAll(LineTestModel.class);
                                        showToast("已清空");
                                        loadData();
                                        lyEdit.setVisibility(View.GONE);
                                        editButton.setText("编辑");
                                    }
                                },null,false).E();
                break;
            case R.id.tv_del:
                // All selected records are deleted before reloading, because loadData replaces
                // records and the positions would no longer line up. Example: positions [0, 2]
                // delete the first and third records as they were shown.
                for (int p : selectedPositions) {
                    AreaTestRepository.getInstance().delete(records.get(p));
                }
                loadData();
                lyEdit.setVisibility(View.GONE);
                editButton.setText("编辑");
                break;
        }
    }
}
