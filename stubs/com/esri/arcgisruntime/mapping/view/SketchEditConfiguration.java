// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.mapping.view;

public class SketchEditConfiguration {
  public SketchVertexEditMode getVertexEditMode() { return SketchVertexEditMode.INTERACTION_EDIT; }
  public boolean isAllowPartSelection() { return true; }
  public boolean isContextMenuEnabled() { return false; }
  public boolean isRequireSelectionBeforeDrag() { return false; }
  public enum SketchVertexEditMode { INTERACTION_EDIT }
}
