// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
  public static String getTempDirectoryPath() { return null; }
  public static FileOutputStream openOutputStream(File p0) { return null; }
  public static void moveFile(File p0, File p1) {}
  public static byte[] readBytes(String p0) { return null; }
}
