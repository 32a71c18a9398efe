package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public final class ErrorUtils {

  /**
   * Get the java cause of an error, if it exists, otherwise the error itself.
   */
  public static Throwable getRootCause(ArcGISRuntimeException error) {
    // Returns the wrapped cause if there is one, otherwise the error itself. A null error throws
    // NullPointerException.
    Throwable throwable = error.getCause();

    if (null != throwable) return throwable;

    return error;
  }
}
