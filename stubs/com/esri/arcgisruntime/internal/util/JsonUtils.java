// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.credentials.Token;
import com.google.gson.stream.JsonWriter;
import java.io.StringWriter;

public class JsonUtils {
  public static JsonWriter createWriter(StringWriter p0) { return null; }
  public static Token fromJson(String p0, Class<Token> p1) { return null; }
}
