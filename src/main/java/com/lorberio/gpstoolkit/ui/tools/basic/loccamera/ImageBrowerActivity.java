/*
 * Pages through images whose paths arrive in the "imgList" extra. It opens at the "position" extra
 * and keeps a 1-based "current/total" counter in step with the pager. It turns off the base title
 * and status bar and draws its own toolbar, with a spacer sized to the system status bar height.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.adapter.PhotoPagerAdapter;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

import java.util.List;

public class ImageBrowerActivity extends BaseActivity {
    @BindView(R.id.statusBar1)
    View statusBar1;
    @BindView(R.id.toolbar1)
    public Toolbar toolbar1;

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_image_brower;
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Set after the base init so the base screen uses neither its title nor its status bar;
        // toolbar1 and statusBar1 take their place.
        isHaveTitle = false;
        isHaveStatusBar = false;
    }

    @Override
    protected void initView() {
        // getIdentifier returns 0 when the platform has no such dimension, and the spacer then
        // keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = statusBarHeight;
            statusBar1.setLayoutParams(layoutParams);
        }

        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing position extra opens the first image.
        int position = getIntent().getIntExtra("position", 0);
        // No null check follows, so the caller must supply this list.
        List<String> imagePaths = getIntent().getStringArrayListExtra("imgList");

        // Shown 1-based: opening at position 2 of 5 images displays "3/5".
        tvNum.setText((position + 1) + "/" + imagePaths.size());
        viewPager.setAdapter(new PhotoPagerAdapter(getBaseActivity(), imagePaths));
        // The adapter must be set before the pager can jump to the start page.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the counter in step with swipes, e.g. page index 0 shows "1/total".
                tvNum.setText((i + 1) + "/" + imagePaths.size());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
