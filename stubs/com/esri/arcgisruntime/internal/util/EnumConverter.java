// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.DrawStatusEvent;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.symbology.Symbol;
import java.util.Calendar;
import java.util.EnumSet;

/**
 * Each converter ignores its argument and returns null whatever the declared type, so date, load
 * status, draw status, layer, symbol, wrap-around and viewpoint conversions all yield null here.
 */
public class EnumConverter {
  public static CoreDateTime toCoreDateTime(Calendar p0) { return null; }
  public static Calendar toCalendar(CoreDateTime p0) { return null; }
  public static Object toCoreEnum(int p0) { return null; }
  public static LoadStatus toLoadStatus(CoreLoadStatus p0) { return null; }
  public static DrawStatus toDrawStatus(DrawStatusEvent p0) { return null; }
  public static Layer toLayer(CoreLayer p0) { return null; }
  public static Object toCoreWrapAroundMode(WrapAroundMode p0) { return null; }
  public static Object toCoreAnimationCurve(AnimationCurve p0) { return null; }
  public static Object intToInternal(int p0) { return null; }
  public static Object toInternal(Object p0) { return null; }
  public static Symbol toSymbol(Object p0) { return null; }
  public static EnumSet<LayerViewStatus> toLayerViewStatuses(Object p0) { return null; }
  public static Object toCoreViewpointType(Viewpoint.Type p0) { return null; }
  public static WrapAroundMode toWrapAroundMode(Object p0) { return null; }
  public static <T> T fromInternal(Object internal) { return null; }
}
