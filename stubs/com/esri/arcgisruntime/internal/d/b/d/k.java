// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.d;

import java.net.URI;

public class k {
  public Object g() { return null; }
  public void a(String name, String value) {}
  public void b(String name, String value) {}
  public URI i() { return null; }
}
