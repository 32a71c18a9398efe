package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.data.FeatureSubtype;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * Wrapper over one native subtype sublayer, cached one-to-one with its native object like the
 * parent layer.
 */
public final class SubtypeSublayer extends ArcGISSublayer {

  private final CoreSubtypeSublayer mCoreSubtypeSublayer;

  private List<LabelDefinition> mLabelDefinitions;
  private FeatureSubtype mSubtype;

  private SubtypeSublayer(CoreSubtypeSublayer coreSubtypeSublayer, boolean cache) {
    super(coreSubtypeSublayer);
    mCoreSubtypeSublayer = coreSubtypeSublayer;
    if (cache) {
      WRAPPER_CACHE.add(this, coreSubtypeSublayer);
    }
  }

  private static SubtypeSublayer wrapInternal(CoreSubtypeSublayer coreSubtypeSublayer) {
    return new SubtypeSublayer(coreSubtypeSublayer, false);
  }

  public static SubtypeSublayer createFromInternal(CoreSubtypeSublayer coreSubtypeSublayer) {
    return (coreSubtypeSublayer != null) ? WRAPPER_CACHE.get(coreSubtypeSublayer) : null;
  }

  private static final WrapperCache.Callback<CoreSubtypeSublayer, SubtypeSublayer> WRAPPER_CALLBACK = SubtypeSublayer::wrapInternal;

  private static final WrapperCache<CoreSubtypeSublayer, SubtypeSublayer> WRAPPER_CACHE = new WrapperCache<>(SubtypeSublayer.WRAPPER_CALLBACK);

  @Override
  public ArcGISSublayer copy() {
    // The native copy is wrapped through the cache, then copyTo carries over the state held by the
    // Java base class.
    SubtypeSublayer newCoreObject = SubtypeSublayer.createFromInternal((CoreSubtypeSublayer) mCoreSubtypeSublayer.copy());
    super.copyTo(newCoreObject);

    return newCoreObject;
  }

  public List<LabelDefinition> getLabelDefinitions() {
    // Created on first call and then reused, so the same list instance is returned every time.
    if (mLabelDefinitions == null) {
      mLabelDefinitions = new CoreArrayList<>(mCoreSubtypeSublayer.getLabelDefinitions());
    }
    return mLabelDefinitions;
  }

  public FeatureSubtype getSubtype() {
    // Cached after the first read; a null native subtype is read again on the next call because
    // the field stays null.
    if (mSubtype == null) {
      mSubtype = FeatureSubtype.createFromInternal(mCoreSubtypeSublayer.getSubtype());
    }
    return mSubtype;
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>labelsEnabled</b><td>Pass true to enable labels</td></tr>
   * 
   * <p></table>
   */
  public void setLabelsEnabled(boolean labelsEnabled) {
    mCoreSubtypeSublayer.setLabelsEnabled(labelsEnabled);
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>maxScale</b><td>Maximum scale at which the sublayer is visible</td></tr>
   * 
   * <p></table>
   * <p> Related: {@link #setMinScale(double)}
   */
  public void setMaxScale(double maxScale) {
    mCoreSubtypeSublayer.setMaxScale(maxScale);
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>minScale</b><td>Minimum scale at which the sublayer is visible</td></tr>
   * 
   * <p></table>
   * <p> Related: {@link #setMaxScale(double)}
   */
  public void setMinScale(double minScale) {
    mCoreSubtypeSublayer.setMinScale(minScale);
  }

  /**
   * Sets the opacity for the sublayer. The value is in the range of 0 to 1, with 0 being fully transparent and 1 being fully opaque.
   */
  public void setOpacity(float opacity) {
    // Rejects values outside 0 to 1 before reaching the native side, e.g. 1.5 fails while 0.0 and
    // 1.0 pass.
    Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
    mCoreSubtypeSublayer.setOpacity(opacity);
  }

  /**
   *
   * <p> &nbsp;
   * 
   * <p><table class="jd-sumtable">
   * <tr>
   * <td><b>renderer</b><td>The renderer for the sublayer, may be null</td></tr>
   * 
   * <p></table>
   */
  @Override
  public void setRenderer(Renderer renderer) {
    // The base is updated first so its Java-side renderer matches the native one; a null renderer
    // clears the native renderer.
    super.setRenderer(renderer);
    mCoreSubtypeSublayer.setRenderer(renderer != null ? renderer.getInternal() : null);
  }

  @Override
  public CoreSubtypeSublayer getInternal() {
    return mCoreSubtypeSublayer;
  }
}
