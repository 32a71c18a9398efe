// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.mapping.view;

import java.util.List;

public class IdentifyGraphicsOverlayResult {
  private final GraphicsOverlay graphicsOverlay;
  private final List<Graphic> graphics;
  public IdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) { this.graphicsOverlay = graphicsOverlay; this.graphics = graphics; }
  public GraphicsOverlay getGraphicsOverlay() { return graphicsOverlay; }
  public List<Graphic> getGraphics() { return graphics; }
  public static IdentifyGraphicsOverlayResult createFromInternal(Object internal) { return null; }
}
