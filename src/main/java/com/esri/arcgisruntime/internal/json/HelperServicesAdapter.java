/*
 * Converts HelperServices to and from JSON for Gson. Serialization turns the object into a tree
 * with a separate Gson instance and then copies preserved unrecognized JSON back in through
 * PortalJsonUtils. Deserialization walks the top-level keys once: nineteen known keys each fill
 * one SimpleHelperService, two keys fill lists of elevation and geocode service infos, and every
 * other key is kept with its raw value. Those leftovers are split by PortalJsonUtils into
 * unsupported properties and settings and handed to the HelperServices constructor with everything
 * else, so they can be written back on serialization.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.util.gson.GsonTypeAdapterFactory;
import com.esri.arcgisruntime.portal.ElevationServiceInfo;
import com.esri.arcgisruntime.portal.GeocodeServiceInfo;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.HelperServices.SimpleHelperService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Custom GSON type adapter for a {@link HelperServices} object.
 * <h5>Restrictions:</h5>
 * <li>JSON elements that aren't supported by the API (UNSUPPORTED PROPERTIES) are conserved.</li>
 */
public final class HelperServicesAdapter implements JsonDeserializer<HelperServices>, JsonSerializer<HelperServices> {

  /**
   * Name list handed to splitUnsupportedProperties when it sorts unmatched keys into the two maps;
   * it holds no names.
   */
  private final static String[] UNSUPPORTED_PROPERTY_NAMES = new String[] {};

  /**
   * Separate Gson instance built with GsonTypeAdapterFactory; serializing through it rather than
   * the context avoids dispatching HelperServices back into this adapter.
   */
  private final Gson mGson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

  @Override
  public JsonElement serialize(HelperServices helperServices,
      Type type,
      JsonSerializationContext context) {

    return serializeServices(helperServices, type, context);
  }

  @Override
  public HelperServices deserialize(JsonElement jsonElement,
      Type type,
      JsonDeserializationContext context) throws JsonParseException {

    return deserializeServices(jsonElement, type, context);
  }

  public JsonElement serializeServices(HelperServices helperServices,
      Type type,
      JsonSerializationContext context) {

    // The cast requires a JSON object; a null helperServices would give a JsonNull tree and fail
    // with ClassCastException.
    JsonObject jsonObject = (JsonObject) mGson.toJsonTree(helperServices);

    // serialize unsupported property names and values
    PortalJsonUtils.copyUnsupportedJson(helperServices, jsonObject);

    return jsonObject;
  }

  public HelperServices deserializeServices(JsonElement jsonElement,
      Type type,
      JsonDeserializationContext context) throws JsonParseException {

    // The lists start empty, so a missing defaultElevationLayers or geocode key gives empty lists
    // rather than null, while a service variable left null means its key was absent.
    List<ElevationServiceInfo> elevationServiceInfoList = new ArrayList<>();
    List<GeocodeServiceInfo> geocodeServiceInfoList = new ArrayList<>();
    // getAsJsonObject throws if the input is not a JSON object, for example an array.
    JsonObject jsonObject = jsonElement.getAsJsonObject();
    Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
    // Sized to the entry count because at most every key can end up unmatched.
    Map<String, JsonElement> unsupportedMap = new Hashtable<>(entries.size());
    SimpleHelperService analysis = null;
    SimpleHelperService asyncClosestFacility = null;
    SimpleHelperService asyncLocationAllocation = null;
    SimpleHelperService asyncODCostMatrix = null;
    SimpleHelperService asyncRoute = null;
    SimpleHelperService asyncServiceArea = null;
    SimpleHelperService asyncVRP = null;
    SimpleHelperService closestFacility = null;
    SimpleHelperService elevation = null;
    SimpleHelperService elevationSync = null;
    SimpleHelperService geoenrichment = null;
    SimpleHelperService geometry = null;
    SimpleHelperService hydrology = null;
    SimpleHelperService locationTracking = null;
    SimpleHelperService printTask = null;
    SimpleHelperService route = null;
    SimpleHelperService serviceArea = null;
    SimpleHelperService syncVRP = null;
    SimpleHelperService traffic = null;

    // Keys match exactly and case-sensitively; for {"geometry":{...},"foo":1}, geometry is
    // deserialized and foo goes into unsupportedMap with its raw JsonElement.
    for (Map.Entry<String, JsonElement> entry : entries) {
      String name = entry.getKey();

      if (name.equals("analysis")) {
        // Each known key is deserialized through the context, so any adapter registered there for
        // SimpleHelperService applies.
        analysis = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncClosestFacility")) {
        asyncClosestFacility = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncLocationAllocation")) {
        asyncLocationAllocation = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncODCostMatrix")) {
        asyncODCostMatrix = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncRoute")) {
        asyncRoute = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncServiceArea")) {
        asyncServiceArea = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("asyncVRP")) {
        asyncVRP = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("closestFacility")) {
        closestFacility = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("elevation")) {
        elevation = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("elevationSync")) {
        elevationSync = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("geoenrichment")) {
        geoenrichment = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("geometry")) {
        geometry = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("hydrology")) {
        hydrology = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("locationTracking")) {
        locationTracking = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("printTask")) {
        printTask = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("route")) {
        route = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("serviceArea")) {
        serviceArea = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("syncVRP")) {
        syncVRP = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("traffic")) {
        traffic = context.deserialize(entry.getValue(), SimpleHelperService.class);
      } else if (name.equals("defaultElevationLayers")) {
        // Contents are appended, and the JSON value must deserialize to an array of service infos.
        elevationServiceInfoList.addAll(Arrays.asList(
            (ElevationServiceInfo[]) context.deserialize(entry.getValue(), ElevationServiceInfo[].class)));
      } else if (name.equals("geocode")) {
        geocodeServiceInfoList.addAll(Arrays.asList(
            (GeocodeServiceInfo[]) context.deserialize(entry.getValue(), GeocodeServiceInfo[].class)));
      } else {
        unsupportedMap.put(name, entry.getValue());
      }
    }

    Map<String, Object> unsupportedProperties = new HashMap<>(unsupportedMap.size());
    Map<String, Object> unsupportedSettings = new HashMap<>(unsupportedMap.size());
    // Both target maps are sized to the unmatched count, enough to hold every entry whichever side
    // it lands on.
    PortalJsonUtils
        .splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedMap, unsupportedProperties,
            unsupportedSettings);

    // Arguments are positional and nineteen share the SimpleHelperService type, so reordering them
    // would still compile but assign services to the wrong fields; the order must follow the
    // HelperServices constructor.
    return new HelperServices(
        analysis,
        asyncClosestFacility,
        asyncLocationAllocation,
        asyncODCostMatrix,
        asyncRoute,
        asyncServiceArea,
        asyncVRP,
        closestFacility,
        elevation,
        elevationSync,
        geoenrichment,
        geometry,
        hydrology,
        locationTracking,
        printTask,
        route,
        serviceArea,
        syncVRP,
        traffic,
        elevationServiceInfoList,
        geocodeServiceInfoList,
        unsupportedProperties,
        unsupportedSettings
    );
  }
}
