// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;
import java.util.ArrayList;
import java.util.List;

public class ListenableListImpl<T> extends ArrayList<T> implements ListenableList<T> {
  public ListenableListImpl() {}
  public ListenableListImpl(List<T> owner, CoreVector vector) {}
  public ListenableListImpl(CoreVector vector, String elementType) {}
  public void addListChangedListener(ListChangedListener listener) {}
  public boolean removeListChangedListener(ListChangedListener listener) { return false; }
}
