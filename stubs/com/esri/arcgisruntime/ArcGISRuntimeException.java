// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreError;

public class ArcGISRuntimeException extends RuntimeException {
  public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String message, String additionalMessage, Throwable cause) { super(message, cause); }
  /**
   * Null here; ArcGIS builds an exception.
   */
  public static ArcGISRuntimeException createFromInternal(CoreError error) { return null; }
  public enum ErrorDomain { ARCGIS_RUNTIME }
}
