/*
 * FAQ screen made of five expandable rows: tapping row lyN toggles the visibility of its answer
 * tvN and swaps the arrow on ivN between a right-pointing and a down-pointing icon. initView sets
 * up the toolbar as the action bar, with its navigation finishing the activity and a menu whose
 * item clicks are not consumed. initListener registers this activity as the click listener on all
 * five rows. Each answer's current visibility is the only state the rows keep.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity;

/**
 * 常见问题
 */
public class FaqActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;

    @BindView(R.id.ly1)
    LinearLayout ly1;
    @BindView(R.id.ly2)
    LinearLayout ly2;
    @BindView(R.id.ly3)
    LinearLayout ly3;
    @BindView(R.id.ly4)
    LinearLayout ly4;
    @BindView(R.id.ly5)
    LinearLayout ly5;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initView() {
        // The toolbar is made the action bar before its navigation and menu are configured.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_faq);


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false reports that the item click was not consumed here.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each row's click reaches onClick below, which picks the answer and arrow by the row's
        // id.
        ly1.setOnClickListener(this);
        ly2.setOnClickListener(this);
        ly3.setOnClickListener(this);
        ly4.setOnClickListener(this);
        ly5.setOnClickListener(this);
    }

    @Override
    protected String initTitle() {
        return "常见问题";
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly1:
                // isShown is also false when an ancestor is not visible, and that case is treated
                // like a hidden answer; for example, tv1 visible becomes GONE with the right
                // arrow, and tv1 GONE becomes VISIBLE with the down arrow.
                if (tv1.isShown()) {
                    tv1.setVisibility(View.GONE);
                    iv1.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                }else {
                    tv1.setVisibility(View.VISIBLE);
                    iv1.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
            case R.id.ly2:
                // The same toggle for row two; rows three to five repeat it with their own views,
                // so a change to the icons or the visibility rule has to be made in all five
                // cases.
                if (tv2.isShown()) {
                    tv2.setVisibility(View.GONE);
                    iv2.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                }else {
                    tv2.setVisibility(View.VISIBLE);
                    iv2.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
            case R.id.ly3:
                if (tv3.isShown()) {
                    tv3.setVisibility(View.GONE);
                    iv3.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                }else {
                    tv3.setVisibility(View.VISIBLE);
                    iv3.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
            case R.id.ly4:
                if (tv4.isShown()) {
                    tv4.setVisibility(View.GONE);
                    iv4.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                }else {
                    tv4.setVisibility(View.VISIBLE);
                    iv4.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
            case R.id.ly5:
                if (tv5.isShown()) {
                    tv5.setVisibility(View.GONE);
                    iv5.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                }else {
                    tv5.setVisibility(View.VISIBLE);
                    iv5.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                }
                break;
        }
    }

}
