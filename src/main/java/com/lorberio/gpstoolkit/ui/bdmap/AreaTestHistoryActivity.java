/*
 * Lists saved area tests read from AreaTestRepository and lets the user open one on the map,
 * delete it, read its remark, or switch into an edit mode for deleting a checked set or clearing
 * everything. initData loads the list and registers a delayed reload with the refresh layout;
 * refreshList rebuilds historyList and the adapter each time. Tapping the toolbar edit action
 * toggles editMode, the adapter's edit mode and the lyEdit bar together. Item checks then collect
 * positions in selectedPositions, which the delete button consumes. Every path that changes stored
 * records calls refreshList afterwards.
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
import com.scwang.smart.refresh.layout.c.g;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.HistoryAdapter;
import com.lorberio.gpstoolkit.db.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.AreaTestModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaTestHistoryActivity extends BaseActivity
        implements HistoryAdapter.OnItemClickListener, HistoryAdapter.OnItemCheckListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    HistoryAdapter adapter;

    /**
     * Assigned only inside the edit action's click handler, so code that sets its text depends on
     * that action having been tapped first.
     */
    TextView btnEdit;
    /**
     * Kept in step with the adapter's edit mode and lyEdit's visibility by the edit action
     * handler.
     */
    boolean editMode = false;

    /**
     * Holds adapter positions into historyList; a position is added when checked, removed when
     * unchecked, and the list is cleared when edit mode is entered.
     */
    List<Integer> selectedPositions = new ArrayList<>();//删除时选择的item位置

    /**
     * Replaced, not mutated, on each refreshList, so adapter positions index into the list from
     * the last reload.
     */
    List<AreaTestModel> historyList = new ArrayList<>();


    @Override
    protected String getToolbarTitle() {
        return "面积测量历史";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_test_history;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshList();
        // The callback given to the refresh layout waits 1000 ms on the layout's own view before
        // calling a() on it and reloading from the repository.
        mRefreshLayout.y(new g() {
            @Override
            public void e(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.a();
                        refreshList();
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
            public void onClick(View v) {
                finish();
            }

        });
        toolbar.inflateMenu(R.menu.history_toolbar_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves toolbar item clicks unhandled here; the edit item is
                // driven by its action view in onCreateOptionsMenu.
                return false;
            }
        });
    }

    /**
     * Reads every stored AreaTestModel again on each call. With at least one record it builds a
     * new adapter with both listeners set on this activity. With none it hides the list, shows the
     * no-data layout and leaves the adapter field as it was.
     */
    void refreshList() {
        historyList = AreaTestRepository.getInstance().findAll(AreaTestModel.class);
        if (historyList.size() > 0) {
            adapter = new HistoryAdapter(this, historyList, false);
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
     * 列表点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The options are indexed 0 view on map, 1 delete, 2 view remark and 3 cancel; index 3
        // matches no branch below, so choosing it runs no code here.
        new XPopup.Builder(this)
                .t(800)
                .p(false)
                .q(true)
                .d("请选择一项", new String[]{"在地图中查看", "删除", "查看备注", "取消"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String text) {
                                if (index == 0) {
                                    Intent intent = new Intent();
                                    // putExtra needs AreaTestModel to be Serializable or
                                    // Parcelable; result code 1 with the extra bean is how the
                                    // chosen record leaves this screen.
                                    intent.putExtra("bean", historyList.get(position));
                                    setResult(1, intent);
                                    finish();
                                } else if (index == 1) {//删除
                                    // Deletes at once with no confirmation, then reloads so
                                    // positions match the new list.
                                    AreaTestRepository.getInstance().delete(historyList.get(position));
                                    refreshList();
                                } else if (index == 2) {
                                    new XPopup.Builder(AreaTestHistoryActivity.this)
                                            .q(true)
                                            .s(true)
                                            .g("备注信息",
                                                    historyList.get(position).getRemark(), "",
                                                    "我知道了",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    }, null, true)
                                            .E();
                                }
                            }
                        })
                .E();
    }

    /**
     * 选中删除
     */
    @Override
    public void onItemChecked(int position) {
        // Each call toggles the position; the shown count is the list size.
        if (selectedPositions.contains(position)) {
            // Integer.valueOf selects List.remove(Object), which removes the value; with
            // selections [3, 5] and position 5, remove(int) would ask for index 5 of a two-element
            // list and throw, while this leaves [3].
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        // The red colour stays even if toggling brings the count back to zero; it returns to white
        // only when edit mode is entered.
        tvDel.setTextColor(getColor(R.color.textRed));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_clear://清空
                // Clearing asks for confirmation first; on confirm every AreaTestModel record is
                // deleted, the list reloads into its empty state and edit mode is left.
                new XPopup.Builder(this)
                        .q(true)
                        .s(true)
                        .g("",
                                "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消",
                                "清空", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        AreaTestRepository.getInstance().deleteAll(AreaTestModel.class);
                                        showToast("已清空");
                                        refreshList();
                                        lyEdit.setVisibility(View.GONE);
                                        btnEdit.setText("编辑");
                                        editMode = false;
                                    }
                                }, null, false)
                        .E();
                break;
            case R.id.tv_del://选中删除
                // Each index points into historyList as loaded before this loop, and refreshList
                // runs only after it, so deleting earlier items does not shift later indexes.
                for (Integer integer : selectedPositions) {
                    AreaTestRepository.getInstance().delete(historyList.get(integer));
                }
                refreshList();
                lyEdit.setVisibility(View.GONE);
                btnEdit.setText("编辑");
                editMode = false;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit item's action view handles taps itself, so the toggle lives in its click
        // listener rather than in a menu item handler.
        getMenuInflater().inflate(R.menu.history_toolbar_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.rv_edit);
        View editLayout = menuItem.getActionView();
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnEdit = view.findViewById(R.id.btn_edit);
                // adapter stays null until some reload finds a record, so with no records the edit
                // toggle does nothing.
                if (adapter == null) return;
                if (!editMode) {//切换到编辑模式
                    btnEdit.setText("取消");
                    editMode = true;
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.VISIBLE);

                    //重置删除按钮
                    selectedPositions.clear();
                    // Together with the clear just above, this resets the selection count so a new
                    // edit session starts from zero.
                    tvDel.setText("删除");
                    tvDel.setTextColor(getColor(R.color.textWhite));
                } else {//切换到普通模式
                    btnEdit.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.GONE);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
