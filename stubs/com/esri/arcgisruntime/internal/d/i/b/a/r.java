// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.i.b.a;

import com.esri.arcgisruntime.internal.d.b.h_2;
import com.esri.arcgisruntime.internal.d.d.d_2;
import com.esri.arcgisruntime.internal.d.i.b.e_2;
import com.esri.arcgisruntime.internal.d.i.c.j;
import com.esri.arcgisruntime.internal.d.i.c.p;

public class r {
  public static r a() { return new r(); }
  public r a(f_2 socketConfig) { return this; }
  public r a(com.esri.arcgisruntime.internal.d.e.c.f_2 sslSocketFactory) { return this; }
  public r a(p connectionManager) { return this; }
  public r a(com.esri.arcgisruntime.internal.d.b.b.a_2 requestConfig) { return this; }
  public r a(String userAgent) { return this; }
  public r a(d_2<com.esri.arcgisruntime.internal.d.a.d_2> authSchemes) { return this; }
  public r a(j routePlanner) { return this; }
  public r a(h_2 credentialsProvider) { return this; }
  public e_2 b() { return null; }
}
