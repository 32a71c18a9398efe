// Stand-in for the ArcGIS Runtime SDK (not available): plain Java, keeps what it is given.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.io.RequestConfiguration;
import java.util.List;

/**
 * Stores the template URI and subdomains as given without checking them; the one-argument
 * constructor leaves subdomains null.
 */
public class WebTiledLayer extends Layer {
  private final String templateUri;
  private final List<String> subDomains;
  private RequestConfiguration requestConfiguration;
  public WebTiledLayer(String templateUri) { this(templateUri, null); }
  public WebTiledLayer(String templateUri, List<String> subDomains) { this.templateUri = templateUri; this.subDomains = subDomains; }
  public String getTemplateUri() { return templateUri; }
  public List<String> getSubDomains() { return subDomains; }
  public RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) { this.requestConfiguration = requestConfiguration; }
}
