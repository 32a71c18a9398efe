// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.e.b;

public interface a_2 {}
