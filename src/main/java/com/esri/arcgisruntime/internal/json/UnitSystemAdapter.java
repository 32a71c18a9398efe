/*
 * Converts UnitSystem to and from the strings english and metric. Writing emits the lowercase name
 * for IMPERIAL or METRIC. Reading strips the quotes from the JSON text and matches either name
 * ignoring case, returning null for anything else.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.UnitSystem;

import java.lang.reflect.Type;

/**
 * A custom serializer/deserializer for account units where "english" means Imperial units and "metric" means metric
 * units.
 */
public final class UnitSystemAdapter implements com.google.gson.JsonDeserializer, com.google.gson.JsonSerializer {

  private static final String SERIALIZED_NAME_IMPERIAL = "english";
  private static final String SERIALIZED_NAME_METRIC = "metric";

  public com.google.gson.JsonElement toJsonElement(
      UnitSystem unitSystem,
      Type type,
      com.google.gson.JsonSerializationContext serializationContext) {

    String s;

    // Only IMPERIAL and METRIC have serialized names.
    switch (unitSystem) {
      case IMPERIAL:
        s = SERIALIZED_NAME_IMPERIAL;
        break;
      case METRIC:
        s = SERIALIZED_NAME_METRIC;
        break;
      default:
        s = null;
    }

    return new com.google.gson.JsonPrimitive(s);
  }

  @Override
  public Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    return fromJsonElement(json, typeOfT, context);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfT, com.google.gson.JsonSerializationContext context) {

    return toJsonElement((UnitSystem)src, typeOfT, context);
  }

  public UnitSystem fromJsonElement(
      com.google.gson.JsonElement json,
      Type typeOfT,
      com.google.gson.JsonDeserializationContext context)
      throws com.google.gson.JsonParseException {

    // toString keeps the quotes, so "Metric" is stripped to Metric and matches METRIC because case
    // is ignored. Text of two characters or fewer, such as "", skips both checks and returns null.
    String jsonString = json.toString();
    if (jsonString.length() > 2) {
      jsonString = jsonString.substring(1, jsonString.length() - 1);
      if (SERIALIZED_NAME_IMPERIAL.equalsIgnoreCase(jsonString)) {
        return UnitSystem.IMPERIAL;
      }

      if (SERIALIZED_NAME_METRIC.equalsIgnoreCase(jsonString)) {
        return UnitSystem.METRIC;
      }
    }

    return null;
  }
}
