package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;

public final class PortalUserAccessAdapter implements b.c.b.k {

  public PortalUser.Access parseAccess(
      b.c.b.l json,
      Type typeOfT,
      b.c.b.j context)
      throws b.c.b.p {

    String accessString = json.toString();
    // Only texts longer than two characters are stripped and compared; anything else, including an
    // empty string, falls through to UNKNOWN.
    if (accessString.length() > 2) {
      // remove surrounding quotes before comparing with Access strings.
      accessString = accessString.substring(1, accessString.length() - 1);
      for (PortalUser.Access access : PortalUser.Access.values()) {
        // Comparison is case-sensitive against the constant's string form, and no match means
        // UNKNOWN, never null.
        if (access.toString().equals(accessString)) {
          return access;
        }
      }
    }
    return PortalUser.Access.UNKNOWN;
  }

  @Override
  public Object deserialize(b.c.b.l json, Type typeOfT, b.c.b.j context)
      throws b.c.b.p {

    return parseAccess(json, typeOfT, context);
  }
}
