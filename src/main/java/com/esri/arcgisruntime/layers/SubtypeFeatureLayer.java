/*
 * Wraps a native subtype feature layer as a Java layer and keeps one wrapper per native object
 * through a static wrapper cache. The public constructor builds the native layer from a feature
 * table and registers itself in that cache. createFromInternal asks the cache, which is given
 * wrapInternal as its callback for building wrappers. Sublayer lookups by code or name go to the
 * native layer, and the results are wrapped through SubtypeSublayer.createFromInternal.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreSubtypeFeatureLayer;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

public final class SubtypeFeatureLayer extends FeatureLayer {

  private final CoreSubtypeFeatureLayer mCoreSubtypeFeatureLayer;

  private List<SubtypeSublayer> mSubtypeSublayers;

  public SubtypeFeatureLayer(ArcGISFeatureTable featureTable) {
    // The table is checked and converted inside the argument because the this call must come first
    // in a constructor.
    this(createCoreLayer(featureTable), true);
  }

  private static SubtypeFeatureLayer wrapInternal(CoreSubtypeFeatureLayer coreSubtypeFeatureLayer) {
    // Passing false keeps wrappers built by the cache's own callback from being added to the cache
    // a second time.
    return new SubtypeFeatureLayer(coreSubtypeFeatureLayer, false);
  }

  public static SubtypeFeatureLayer createFromInternal(
      CoreSubtypeFeatureLayer coreSubtypeFeatureLayer) {
    // A null native layer returns null without touching the cache.
    return (coreSubtypeFeatureLayer != null) ?
        WRAPPER_CACHE.get(coreSubtypeFeatureLayer) :
        null;
  }

  private static final WrapperCache.Callback<CoreSubtypeFeatureLayer, SubtypeFeatureLayer> WRAPPER_CALLBACK = SubtypeFeatureLayer::wrapInternal;

  /**
   * This is declared after WRAPPER_CALLBACK so the callback is already set when this initializer
   * runs; with the order reversed, it would receive null.
   */
  private static final WrapperCache<CoreSubtypeFeatureLayer, SubtypeFeatureLayer> WRAPPER_CACHE = new WrapperCache<>(SubtypeFeatureLayer.WRAPPER_CALLBACK);

  public SubtypeSublayer getSublayerWithSubtypeCode(Object code) {
    Preconditions.checkNotNull(code, "code");
    return SubtypeSublayer.createFromInternal(mCoreSubtypeFeatureLayer.getSublayerForElement(CollectionConverter.toElement(code)));
  }

  public SubtypeSublayer getSublayerWithSubtypeName(String name) {
    Preconditions.checkNotNull(name, "name");
    return SubtypeSublayer.createFromInternal(mCoreSubtypeFeatureLayer.getSublayerByName(name));
  }

  public List<SubtypeSublayer> getSubtypeSublayers() {
    // The list is built on the first call and then reused, so later calls return the same
    // instance.
    if (mSubtypeSublayers == null) {
      mSubtypeSublayers = new CoreArrayList<>(mCoreSubtypeFeatureLayer.getSubtypeSublayers());
    }
    return mSubtypeSublayers;
  }

  private SubtypeFeatureLayer(CoreSubtypeFeatureLayer coreSubtypeFeatureLayer, boolean cache) {
    super(coreSubtypeFeatureLayer, null, false);
    mCoreSubtypeFeatureLayer = coreSubtypeFeatureLayer;
    if (cache) {
      // Registering here lets createFromInternal find this instance for the same native layer.
      WRAPPER_CACHE.add(this, coreSubtypeFeatureLayer);
    }
  }

  private static CoreSubtypeFeatureLayer createCoreLayer(ArcGISFeatureTable featureTable) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    return new CoreSubtypeFeatureLayer(featureTable.getInternal());
  }

  @Override
  public CoreSubtypeFeatureLayer getInternal() {
    return mCoreSubtypeFeatureLayer;
  }
}
