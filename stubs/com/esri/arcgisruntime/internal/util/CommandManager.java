// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

public class CommandManager {
  public void clear() {}
  public void undo() {}
  public boolean canUndo() { return false; }
  public void redo() {}
  public boolean canRedo() { return false; }
  public void add(CommandManager.Command command) {}
  public interface Command {
    void execute();
    void undo();
  }
}
