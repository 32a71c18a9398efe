// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.internal.httpcore;

import com.esri.arcgisruntime.internal.d.y;

public class RequestParameter implements y {}
