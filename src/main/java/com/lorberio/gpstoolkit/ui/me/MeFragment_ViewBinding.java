/*
 * Connects MeFragment's view fields to the views of an inflated layout and later detaches them.
 * The constructor looks up each id under the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the quoted
 * field name goes into that error message. unbind nulls every field and drops the fragment
 * reference, so a second call throws.
 */
package com.lorberio.gpstoolkit.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; null marks them as cleared.
   */
  private MeFragment target;

  /**
   * source must contain every listed id, usually as the root view inflated from fragment_me.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyUser = Utils.findRequiredViewAsType(source, R.id.ly_user, "field 'lyUser'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.lyPoint = Utils.findRequiredViewAsType(source, R.id.ly_point, "field 'lyPoint'", LinearLayout.class);
    target.tvPointUsed = Utils.findRequiredViewAsType(source, R.id.tv_point_used, "field 'tvPointUsed'", TextView.class);
    target.tvSpaceUsed = Utils.findRequiredViewAsType(source, R.id.tv_space_used, "field 'tvSpaceUsed'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.lyVipAndAds = Utils.findRequiredViewAsType(source, R.id.ly_vip_ads, "field 'lyVipAndAds'", LinearLayout.class);
    target.lyVip = Utils.findRequiredViewAsType(source, R.id.ly_vip, "field 'lyVip'", LinearLayout.class);
    target.lyAdvert = Utils.findRequiredViewAsType(source, R.id.ly_advert, "field 'lyAdvert'", LinearLayout.class);
    target.lyVipIn = Utils.findRequiredViewAsType(source, R.id.ly_vip_in, "field 'lyVipIn'", LinearLayout.class);
    target.tvAdsEndtime = Utils.findRequiredViewAsType(source, R.id.tv_ads_endtime, "field 'tvAdsEndtime'", TextView.class);
    target.tvVipendtime = Utils.findRequiredViewAsType(source, R.id.tv_vipendtime, "field 'tvVipendtime'", TextView.class);
    target.lyHelp = Utils.findRequiredViewAsType(source, R.id.ly_help, "field 'lyHelp'", LinearLayout.class);
    target.lySuggest = Utils.findRequiredViewAsType(source, R.id.ly_suggest, "field 'lySuggest'", LinearLayout.class);
    target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
    target.lyAbout = Utils.findRequiredViewAsType(source, R.id.ly_about, "field 'lyAbout'", LinearLayout.class);
    target.lySettings = Utils.findRequiredViewAsType(source, R.id.ly_settings, "field 'lySettings'", LinearLayout.class);
    target.lyRecordShowall = Utils.findRequiredViewAsType(source, R.id.ly_record_showall, "field 'lyRecordShowall'", LinearLayout.class);
    target.tvShowall = Utils.findRequiredViewAsType(source, R.id.tv_showall, "field 'tvShowall'", TextView.class);
    target.lyRecordBottom = Utils.findRequiredViewAsType(source, R.id.ly_record_bottom, "field 'lyRecordBottom'", LinearLayout.class);
    target.lySpeed = Utils.findRequiredViewAsType(source, R.id.ly_speed, "field 'lySpeed'", LinearLayout.class);
    target.lyCompass = Utils.findRequiredViewAsType(source, R.id.ly_compass, "field 'lyCompass'", LinearLayout.class);
    target.lyLocmark = Utils.findRequiredViewAsType(source, R.id.ly_locmark, "field 'lyLocmark'", LinearLayout.class);
    target.lyLoccamera = Utils.findRequiredViewAsType(source, R.id.ly_loccamera, "field 'lyLoccamera'", LinearLayout.class);
    target.lyLinetest = Utils.findRequiredViewAsType(source, R.id.ly_linetest, "field 'lyLinetest'", LinearLayout.class);
    target.lyAreatest = Utils.findRequiredViewAsType(source, R.id.ly_areatest, "field 'lyAreatest'", LinearLayout.class);
    target.lyLinefollow = Utils.findRequiredViewAsType(source, R.id.ly_linefollow, "field 'lyLinefollow'", LinearLayout.class);
    target.lyHeight = Utils.findRequiredViewAsType(source, R.id.ly_height, "field 'lyHeight'", LinearLayout.class);
    target.lyFarming = Utils.findRequiredViewAsType(source, R.id.ly_farming, "field 'lyFarming'", LinearLayout.class);
    target.lyForestry = Utils.findRequiredViewAsType(source, R.id.ly_forestry, "field 'lyForestry'", LinearLayout.class);
    target.lyFmcg = Utils.findRequiredViewAsType(source, R.id.ly_fmcg, "field 'lyFmcg'", LinearLayout.class);
    target.lyHighway = Utils.findRequiredViewAsType(source, R.id.ly_highway, "field 'lyHighway'", LinearLayout.class);
    // This last lookup fills the banner container that onResume either passes to BannerAdUtil or
    // hides.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
  }

  /**
   * After this returns, any fragment code that reads these fields sees null, so view access must
   * end before unbinding.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a second call, which would otherwise run on a fragment that is already
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields still be cleared after the shared reference is dropped.
    this.target = null;

    // Setting each field to null means the fragment no longer holds references to views from the
    // destroyed layout.
    target.toolbar = null;
    target.lyUser = null;
    target.ivHead = null;
    target.tvUsername = null;
    target.lyPoint = null;
    target.tvPointUsed = null;
    target.tvSpaceUsed = null;
    target.tvVipName = null;
    target.lyVipAndAds = null;
    target.lyVip = null;
    target.lyAdvert = null;
    target.lyVipIn = null;
    target.tvAdsEndtime = null;
    target.tvVipendtime = null;
    target.lyHelp = null;
    target.lySuggest = null;
    target.lyShare = null;
    target.lyAbout = null;
    target.lySettings = null;
    target.lyRecordShowall = null;
    target.tvShowall = null;
    target.lyRecordBottom = null;
    target.lySpeed = null;
    target.lyCompass = null;
    target.lyLocmark = null;
    target.lyLoccamera = null;
    target.lyLinetest = null;
    target.lyAreatest = null;
    target.lyLinefollow = null;
    target.lyHeight = null;
    target.lyFarming = null;
    target.lyForestry = null;
    target.lyFmcg = null;
    target.lyHighway = null;
    target.mExpressContainer = null;
  }
}
