/*
 * Shows anchored pop-up menus for the measurement record lists and either switches a caller's list
 * into multi-select mode or exports records. Each show method builds a ListPopupWindow from a
 * short label list, sizes it to the widest measured label, and anchors it under the given view.
 * Picking the edit item turns on the caller's adapter selection flag, redraws the list, clears the
 * caller's selection list, shows the button group and relabels its buttons. In the area, height,
 * line-follow and line-test menus the export item enters the same selection mode with export
 * labels. In the compass and location-mark menus it passes the whole record list to
 * exportWithPermission instead. The class keeps no state besides the permission array; the
 * adapters, selection lists and views all belong to the caller.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorberio.gpstoolkit.GpsApplication;
import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.AreaTestAdapter;
import com.lorberio.gpstoolkit.adapter.CompassAdapter;
import com.lorberio.gpstoolkit.adapter.FarmingAdapter;
import com.lorberio.gpstoolkit.adapter.FmcgAdapter;
import com.lorberio.gpstoolkit.adapter.ForestryCollectAdapter;
import com.lorberio.gpstoolkit.adapter.ForestryFellAdapter;
import com.lorberio.gpstoolkit.adapter.HeightTestAdapter;
import com.lorberio.gpstoolkit.adapter.HighwayAdapter;
import com.lorberio.gpstoolkit.adapter.LineFollowAdapter;
import com.lorberio.gpstoolkit.adapter.LineTestAdapter;
import com.lorberio.gpstoolkit.adapter.LocCameraAdapter;
import com.lorberio.gpstoolkit.adapter.LocMarkAdapter;
import com.lorberio.gpstoolkit.bean.model.AreaTestModel;
import com.lorberio.gpstoolkit.bean.model.CompassModel;
import com.lorberio.gpstoolkit.bean.model.FarmingModel;
import com.lorberio.gpstoolkit.bean.model.FmcgModel;
import com.lorberio.gpstoolkit.bean.model.ForestryCollectModel;
import com.lorberio.gpstoolkit.bean.model.ForestryFellModel;
import com.lorberio.gpstoolkit.bean.model.HeightTestModel;
import com.lorberio.gpstoolkit.bean.model.HighwayModel;
import com.lorberio.gpstoolkit.bean.model.LineFollowModel;
import com.lorberio.gpstoolkit.bean.model.LineTestModel;
import com.lorberio.gpstoolkit.bean.model.LocCameraModel;
import com.lorberio.gpstoolkit.bean.model.LocMarkModel;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.license.FeatureGate;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 测绘模块各类记录列表的「编辑 / 导出」弹出菜单。
 * <p>
 * 所有的列表 / Adapter 由调用方传入。
 */
public class RecordMenus {

    /** 写文件权限 */
    private static final String[] storagePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 已有写存储权限时导出记录，否则先申请权限。 */
    public static <T> void exportWithPermission(BaseActivity activity, List<T> data) {
        // Below API level 29 the write permission is asked for first. From API level 29 on it is
        // not required and the export runs directly.
        try {
            // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED. The value is
            // read on every API level, but the condition below only uses it when the SDK test
            // holds, because the && tests the SDK first.
            int flag = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Example: on API 28 with the permission denied, both tests hold and the permission is
            // requested. On API 28 with it granted, or on API 29 and above whatever the flag, the
            // else branch exports.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && flag != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: this call returns at once and exports nothing. The
                // user's answer goes to the activity's onRequestPermissionsResult under request
                // code 1000, so no export starts from this method after a grant.
                ActivityCompat.requestPermissions(activity, storagePermissions, 1000);
            } else {
                // The whole list passed in is handed over, not a selection of it, with null as the
                // third argument.
                RecordExporter.exportRecords(activity, data, null);
            }
        } catch (Exception e) {
            // An exception from the permission check, the request or the export is caught and only
            // printed. The caller gets no return value and no exception either way.
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-item menu for AreaTestModel records in which both items lead into multi-select
     * mode. The items differ only in the labels written to tvAll and tvDel: delete text for edit,
     * export text for export. The selection list here holds model objects, not Integer values.
     */
    public static void showAreaTestMenu(BaseActivity activity, View anchor,
                                        AreaTestAdapter adapter, List<AreaTestModel> data,
                                        List<AreaTestModel> selectedList,
                                        LinearLayout mLlBtnGroup, TextView tvAll, TextView tvDel) {
        // The order of this list fixes the indices seen in onItemClick: position 0 is edit (编辑)
        // and position 1 is export (导出). The spaces around each label are part of the measured
        // text, so they add to the popup width.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        // The popup and its adapter use the application context. The activity is used in this
        // method only for the member-only dialog.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        // The anonymous adapter overrides getView to force black text on the stock text1 view of
        // simple_list_item_1, whatever color the theme of the application context would give.
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        // The width is the largest natural width among the labels. Each label is set on a
        // throwaway row inflated from the same layout the adapter uses, then measured with
        // unconstrained specs via measure(0, 0). Example: labels measuring 140 and 150 px give
        // 150.
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        // A measured width includes the TextView's own padding, so the popup is as wide as the
        // widest row laid out with that layout.
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // The popup is positioned relative to anchor, which therefore has to be attached to a
        // window when show() runs.
        listPopupWindow.setAnchorView(anchor);
        // A modal ListPopupWindow receives the touch and key input while it is showing.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // index is the clicked position in strList, so 0 is edit and 1 is export.
                if (index == 0) {
                    // With no adapter nothing changes. This return also skips the dismiss call at
                    // the end, so the popup stays up.
                    if (adapter == null) return;
                    // The flag is set before notifyDataSetChanged so that the rows rebound by the
                    // redraw see select mode. In the reverse order the list would redraw with the
                    // old mode.
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The caller's list is emptied so that items picked in an earlier selection
                    // session do not carry into this one.
                    selectedList.clear();
                    // Writing 全部删除 (delete all) and 删除 (delete) marks the button group as a delete
                    // action. The export branch writes different text to the same two views.
                    tvAll.setText("全部删除");
                    tvDel.setText("删除");
                    // tvDel takes the colorNotSignin color whenever selection mode starts, which
                    // is when the selection has just been cleared.
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    // Export is gated on FeatureGate.isTrialExpired(). When it returns false, the
                    // member-only dialog opens on the activity and the method returns before
                    // touching the list or dismissing the popup.
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    // From here, export mirrors the edit branch: the same null check, select mode,
                    // redraw and cleared selection. Nothing is written in this branch; it only
                    // prepares the list for picking records.
                    if (adapter == null) return;
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    // The export labels 全部导出 (export all) and 导出 (export) replace the delete
                    // labels. In this method, this text is the only thing that tells the two modes
                    // apart.
                    tvAll.setText("全部导出");
                    tvDel.setText("导出");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                }
                // Reached after either branch finishes, and for any index other than 0 or 1.
                listPopupWindow.dismiss();
            }
        });
        // show() comes last, after the adapter, size, anchor, modality and listener are all set.
        listPopupWindow.show();
    }

    /**
     * Shows a two-item menu for CompassModel records. Edit puts the list into select mode with a
     * single delete button, since this menu takes no tvAll view. Export skips selection and goes
     * straight to exportWithPermission with the full data list. The selection list holds Integer
     * values.
     */
    public static void showCompassMenu(BaseActivity activity, View anchor,
                                       CompassAdapter adapter,
                                       List<CompassModel> data,
                                       List<Integer> selectedList,
                                       LinearLayout mLlBtnGroup, TextView tvDel) {
        // As in the other two-item menus, index 0 is edit and index 1 is export.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        // Example: two labels measuring 132 px each give 132. The loop only skips when the current
        // maximum is strictly larger, so equal widths simply reassign the same value.
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        // The popup width comes from the measured labels, while its height wraps the rows the
        // adapter produces.
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // CompassAdapter is switched through setSelectMode, the same method name the
                    // area and height adapters use.
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The delete button starts from an empty selection. Only tvDel is relabeled,
                    // because this method has no select-all view.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    // Same FeatureGate check as the area menu: on false the dialog appears, and
                    // the early return leaves the popup showing.
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    // Export runs at once over every record in data, whatever selectedList holds.
                    // Below API 29 without the write permission, it only sends the permission
                    // request.
                    exportWithPermission(activity, data);
                }
                // The popup closes after edit mode starts or after the export call returns.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the menu for FarmingModel records. strList holds only the edit entry, so the popup
     * shows one row and a click arrives with index 0.
     */
    public static void showFarmingMenu(BaseActivity activity, View anchor,
                                       FarmingAdapter adapter,
                                       List<FarmingModel> data,
                                       List<Integer> selectedList,
                                       LinearLayout mLlBtnGroup, TextView tvDel) {
        // With one entry, the width loop runs once and the popup width equals that label's
        // measured width.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        // The popup is built on the application context, like the other menus.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // The anchor gives the popup its position, so the popup appears next to the view the
        // caller passes.
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // FarmingAdapter is switched through setSelectMode before the redraw, so the
                    // rows rebind in selection mode.
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The selection list holds Integer values here and is cleared before the
                    // delete button is shown.
                    selectedList.clear();
                    // Only the delete label is set, because this method receives no select-all
                    // view.
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                // Reached after the edit branch completes. The adapter-null return above skips it.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the single-item edit menu for FmcgModel records. Apart from the adapter setter it is
     * the same as the farming menu.
     */
    public static void showFmcgMenu(BaseActivity activity, View anchor,
                                    FmcgAdapter adapter,
                                    List<FmcgModel> data,
                                    List<Integer> selectedList,
                                    LinearLayout mLlBtnGroup, TextView tvDel) {
        // One label gives one row, so every click on this popup reports index 0.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        // With a single label, the maximum is just that label's natural width measured with
        // unconstrained specs.
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // This adapter's flag is set through setCheckable. It has to come before
                    // notifyDataSetChanged so the rebound rows see it.
                    adapter.setCheckable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The Integer selection list is emptied so that the delete button starts with
                    // nothing chosen.
                    selectedList.clear();
                    tvDel.setText("删除");
                    // The color is fetched from the application context and applied each time edit
                    // mode starts.
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the single-item edit menu for ForestryCollectModel records, which switches the list to
     * multi-select mode through setCheckable.
     */
    public static void showForestryCollectMenu(BaseActivity activity, View anchor,
                                               ForestryCollectAdapter adapter,
                                               List<ForestryCollectModel> data,
                                               List<Integer> selectedList,
                                               LinearLayout mLlBtnGroup, TextView tvDel) {
        // The only entry is edit, at position 0.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        // The click listener captures the adapter, selection list and views passed in, so the
        // caller's own objects are the ones changed.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // The flag is set through setCheckable and followed by notifyDataSetChanged so
                    // the visible rows redraw.
                    adapter.setCheckable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // Clearing drops any Integer values left from an earlier session before the
                    // button group appears.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                // The popup closes once edit mode is set up. The adapter-null return skips this
                // call.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the single-item edit menu for ForestryFellModel records. The steps match the
     * forestry-collect menu, including the setCheckable switch.
     */
    public static void showForestryFellMenu(BaseActivity activity, View anchor,
                                            ForestryFellAdapter adapter,
                                            List<ForestryFellModel> data,
                                            List<Integer> selectedList,
                                            LinearLayout mLlBtnGroup, TextView tvDel) {
        // The only label is edit, so the popup has one row.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        // The listener uses the caller's adapter, selection list, button group and tvDel directly.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // setCheckable(true) comes before the redraw so the rows rebind in selection
                    // mode.
                    adapter.setCheckable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The Integer selection list starts empty for this edit session.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows a two-item menu for HeightTestModel records with the same behaviour as the area menu.
     * Both items enter multi-select mode through setSelectMode, and the tvAll and tvDel labels
     * show whether the session deletes or exports. The selection list holds model objects.
     */
    public static void showHeightTestMenu(BaseActivity activity, View anchor,
                                          HeightTestAdapter adapter,
                                          List<HeightTestModel> data,
                                          List<HeightTestModel> selectedList,
                                          LinearLayout mLlBtnGroup, TextView tvAll, TextView tvDel) {
        // Index 0 is edit and index 1 is export, matching the branches in the listener below.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Edit: select mode on, redraw, cleared selection, delete labels.
                if (index == 0) {
                    if (adapter == null) return;
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    tvAll.setText("全部删除");
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    // On a false result from isTrialExpired, the member-only dialog is shown and
                    // the list stays in its current mode.
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    // The null check repeats here because the gate check above runs first and does
                    // not need an adapter.
                    if (adapter == null) return;
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    // Export labels replace the delete labels on the same views, so the later
                    // button handling depends on this text.
                    tvAll.setText("全部导出");
                    tvDel.setText("导出");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the single-item edit menu for HighwayModel records, which switches the list with
     * setCheckable and shows a delete-only button group.
     */
    public static void showHighwayMenu(BaseActivity activity, View anchor,
                                       HighwayAdapter adapter,
                                       List<HighwayModel> data,
                                       List<Integer> selectedList,
                                       LinearLayout mLlBtnGroup, TextView tvDel) {
        // A single label means one row at index 0.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // HighwayAdapter uses setCheckable, set before notifyDataSetChanged so the
                    // redraw reflects it.
                    adapter.setCheckable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The selection, holding Integer values, is cleared before the button group
                    // becomes visible.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows a two-item menu for LineFollowModel records. Edit and export both enter multi-select
     * mode through setSelectable, and they differ only in the tvAll and tvDel labels. The
     * selection list holds model objects.
     */
    public static void showLineFollowMenu(BaseActivity activity, View anchor,
                                          LineFollowAdapter adapter,
                                          List<LineFollowModel> data,
                                          List<LineFollowModel> selectedList,
                                          LinearLayout mLlBtnGroup, TextView tvAll, TextView tvDel) {
        // Positions 0 and 1 map to edit and export in onItemClick.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // LineFollowAdapter is switched through setSelectable before the redraw.
                    adapter.setSelectable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    // The delete labels are written to both views because this menu, like the area
                    // and height menus, has a select-all view.
                    tvAll.setText("全部删除");
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    // The gate is checked before the adapter, so a false result shows the dialog
                    // even when no adapter was passed.
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    if (adapter == null) return;
                    adapter.setSelectable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    // Export labels on the same two views mark this selection session as an
                    // export.
                    tvAll.setText("全部导出");
                    tvDel.setText("导出");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows a two-item menu for LineTestModel records with the same flow as the line-follow menu:
     * setSelectable for both items, with delete or export labels.
     */
    public static void showLineTestMenu(BaseActivity activity, View anchor,
                                        LineTestAdapter adapter,
                                        List<LineTestModel> data,
                                        List<LineTestModel> selectedList,
                                        LinearLayout mLlBtnGroup, TextView tvAll, TextView tvDel) {
        // Edit is position 0 and export is position 1.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // The adapter flag is set first, then notifyDataSetChanged redraws the rows
                    // with it.
                    adapter.setSelectable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The list of LineTestModel objects is emptied so the session starts with no
                    // records chosen.
                    selectedList.clear();
                    tvAll.setText("全部删除");
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    // After the gate passes, the adapter check guards the same steps as the edit
                    // branch.
                    if (adapter == null) return;
                    adapter.setSelectable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    selectedList.clear();
                    // These labels turn the same button group into the export action.
                    tvAll.setText("全部导出");
                    tvDel.setText("导出");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows the single-item edit menu for LocCameraModel records, using setSelectable and a
     * delete-only button group.
     */
    public static void showLocCameraMenu(BaseActivity activity, View anchor,
                                         LocCameraAdapter adapter,
                                         List<LocCameraModel> data,
                                         List<Integer> selectedList,
                                         LinearLayout mLlBtnGroup, TextView tvDel) {
        // With edit as the only entry, a click always reports index 0.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // LocCameraAdapter's flag is set through setSelectable before the list
                    // redraws.
                    adapter.setSelectable(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The Integer selection list is cleared so that deleting starts from nothing
                    // selected.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    exportWithPermission(activity, data);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Shows a two-item menu for LocMarkModel records. Edit enters multi-select mode through
     * setCheckMode with a delete-only button. Export, like the compass menu, passes the full data
     * list to exportWithPermission without any selection.
     */
    public static void showLocMarkMenu(BaseActivity activity, View anchor,
                                       LocMarkAdapter adapter,
                                       List<LocMarkModel> data,
                                       List<Integer> selectedList,
                                       LinearLayout mLlBtnGroup, TextView tvDel) {
        // Index 0 is edit and index 1 is export.
        final List<String> strList = new ArrayList<>();
        strList.add(" 编辑 ");
        strList.add(" 导出 ");
        final ListPopupWindow listPopupWindow = new ListPopupWindow(GpsApplication.getGlobalContext());
        listPopupWindow.setAdapter(new ArrayAdapter<String>(
                GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, strList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        int measureWidth = 0;
        for (String str : strList) {
            TextView tv = (TextView) View.inflate(GpsApplication.getGlobalContext(), android.R.layout.simple_list_item_1, null);
            tv.setText(str);
            tv.measure(0, 0);
            if (measureWidth > tv.getMeasuredWidth()) continue;
            measureWidth = tv.getMeasuredWidth();
        }
        listPopupWindow.setWidth(measureWidth);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (index == 0) {
                    if (adapter == null) return;
                    // LocMarkAdapter uses setCheckMode. It is called before notifyDataSetChanged
                    // so the rows rebind in check mode.
                    adapter.setCheckMode(true);
                    adapter.notifyDataSetChanged();
                    mLlBtnGroup.setVisibility(View.VISIBLE);
                    // The Integer selection list is cleared and then the delete button is labeled.
                    selectedList.clear();
                    tvDel.setText("删除");
                    tvDel.setTextColor(GpsApplication.getGlobalContext().getColor(R.color.colorNotSignin));
                } else if (index == 1) {
                    // A false result from isTrialExpired shows the member-only dialog and returns
                    // without exporting or dismissing.
                    if (!FeatureGate.isTrialExpired()) {
                        DialogHelper.showMemberOnlyDialog(activity);
                        return;
                    }
                    // Every record in data is exported, unless the permission request branch runs
                    // first below API 29.
                    exportWithPermission(activity, data);
                }
                // The popup is dismissed once edit mode starts or the export call returns.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
}
