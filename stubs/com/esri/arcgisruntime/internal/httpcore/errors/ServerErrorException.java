// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.httpcore.errors;

import java.io.IOException;

public class ServerErrorException extends IOException {
}
