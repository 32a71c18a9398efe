// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.geoview;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.CommandStack;

public class SketchCommands {
  public static class AddVertexCommand implements CommandStack.Command {
    public AddVertexCommand(SketchTool tool, int partIndex, int pointIndex, Point point) {}
    public void execute() {}
    public void undo() {}
  }
  public static class MoveVertexCommand implements CommandStack.Command {
    public MoveVertexCommand(SketchTool tool, int partIndex, int fromIndex, Point oldPoint, int toIndex, Point newPoint) {}
    public void execute() {}
    public void undo() {}
  }
}
