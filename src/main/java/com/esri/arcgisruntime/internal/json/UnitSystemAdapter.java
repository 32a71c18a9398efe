package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.UnitSystem;

import java.lang.reflect.Type;

/**
 * A custom serializer/deserializer for account units where "english" means Imperial units and "metric" means metric
 * units.
 */
public final class UnitSystemAdapter implements b.c.b.k, b.c.b.s {

  private static final String SERIALIZED_NAME_IMPERIAL = "english";
  private static final String SERIALIZED_NAME_METRIC = "metric";

  /**
   * Any constant other than IMPERIAL or METRIC yields a primitive built from a null string, so
   * callers must not rely on a value being written for it.
   */
  public b.c.b.l toJsonElement(
      UnitSystem unitSystem,
      Type type,
      b.c.b.r serializationContext) {

    String s;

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

    return new b.c.b.q(s);
  }

  @Override
  public Object deserialize(b.c.b.l json, Type typeOfT, b.c.b.j context)
      throws b.c.b.p {

    return fromJsonElement(json, typeOfT, context);
  }

  @Override
  public b.c.b.l serialize(Object src, Type typeOfT, b.c.b.r context) {

    return toJsonElement((UnitSystem)src, typeOfT, context);
  }

  public UnitSystem fromJsonElement(
      b.c.b.l json,
      Type typeOfT,
      b.c.b.j context)
      throws b.c.b.p {

    // The element's JSON text still has its quotes, so "\"metric\"" has length 8 and is cut to
    // "metric"; a text of two characters or fewer (an empty string) cannot match and gives null.
    String jsonString = json.toString();
    if (jsonString.length() > 2) {
      jsonString = jsonString.substring(1, jsonString.length() - 1);
      // Matching ignores case, so "English" and "METRIC" are accepted even though only lower case
      // is written.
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
