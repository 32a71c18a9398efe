/*
 * Binds SplashActivity's four view fields by ID, each with a type check, after the base class
 * binds its own: the holder image, the ad container, the half-size layout and the inner splash
 * container. A missing view or wrong type throws with the quoted field description. unbind clears
 * the target reference first, so a second call throws; it then nulls the fields and lets the base
 * class unbind.
 */
package com.lorberio.gpstoolkit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.mSplashHalfSizeLayout = Utils.findRequiredViewAsType(source, R.id.splash_half_size_layout, "field 'mSplashHalfSizeLayout'", LinearLayout.class);
    target.mSplashSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_splash_container, "field 'mSplashSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Only one unbind is allowed; the null target signals bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashHolder = null;
    target.mSplashContainer = null;
    target.mSplashHalfSizeLayout = null;
    target.mSplashSplashContainer = null;

    super.unbind();
  }
}
