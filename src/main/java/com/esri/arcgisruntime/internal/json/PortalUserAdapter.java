/*
 * Converts portal user JSON to and from PortalUser. Parsing walks the object's properties once and
 * reads each recognised key into a local variable that starts at a default. Nested values are
 * converted through the caller's deserialization context, and every other key is collected. Those
 * leftovers are split into unsupported and extra maps, and all values go to populateProperties on
 * either the constructor's user or a new one. Writing serializes the user with the adapter's own
 * Gson, then adds back the stored unsupported JSON.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.internal.util.json.GsonStrategy;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A custom serializer/de-serializer for the {@link PortalUser} class.
 */
public final class PortalUserAdapter implements com.google.gson.JsonDeserializer, com.google.gson.JsonSerializer {

  /**
   * Unrecognised keys named here go to the unsupported map; any other unrecognised key goes to the
   * extra map.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{
      "availableCredits",
      "assignedCredits",
      "firstName",
      "lastName",
      "preferredView",
      "idpUsername",
      "lastLogin",
      "mfaEnabled",
      "storageUsage",
      "storageQuota",
      "roleId",
      "disabled",
      "culture",
      "region",
      "provider"
  };
  /**
   * Used only for serialization. Parsing uses the context passed in, so the adapters registered on
   * the caller's Gson decide how access, role, privileges, units and groups are read.
   */
  private final com.google.gson.Gson mGson = new com.google.gson.GsonBuilder()
      .setExclusionStrategies(new GsonStrategy())
      .registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(null))
      .registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter())
      .registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter())
      .create();
  /**
   * When non-null, parsing fills this instance instead of creating one, so every parse through
   * this adapter returns the same object.
   */
  private final PortalUser mPortalUser;

  public PortalUserAdapter(PortalUser portalUser) {

    mPortalUser = portalUser;
  }

  public com.google.gson.JsonElement toJsonElement(
      PortalUser portalUser,
      Type type,
      com.google.gson.JsonSerializationContext serializationContext) {

    // Serializes with mGson rather than the context, so this adapter is not invoked again for the
    // same user. Unsupported properties are then merged in and overwrite any field of the same
    // name.
    com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject)mGson.toJsonTree(portalUser);
    PortalJsonUtils.copyUnsupportedJson(portalUser, jsonObject);
    return jsonObject;
  }

  @Override
  public Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) throws com.google.gson.JsonParseException {

    return fromJsonElement(json, typeOfT, context);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfT, com.google.gson.JsonSerializationContext context) {

    return toJsonElement((PortalUser)src, typeOfT, context);
  }

  public PortalUser fromJsonElement(
      com.google.gson.JsonElement json,
      Type typeOfT,
      com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    // initialize these members to default values. If the property is missing in the JSON the default value is used.
    List<String> newTags = new ArrayList<>();
    List<PortalGroup> groups = new ArrayList<>();
    List<PortalPrivilege> newPrivileges = new ArrayList<>();

    // Long.MIN_VALUE marks a missing timestamp, the value that PortalJsonUtils.toCalendar turns
    // into null.
    long created = Long.MIN_VALUE;
    long modified = Long.MIN_VALUE;
    String description = null;
    String fullName = null;
    String email = null;
    String favoriteGroupId = null;
    // Missing access, role and units stay null. With the adapters from
    // PortalJsonUtils.createGsonBuilder, only a present but unmatched access or role becomes
    // UNKNOWN.
    PortalUser.Access access = null;
    String organizationId = null;
    PortalUser.Role role = null;
    UnitSystem unitSystem = null;
    String userName = null;
    String thumbnailFileName = null;

    Set<Map.Entry<String, com.google.gson.JsonElement>> properties = json.getAsJsonObject().entrySet();
    // Holds the keys not handled below, keeping their raw JSON until they are split after the
    // loop.
    Map<String, com.google.gson.JsonElement> unsupportedProperties = new Hashtable<>(properties.size());
    for (Map.Entry<String, com.google.gson.JsonElement> property : properties) {
      // Each recognised key sets its local variable and skips to the next property. A JSON null
      // string becomes null through getEntryString.
      if (property.getKey().equals("username")) {
        userName = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("fullName")) {
        fullName = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("description")) {
        description = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("email")) {
        email = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("favGroupId")) {
        favoriteGroupId = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("access")) {
        access = context.deserialize(property.getValue(), PortalUser.Access.class);
        continue;
      }
      if (property.getKey().equals("orgId")) {
        organizationId = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("role")) {
        role = context.deserialize(property.getValue(), PortalUser.Role.class);
        continue;
      }
      if (property.getKey().equals("privileges")) {
        // The array is converted element by element through the context and appended to a list
        // that starts empty, so an absent privileges key leaves an empty list.
        PortalPrivilege[] privileges = context.deserialize(property.getValue(), PortalPrivilege[].class);
        for (PortalPrivilege privilege : privileges) {
          newPrivileges.add(privilege);
        }
        continue;
      }
      if (property.getKey().equals("units")) {
        unitSystem = context.deserialize(property.getValue(), UnitSystem.class);
        continue;
      }
      if (property.getKey().equals("tags")) {
        // Replaces the default empty list with whatever list the context builds from the tags
        // value.
        newTags = (List<String>)context.deserialize(property.getValue(), List.class);
        continue;
      }
      if (property.getKey().equals("thumbnail")) {
        thumbnailFileName = PortalJsonUtils.getEntryString(property);
        continue;
      }
      if (property.getKey().equals("created")) {
        created = property.getValue().getAsLong();
        continue;
      }
      if (property.getKey().equals("modified")) {
        modified = property.getValue().getAsLong();
        continue;
      }
      if (property.getKey().equals("groups")) {
        // Groups are converted through the context like privileges, so an absent groups key leaves
        // the list empty.
        PortalGroup[] portalGroups = context.deserialize(property.getValue(), PortalGroup[].class);
        for (PortalGroup group : portalGroups) {
          groups.add(group);
        }
        continue;
      }
      unsupportedProperties.put(property.getKey(), property.getValue());
    }

    HashMap<String, Object> unsupportedJson = new HashMap<>(unsupportedProperties.size());
    HashMap<String, Object> extraJson = new HashMap<>(unsupportedProperties.size());
    // Moves the listed names from unsupportedProperties into unsupportedJson and the rest into
    // extraJson, converting each value to plain Java objects.
    PortalJsonUtils.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES,
        unsupportedProperties, unsupportedJson, extraJson);

    PortalUser portalUser = mPortalUser != null ? mPortalUser : new PortalUser();
    portalUser.populateProperties(userName, fullName, description, email, favoriteGroupId,
        organizationId, thumbnailFileName, access, role, unitSystem, newPrivileges, newTags,
        created, modified, groups, unsupportedJson, extraJson);
    return portalUser;
  }
}
