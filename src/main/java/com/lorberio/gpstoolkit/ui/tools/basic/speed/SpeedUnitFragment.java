/*
 * Provides the digital speed page of SpeedActivity's pager. It shows the current speed as a whole
 * number, three mode options whose choice is stored as the speed type, and a popup for choosing
 * km/h or mph, stored as the speed unit that SpeedActivity uses when converting speeds. The
 * fragment registers its DigitalSpeedListener with the host in onAttach and builds and wires its
 * views in onCreateView. It refreshes the icons and labels from AppSettings each time the page
 * becomes visible, and the viewsReady flag keeps that refresh from running before the views exist.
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

import androidx.fragment.app.Fragment;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.view.DigitalTextView;

import java.util.ArrayList;
import java.util.List;

public class SpeedUnitFragment extends Fragment implements View.OnClickListener {
    /**
     * Rows rb_1, rb_2 and rb_3 store speed type 0, 1 and 2 when clicked.
     */
    LinearLayout kmhOption, mphOption, thirdOption;
    LinearLayout unitPopupButton;
    ImageView firstOptionIcon, secondOptionIcon, thirdOptionIcon;
    TextView unitLabel;
    DigitalTextView speedValueView, speedPlaceholderView, distanceUnitView;
    ListPopupWindow unitPopup;

    /**
     * Copy of the stored speed type, refreshed in initViews and whenever the page becomes visible.
     */
    int unitMode = 0;
    /**
     * Set only at the end of initViews; the pager can call setUserVisibleHint before onCreateView,
     * while the view fields are still null.
     */
    boolean viewsReady = false;
    private List<String> unitNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_speed_unit, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    private void initViews(View fragmentView) {
        kmhOption = (LinearLayout) fragmentView.findViewById(R.id.rb_1);
        mphOption = (LinearLayout) fragmentView.findViewById(R.id.rb_2);
        thirdOption = (LinearLayout) fragmentView.findViewById(R.id.rb_3);
        firstOptionIcon = (ImageView) fragmentView.findViewById(R.id.img_r1);
        secondOptionIcon = (ImageView) fragmentView.findViewById(R.id.img_r2);
        thirdOptionIcon = (ImageView) fragmentView.findViewById(R.id.img_r3);
        unitPopupButton = (LinearLayout) fragmentView.findViewById(R.id.layout_unit);
        unitLabel = (TextView) fragmentView.findViewById(R.id.tv_unit);
        speedValueView = (DigitalTextView) fragmentView.findViewById(R.id.tv_speed);
        speedPlaceholderView = (DigitalTextView) fragmentView.findViewById(R.id.tv_speed2);
        distanceUnitView = (DigitalTextView) fragmentView.findViewById(R.id.tv_unit2);
        kmhOption.setOnClickListener(this);
        mphOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        unitPopupButton.setOnClickListener(this);

        // Type 0, 1 or 2 marks one of the three icons as checked; any other value leaves the icons
        // from the layout.
        int speedUnit = AppSettings.getInstance(getContext()).getSpeedType();
        unitMode = speedUnit;
        if (speedUnit == 0) {
            firstOptionIcon.setImageResource(R.drawable.icon_mode_one_checked);
            secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
            thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
        } else if (speedUnit == 1) {
            firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
            secondOptionIcon.setImageResource(R.drawable.icon_mode_two_checked);
            thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
        }
        else if (speedUnit == 2) {
            firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
            secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
            thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_checked);
        }

        // The popup position is saved directly as the speed unit: 0 is km/h and 1 is mph, and
        // SpeedActivity converts speeds only when the unit is 1.
        unitNames.clear();
        unitNames.add("km/h");
        unitNames.add("mph ");

        unitPopup = new ListPopupWindow(getContext());
        // Each row's text is set to black regardless of the theme's default colour.
        ArrayAdapter<String> unitListAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, unitNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                return view;
            }
        };
        unitPopup.setAdapter(unitListAdapter);

        //弹出框改变宽度
        int wideMax = 0;
        for (String name : unitNames) {
            TextView textView = (TextView) View.inflate(getContext(), android.R.layout.simple_list_item_1, null);
            textView.setText(name);
            textView.measure(0, 0);
            if (wideMax <= textView.getMeasuredWidth()) {
                wideMax = textView.getMeasuredWidth();
            } else {
                continue;
            }
        }

        unitPopup.setWidth(wideMax);
        unitPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        unitPopup.setAnchorView(unitPopupButton);
        unitPopup.setModal(true);
        unitPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is written to both labels, the same two that updateUnitLabels
                // sets, so they stay in step.
                AppSettings.getInstance(getActivity()).setSpeedUnit(position);
                unitLabel.setText(unitNames.get(position));
                distanceUnitView.setText(unitNames.get(position));
                unitPopup.dismiss();
            }
        });


        updateUnitLabels();

        viewsReady = true;
    }

    private SpeedActivity.DigitalSpeedListener speedCallback = new SpeedActivity.DigitalSpeedListener() {
        @Override
        public void onSpeedChanged(float rawSpeed) {

            // Fractions are dropped: 12.9 shows 12, while 0.8 becomes 0 and shows the placeholder
            // instead of a number.
            int speed = (int) rawSpeed;


            if (speed > 0) {
                speedPlaceholderView.setVisibility(View.GONE);
                speedValueView.setVisibility(View.VISIBLE);
                speedValueView.setText(speed + "");
            } else {
                speedPlaceholderView.setVisibility(View.VISIBLE);
                speedValueView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((SpeedActivity) context).setDigitalListener(speedCallback);
    }

    private void updateUnitLabels() {
        String unit;
        // Any unit other than 0 is labelled mph, matching SpeedActivity, which treats only 1 as
        // miles.
        if (AppSettings.getInstance(getActivity()).getSpeedUnit() == 0) {
            unit = "km/h";
        } else {
            unit = "mph ";
        }
        unitLabel.setText(unit);
        distanceUnitView.setText(unit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_1:
                // Each option saves its speed type and moves the checked icon; SpeedActivity
                // stores this value as the type of each saved record.
                AppSettings.getInstance(getActivity()).setSpeedType(0);
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_checked);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
                break;
            case R.id.rb_2:
                AppSettings.getInstance(getActivity()).setSpeedType(1);
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_checked);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
                break;
            case R.id.rb_3:
                AppSettings.getInstance(getActivity()).setSpeedType(2);
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_checked);
                break;
            case R.id.layout_unit:
                // The popup appears anchored under the unit button and is modal, so it takes
                // touches until an item is chosen or it is dismissed.
                unitPopup.show();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Re-reads both settings each time the page is shown, so the icons and labels match what
        // is stored.
        if (visible && viewsReady) {
            int speedUnit = AppSettings.getInstance(getContext()).getSpeedType();
            unitMode = speedUnit;
            if (speedUnit == 0) {
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_checked);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
            } else if (speedUnit == 1) {
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_checked);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_normal);
            }
            else if (speedUnit == 2) {
                firstOptionIcon.setImageResource(R.drawable.icon_mode_one_normal);
                secondOptionIcon.setImageResource(R.drawable.icon_mode_two_normal);
                thirdOptionIcon.setImageResource(R.drawable.icon_mode_three_checked);
            }

            updateUnitLabels();
        }
    }
}
