/*
 * Presents a native CoreLayerContent as a LayerContent by forwarding each call to it. Visibility,
 * legend and name queries read the core object directly. Legend infos arrive through a future that
 * converts the core result, and the sublayer list is built from the core array once and then
 * cached in a field.
 */
package com.esri.arcgisruntime.internal.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreElementFuture;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLayerContent;
import com.esri.arcgisruntime.internal.util.EmptyListenableList;
import com.esri.arcgisruntime.internal.util.LegendInfoConverter;
import com.esri.arcgisruntime.internal.util.CoreListenableList;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

public final class LayerContentAdapter implements LayerContent {

  /**
   * Never null once constructed, because the constructor throws on a null core object; all methods
   * delegate to it.
   */
  private final CoreLayerContent mCoreLayerContent;
  /**
   * Stays null until the first getSubLayerContents call, which fills it and returns the same list
   * on every later call.
   */
  private ListenableList<LayerContent> mSublayerContentList;

  /**
   * Construct a Java facade object for the given CoreLayerContent object
   * @param layerContent the actual Java facade object
   * @param coreLayerContent the CoreLayerContent object
   */
  public LayerContentAdapter(LayerContent layerContent, CoreLayerContent coreLayerContent) {
    // Ensure non-null origin before attempting to create a LayerContentAdapter
    if (coreLayerContent == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null",
          "coreLayerContent"));
    }
    mCoreLayerContent = coreLayerContent;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canChangeVisibility() {
    return mCoreLayerContent.canChangeVisibility();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canShowInLegend() {
    return mCoreLayerContent.canShowInLegend();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    // The core fetch is asynchronous; when it completes, processResult takes the CoreElement's
    // array and turns it into LegendInfo objects with LegendInfoConverter.
    return new CoreElementFuture<List<LegendInfo>>(mCoreLayerContent.fetchLegendInfosAsync()) {
      @Override
      protected List<LegendInfo> processResult(CoreElement item) {
        return toLegendInfos(item);
      }

      protected List<LegendInfo> toLegendInfos(CoreElement item) {
        return LegendInfoConverter.fromCoreArray(item.getArray());
      }
    };
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return mCoreLayerContent.getName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ListenableList<LayerContent> getSubLayerContents() {
    // The core array is read only on the first call, so later calls hand back the same list
    // object. When the core reports no sublayers as null, an empty list is cached instead, so
    // callers never receive null.
    if (mSublayerContentList == null) {
      CoreArrayObservable layerContents = mCoreLayerContent.getSubLayerContents();
      if (layerContents == null) {
          mSublayerContentList = new EmptyListenableList<>();
      } else {
          mSublayerContentList = new CoreListenableList<>(null, layerContents);
      }
    }
    return mSublayerContentList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isVisible() {
    return mCoreLayerContent.isVisible();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isVisibleAtScale(double scale) {
    return mCoreLayerContent.isVisibleAtScale(scale);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {
    mCoreLayerContent.setCanShowInLegend(canShowInLegend);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setVisible(boolean isVisible) {
    mCoreLayerContent.setVisible(isVisible);
  }
}
