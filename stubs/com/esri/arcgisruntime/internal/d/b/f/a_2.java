// Stand-in for the ArcGIS Runtime SDK (not available): its relocated Apache HttpClient 4 (internal.d.*), plain shells under their own names.
package com.esri.arcgisruntime.internal.d.b.f;

import com.esri.arcgisruntime.internal.d.b.a;
import com.esri.arcgisruntime.internal.d.b.h_2;

public class a_2 {
  public static a_2 a() { return new a_2(); }
  public void a(h_2 credentialsProvider) {}
  public void a(com.esri.arcgisruntime.internal.d.b.b.a_2 requestConfig) {}
  public void a(a authCache) {}
  public h_2 h() { return null; }
  public com.esri.arcgisruntime.internal.d.b.b.a_2 i() { return null; }
  public a d() { return null; }
}
