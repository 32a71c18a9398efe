/*
 * Lists the stored LineFollowModel rows and offers per-row actions, clear-all and batch delete in
 * an edit mode. loadData re-reads the repository and builds a fresh adapter, with this activity as
 * its click and selection listener. Row positions are shared state: models, the adapter and
 * selectedPositions all index the same list, so every deletion is followed by loadData. The
 * map-view option returns the chosen model to the caller with result code 1 and closes the
 * activity.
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

import com.lxj.xpopup.a;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.g;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.LineFollowAdapter;
import com.lorberio.gpstoolkit.db.AreaTestRepository;
import com.lorberio.gpstoolkit.bean.LineFollowModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LineFollowHistoryActivity extends BaseActivity implements LineFollowAdapter.OnItemClickListener, LineFollowAdapter.OnItemSelectListener {

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    LineFollowAdapter adapter;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_del)
    TextView tvDel;
    boolean editMode = false;
    TextView editButton;
    /**
     * Adapter positions toggled while in edit mode; the batch delete reads them, and they are
     * cleared on entering edit mode.
     */
    List<Integer> selectedPositions = new ArrayList<>();
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;

    @Override
    protected String G() {
        return "线路跟踪历史";
    }

    @Override
    protected int J() {
        return R.layout.x5_activity_lifollow_history;
    }

    @Override
    protected void E() {
        super.E();
        loadData();

        // Pull-to-refresh waits 1000 ms through the layout's postDelayed, so refreshLayout.a() and
        // the reload run later on the UI thread.
        mRefreshLayout.y(new g() {
            @Override
            public void e(@NonNull f_2 refreshLayout) {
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
    protected void F() {
        super.F();

        tvClear.setOnClickListener(this);
        tvDel.setOnClickListener(this);
    }

    @Override
    protected void H() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.toolbar_function_edit);
        // Returning false leaves menu item clicks unhandled here; the edit toggle is driven by the
        // action view wired in onCreateOptionsMenu.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
    }

    //加载历史数据
    List<LineFollowModel> models = new ArrayList<>();

    void loadData() {
        models = AreaTestRepository.instance().query(LineFollowModel.class);
        if (models.size() > 0) {
            adapter = new LineFollowAdapter(this, models, false);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemSelectListener(this);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rv.setAdapter(adapter);
        } else {
            // With no rows the list is hidden and the empty-state layout shown; an adapter from an
            // earlier load stays attached to rv.
            rv.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the clicked row and is used inside the option callback, so it
        // indexes models as loaded when the chooser opened.
        new a.a_2(this)
                .t(800)
                .p(false)
                .q(true)
                .d("请选择一项", new String[]{"在地图中查看", "删除", "查看备注", "取消"}, new com.lxj.xpopup.d.f_2() {
                    @Override
                    public void a(int position1, String text) {
                        if (position1 == 0) {//在地图中查看
                            Intent intent = new Intent();
                            // The model is stored under the key "bean" before the result is set
                            // and the activity finishes.
                            intent.putExtra("bean", models.get(position));
                            setResult(1, intent);
                            finish();
                        } else if (position1 == 1) {//删除
                            AreaTestRepository.instance().delete(models.get(position));
                            // Reloading after the delete rebuilds the adapter, so row positions
                            // match the repository again.
                            loadData();
                        } else if (position1 == 2) {//查看备注
                            new a.a_2(LineFollowHistoryActivity.this)
                                    .q(true)
                                    .s(true)
                                    .g("备注信息", models.get(position).getRemark(), "", "我知道了", new com.lxj.xpopup.d.c_2() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, true)
                                    .E();
                        }
                    }
                }).E();
    }

    @Override
    public void onSelectionChanged(int position) {
        // Each callback toggles the position: a selected row is removed, an unselected one added.
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        // The label shows the current count; for example, selecting rows 0 and 2 and then
        // unselecting 0 leaves one entry, so it reads 删除(1).
        tvDel.setText("删除(" + selectedPositions.size() + ")");
        tvDel.setTextColor(getColor(R.color.colorPrimary));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_clear://清空历史痕迹
                new a.a_2(this)
                        .q(true)
                        .s(true)
                        .g("", "确认要清空吗？清空后将永久无法找回，请谨慎操作。", "取消", "清空", new com.lxj.xpopup.d.c_2() {
                            @Override
                            public void onConfirm() {
                                // After every LineFollowModel row is wiped, the list is reloaded
                                // and the edit bar hidden.
                                AreaTestRepository.instance().clear(LineFollowModel.class);
                                K("已清空");
                                loadData();
                                lyEdit.setVisibility(View.GONE);
                                editButton.setText("编辑");
                            }
                        }, null, false)
                        .E();
                break;
            case R.id.tv_del://批量删除
                // Deletes by index into models before reloading, so each stored position still
                // points at the row that was selected; reloading first would shift the indices.
                for (Integer position : selectedPositions) {
                    AreaTestRepository.instance().delete(models.get(position));
                }
                loadData();
                lyEdit.setVisibility(View.GONE);
                editButton.setText("编辑");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_function_edit, menu);
        // The listener sits on the menu item's action view, and editButton is looked up from that
        // view on each click.
        menu.findItem(R.id.edit).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton = v.findViewById(R.id.functionActionButton);
                // adapter stays null until loadData has found at least one row, so the toggle does
                // nothing on an empty history.
                if (adapter == null) return;

                if (!editMode) {//进入编辑模式
                    editButton.setText("取消");
                    editMode = true;
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.VISIBLE);
                    // Entering edit mode starts with no selection, so the delete label loses its
                    // count and returns to the label colour.
                    selectedPositions.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(getColor(R.color.colorLabel));
                } else {//退出编辑模式
                    editButton.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(editMode);
                    adapter.notifyDataSetChanged();
                    lyEdit.setVisibility(View.GONE);
                }

            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
