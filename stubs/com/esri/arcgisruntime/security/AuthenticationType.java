// Stand-in for the ArcGIS Runtime SDK (not available): plain shell, only what the repo calls.
package com.esri.arcgisruntime.security;

public enum AuthenticationType { CERTIFICATE, HTTP, TOKEN }
