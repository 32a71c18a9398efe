/*
 * Maps a JSON value to PortalUser.Access by matching the text between its quotes against each
 * value's toString, falling back to UNKNOWN. deserialize simply delegates to parseAccess.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;

public final class PortalUserAccessAdapter implements com.google.gson.JsonDeserializer {

  public PortalUser.Access parseAccess(
      com.google.gson.JsonElement json,
      Type typeOfT,
      com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    // toString returns the JSON form, so a string org arrives as "org" with its quotes. Text of
    // two characters or fewer, such as the empty string "", skips the loop and yields UNKNOWN.
    String accessString = json.toString();
    if (accessString.length() > 2) {
      // remove surrounding quotes before comparing with Access strings.
      accessString = accessString.substring(1, accessString.length() - 1);
      for (PortalUser.Access access : PortalUser.Access.values()) {
        if (access.toString().equals(accessString)) {
          return access;
        }
      }
    }
    return PortalUser.Access.UNKNOWN;
  }

  @Override
  public Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    return parseAccess(json, typeOfT, context);
  }
}
