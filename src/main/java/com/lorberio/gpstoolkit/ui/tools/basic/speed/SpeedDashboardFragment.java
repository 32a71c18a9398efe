/*
 * Shows the current speed on a dial, with three modes that set the dial's clock point count to 60,
 * 240 or 360 and a popup that switches the unit between km/h and mph. onAttach registers a
 * listener with the hosting SpeedActivity, which pushes speed values into the dashboard.
 * onCreateView inflates the layout, and bindViews reads the stored mode and unit from AppSettings,
 * wires the click handlers and builds the popup. User choices are written back to AppSettings, and
 * setUserVisibleHint re-reads them when the page becomes visible, but only once bindViews has set
 * ready.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.speed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.view.DashboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 速度显示的表盘
 */
public class SpeedDashboardFragment extends Fragment implements View.OnClickListener {
    LinearLayout optionOneLayout, optionTwoLayout, optionThreeLayout, unitLayout;
    ImageView indicatorOne, indicatorTwo, indicatorThree;
    DashboardView dashboard;
    ListPopupWindow unitPopup;
    TextView unitText;

    /**
     * Set true only as the last step of bindViews; setUserVisibleHint checks it because it can be
     * called before the views exist, while the view fields are still null.
     */
    boolean ready = false;

    /**
     * Stored mode code, 0, 1 or 2, mapped to 60, 240 or 360 clock points and to the matching
     * checked indicator.
     */
    int selectedMode = 0;

    /**
     * The list position doubles as the stored unit code: 0 is "km/h" and 1 is "mph " with a
     * trailing space, and these exact strings are passed to the dashboard.
     */
    private List<String> unitNames = new ArrayList<>();

    /**
     * Must run on the freshly inflated root. The steps go in order: find views, attach listeners,
     * apply the stored mode, apply the stored unit, build the popup, then set ready.
     */
    private void bindViews(View view) {
        optionOneLayout = (LinearLayout) view.findViewById(R.id.layout_mode_one);
        optionTwoLayout = (LinearLayout) view.findViewById(R.id.layout_mode_two);
        optionThreeLayout = (LinearLayout) view.findViewById(R.id.layout_mode_three);
        indicatorOne = (ImageView) view.findViewById(R.id.iv_mode_one_indicator);
        indicatorTwo = (ImageView) view.findViewById(R.id.iv_mode_two_indicator);
        indicatorThree = (ImageView) view.findViewById(R.id.iv_mode_three_indicator);
        unitLayout = (LinearLayout) view.findViewById(R.id.layout_unit);
        dashboard = (DashboardView) view.findViewById(R.id.dashboardView);
        unitText = (TextView) view.findViewById(R.id.tv_unit);

        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        optionThreeLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);

        // 初始化取值
        selectedMode = AppSettings.getInstance(getContext()).getSpeedType();
        // A stored mode outside 0 to 2 leaves num at 0 and changes none of the indicator images.
        int num = 0;
        if (selectedMode == 0) {
            num = 60;
            indicatorOne.setImageResource(R.drawable.icon_mode_one_checked);
            indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
            indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
        } else if (selectedMode == 1) {
            num = 240;
            indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
            indicatorTwo.setImageResource(R.drawable.icon_mode_two_checked);
            indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
        } else if (selectedMode == 2) {
            num = 360;
            indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
            indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
            indicatorThree.setImageResource(R.drawable.icon_mode_three_checked);
        }
        dashboard.setClockPointNum(num);

        String unit = "km/h";
        // Any nonzero unit code is treated as mph, not only 1.
        int selectedUnit = AppSettings.getInstance(getActivity()).getSpeedUnit();
        if (selectedUnit == 0) {
            unit = "km/h";
        } else {
            unit = "mph ";
        }
        unitText.setText(unit);
        dashboard.setUnit(unit);

        unitNames.add("km/h");
        unitNames.add("mph ");
        unitPopup = new ListPopupWindow(getContext());
        // Overrides getView to force black item text, whatever colour the theme gives
        // simple_list_item_1.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, unitNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView textView = itemView.findViewById(android.R.id.text1);
                textView.setTextColor(Color.BLACK);
                return itemView;
            }
        };
        unitPopup.setAdapter(adapter);

        // Measures each item with an unspecified spec (0, 0) to get its natural width, and the
        // popup takes the widest. For example, if "km/h" measures 120 px and "mph " 110 px, the
        // popup is 120 px wide.
        int maxWidth = 0;
        for (int i = 0; i < unitNames.size(); i++) {
            View item = View.inflate(getContext(), android.R.layout.simple_list_item_1, null);
            TextView itemTv = (TextView) item;
            itemTv.setText(unitNames.get(i));
            itemTv.measure(0, 0);
            maxWidth = maxWidth > itemTv.getMeasuredWidth() ? maxWidth : itemTv.getMeasuredWidth();
        }
        unitPopup.setWidth(maxWidth);
        unitPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        unitPopup.setAnchorView(unitLayout);
        unitPopup.setModal(true);
        // The clicked position is saved directly as the unit code, which holds only because
        // unitNames is in code order (0 km/h, 1 mph).
        unitPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.getInstance(getActivity()).setSpeedUnit(position);
                unitText.setText(unitNames.get(position));
                unitPopup.dismiss();
                dashboard.setUnit(unitNames.get(position));
            }
        });

        ready = true;
    }

    /**
     * Ignores negative values, which keeps them off the dial. The cast truncates, so 37.9 is shown
     * as 37.
     */
    private SpeedActivity.ChartSpeedListener speedListener = new SpeedActivity.ChartSpeedListener() {

        @Override
        public void onSpeedChanged(float value) {
            if (value >= 0) {
                dashboard.setCompleteDegree((int) value);            //设置定位到的速度
            }
        }
    };

    /**
     * Casting the context means this fragment can only be hosted by SpeedActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        SpeedActivity activity = (SpeedActivity) context;
        activity.setChartListener(speedListener);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Binds right after inflating, so every view field and the popup are ready before the view
        // is returned.
        View root = inflater.inflate(R.layout.fragment_compass_dashboard, container, false);
        bindViews(root);
        return root;
    }

    /**
     * Repeats the unit mapping from bindViews: code 0 gives km/h and anything else gives mph. The
     * result goes to both the label and the dashboard.
     */
    private void refreshUnitText() {
        String unit = "km/h";
        int selectedUnit = AppSettings.getInstance(getActivity()).getSpeedUnit();
        if (selectedUnit == 0) {
            unit = "km/h";
        } else {
            unit = "mph ";
        }
        unitText.setText(unit);
        dashboard.setUnit(unit);
    }

    /**
     * Called when a paging container shows or hides this page. On becoming visible it refreshes
     * the mode indicators and the unit from AppSettings. It does not call setClockPointNum, so the
     * dial keeps its current point count.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && ready) {
            // 模式刷新
            selectedMode = AppSettings.getInstance(getContext()).getSpeedType();
            if (selectedMode == 0) {
                indicatorOne.setImageResource(R.drawable.icon_mode_one_checked);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
            } else if (selectedMode == 1) {
                indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_checked);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
            } else if (selectedMode == 2) {
                indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_checked);
            }
            refreshUnitText();
        }
    }

    @Override
    public void onClick(View v) {
        // Each mode case saves the code, updates selectedMode, swaps the three indicator images
        // and resets the dial's clock points, so storage and UI stay in step.
        switch (v.getId()) {
            case R.id.layout_mode_one:
                AppSettings.getInstance(getActivity()).setSpeedType(0);
                selectedMode = 0;
                indicatorOne.setImageResource(R.drawable.icon_mode_one_checked);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
                dashboard.setClockPointNum(60);
                break;
            case R.id.layout_mode_two:
                AppSettings.getInstance(getActivity()).setSpeedType(1);
                selectedMode = 1;
                indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_checked);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_normal);
                dashboard.setClockPointNum(240);
                break;
            case R.id.layout_mode_three:
                AppSettings.getInstance(getActivity()).setSpeedType(2);
                selectedMode = 2;
                indicatorOne.setImageResource(R.drawable.icon_mode_one_normal);
                indicatorTwo.setImageResource(R.drawable.icon_mode_two_normal);
                indicatorThree.setImageResource(R.drawable.icon_mode_three_checked);
                dashboard.setClockPointNum(360);
                break;
            case R.id.layout_unit:
                // Opens the modal unit list under the unit layout; the selection itself is handled
                // by the item click listener set in bindViews.
                unitPopup.show();
                break;
        }
    }

}
