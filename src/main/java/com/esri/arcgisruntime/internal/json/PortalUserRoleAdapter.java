package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;

/**
 * Maps a JSON value to PortalUser.Role by matching the text between its quotes against each
 * value's toString, falling back to UNKNOWN. deserialize simply delegates to parseRole.
 */
public final class PortalUserRoleAdapter implements com.google.gson.JsonDeserializer {

  public PortalUser.Role parseRole(
      com.google.gson.JsonElement json,
      Type typeOfT,
      com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    // toString keeps the JSON quotes, so they are stripped before matching. Text of two characters
    // or fewer, such as the empty string "", yields UNKNOWN.
    String roleString = json.toString();
    if (roleString.length() > 2) {
      // remove surrounding quotes before comparing with Role strings.
      roleString = roleString.substring(1, roleString.length() - 1);
      for (PortalUser.Role role : PortalUser.Role.values()) {
        if (role.toString().equals(roleString)) {
          return role;
        }
      }
    }
    return PortalUser.Role.UNKNOWN;
  }

  @Override
  public Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws com.google.gson.JsonParseException {

    return parseRole(json, typeOfT, context);
  }
}
