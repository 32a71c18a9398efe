/*
 * Provides static helpers for portal JSON handling. It builds Gson builders that register the
 * portal type adapters. It converts between Gson trees and plain Map, List, String, Double and
 * Boolean values, so that unrecognised properties can be kept and written back later. It also
 * builds search query and form strings and handles item extent and thumbnail upload. Adapters such
 * as PortalUserAdapter call getEntryString and splitUnsupportedProperties while parsing and
 * copyUnsupportedJson while writing, and no state is shared between calls.
 */
package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.http.form.FormParameter;
import com.esri.arcgisruntime.internal.jni.ArcGISRuntimeErrorCode;
import com.esri.arcgisruntime.internal.network.request.multipart.MultipartForm;
import com.esri.arcgisruntime.internal.util.DateUtils;
import com.esri.arcgisruntime.internal.util.json.GsonStrategy;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class PortalJsonUtils {

  /**
   * Pieces of portal search syntax: a required type term, an excluded type term and the closing
   * quote. appendTypeQuery joins them as +type:"X" or -type:"X".
   */
  private static final String QUERY_QUOTE = "\"";
  private static final String QUERY_MINUS_TYPE = "-type:\"";
  private static final String QUERY_PLUS_TYPE = "+type:\"";

  /**
   * Joins the ids with commas into one groups form parameter, so ids a, b and c give groups=a,b,c.
   * At least one id is required, because the first next() call is not guarded and an empty
   * iterable makes it throw NoSuchElementException.
   */
  public static FormParameter groupsParameter(Iterable<String> groupIds) {

    Iterator<String> groupIdIter = groupIds.iterator();
    StringBuilder stringBuilder = new StringBuilder(groupIdIter.next());
    while (groupIdIter.hasNext()) {
      stringBuilder.append(',');
      stringBuilder.append(groupIdIter.next());
    }
    return new FormParameter("groups", stringBuilder.toString());
  }

  /**
   * Long.MIN_VALUE is the sentinel for an absent timestamp, and PortalUserAdapter starts created
   * and modified at it. It maps to null instead of a calendar, and any other value is passed to
   * DateUtils.
   */
  public static Calendar toCalendar(long value) {

    return value != Long.MIN_VALUE ? DateUtils.toCalendar(value) : null;
  }

  /**
   * These variants pass null for the group and the user, so their adapters have no existing
   * instance to fill in. The private overload below does the work.
   */
  public static com.google.gson.GsonBuilder createGsonBuilder() {

    return createGsonBuilder((PortalGroup)null, (PortalUser)null);
  }

  public static com.google.gson.GsonBuilder createGsonBuilder(PortalGroup group) {

    return createGsonBuilder(group, (PortalUser)null);
  }

  public static com.google.gson.GsonBuilder createGsonBuilder(PortalUser user) {

    return createGsonBuilder(null, user);
  }

  /**
   * Registers every portal adapter on a fresh builder and returns it without calling create(), so
   * callers can add more before building. The group and user are handed to their adapters so
   * parsing can fill in an existing instance. PortalUserAdapter, for example, populates the given
   * user instead of making a new one when it is non-null.
   */
  private static com.google.gson.GsonBuilder createGsonBuilder(PortalGroup group, PortalUser user) {

    return new com.google.gson.GsonBuilder()
        .setExclusionStrategies(new GsonStrategy())
        .registerTypeAdapter(Basemap.class, new BasemapAdapter())
        .registerTypeAdapter(Geometry.class, new GeometryAdapter())
        .registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(group))
        .registerTypeAdapter(PortalGroup.Access.class, new PortalGroupAccessAdapter())
        .registerTypeAdapter(PortalGroup.SortField.class, new PortalGroupSortFieldAdapter())
        .registerTypeAdapter(PortalInfo.class, new PortalInfoAdapter())
        .registerTypeAdapter(HelperServices.class, new HelperServicesAdapter())
        .registerTypeAdapter(PortalInfo.Access.class, new PortalInfoAccessAdapter())
        .registerTypeAdapter(PortalItem.Access.class, new PortalItemAccessAdapter())
        .registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter())
        .registerTypeAdapter(PortalUser.class, new PortalUserAdapter(user))
        .registerTypeAdapter(PortalUser.Access.class, new PortalUserAccessAdapter())
        .registerTypeAdapter(PortalUser.Role.class, new PortalUserRoleAdapter())
        .registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
  }

  /**
   * Guard for editing operations. It throws an ArcGIS runtime exception with the
   * unlicensed-feature code when the current license level is LITE, and returns normally for any
   * other level.
   */
  public static void checkEditingLicense() {

    if (ArcGISRuntimeEnvironment.getLicense().getLicenseLevel() == LicenseLevel.LITE) {
      throw new ArcGISRuntimeException(ArcGISRuntimeErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          "Attempt to use functionality that is not supported for the current license level",
          "Editing portal content is not allowed with License Level LITE",
          null);
    }
  }

  /**
   * Stores the viewpoint's target extent on the item as a WGS84 envelope. The item is left
   * unchanged when the viewpoint or its geometry is null, when the target is a point, or when the
   * projected extent has any NaN coordinate.
   */
  public static void setItemExtent(Item item, Viewpoint viewpoint) {

    if (viewpoint != null) {
      Geometry targetGeometry = viewpoint.getTargetGeometry();
      if (targetGeometry != null) {
        Envelope envelope = null;
        // A point target leaves envelope null, so nothing is set on the item.
        if (!(targetGeometry instanceof Point)) {
          envelope = targetGeometry.getExtent();
        }
        if (envelope != null) {
          // Normalizing about the central meridian can turn an extent that crosses the
          // antimeridian into a polygon with several parts. Only a Polygon result is handled
          // further.
          Geometry normalizedGeometry = GeometryEngine.normalizeCentralMeridian(envelope);
          if (normalizedGeometry instanceof Polygon) {
            Polygon polygon = (Polygon)normalizedGeometry;
            // Only the widest part is kept, so the stored extent is one contiguous envelope. For
            // example, parts 300 and 20 units wide yield the 300-wide part's envelope.
            Envelope largestPartEnvelope = largestPartEnvelope(polygon);
            if (largestPartEnvelope != null) {
              // Project extent to WGS84
              Envelope scratch =
                  (Envelope)GeometryEngine.project(largestPartEnvelope, SpatialReferences.getWgs84());
              // Any NaN coordinate from projection leaves the item's existing extent as it was.
              if (scratch != null && !Double.isNaN(scratch.getXMin()) && !Double.isNaN(scratch.getYMin())
                  && !Double.isNaN(scratch.getXMax()) && !Double.isNaN(scratch.getYMax())) {
                item.setExtent(scratch);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns the envelope of the widest part, or null when no part yields an envelope. The first
   * part with an envelope is taken even at width 0. Later parts replace it only when strictly
   * wider, so ties keep the earlier part.
   */
  private static Envelope largestPartEnvelope(Polygon polygon) {

    double maxWidth = 0;

    ImmutablePart maxWidthPart = null;
    Envelope maxWidthEnvelope = null;

    for (ImmutablePart part : polygon.getParts()) {
      Envelope env = partEnvelope(part);
      if (env != null) {
        if (maxWidthPart == null || env.getWidth() > maxWidth) {
          maxWidth = env.getWidth();
          maxWidthPart = part;
          maxWidthEnvelope = env;
        }
      }
    }
    if (maxWidthPart == null) {
      return null;
    }
    else {
      return maxWidthEnvelope;
    }
  }

  /**
   * Wraps a single part's points in a new polygon to get that part's own extent.
   */
  private static Envelope partEnvelope(ImmutablePart part) {

    return new Polygon(new PointCollection(part.getPoints())).getExtent();
  }

  /**
   * Returns the name after the thumbnail/ prefix only when its extension maps to a
   * ThumbnailFormat, matched case-sensitively. So thumbnail/t.png gives t.png, while
   * thumbnail/t.PNG, thumbnail/t.bmp, a path without the prefix, or null all give null.
   */
  public static String thumbnailFileNameFromPath(String path) {

    if (path != null && path.startsWith("thumbnail/")) {
      // 10 is the length of the thumbnail/ prefix.
      String fileName = path.substring(10);
      ThumbnailFormat format = ThumbnailFormat.fromFilename(fileName);
      if (format != null) {
        return fileName;
      }
    }
    return null;
  }

  /**
   * Adds the thumbnail bytes to the form as a part named thumbnail. It returns a new thumbnail
   * path only when a name had to be made up. Null data adds nothing and returns null.
   */
  public static String addThumbnailResource(
      byte[] thumbnailData, MultipartForm resource, PortalItem item) {

    String newThumbnailPath = null;
    if (thumbnailData != null) {
      String thumbnailFileName = thumbnailFileNameFromPath(item.getThumbnailFileName());
      ThumbnailFormat format;
      // The item already names a recognized thumbnail file, so that name and its format are reused
      // and the return value stays null.
      if (thumbnailFileName != null) {
        format = ThumbnailFormat.fromFilename(thumbnailFileName);
      }
      else {
        // With no usable name, the format is inferred from the bytes (PNG, then GIF, otherwise
        // JPEG). PNG data, for example, gives the file name thumbnail.png and returns
        // thumbnail/thumbnail.png.
        format = ThumbnailFormat.fromBytes(thumbnailData);
        thumbnailFileName = "thumbnail." + format.getFilenameExtension();
        newThumbnailPath = "thumbnail/" + thumbnailFileName;
      }
      resource.addFilePart("thumbnail", format.getMimeType(),
          thumbnailFileName, thumbnailData);
    }
    return newThumbnailPath;
  }

  /**
   * Returns the extent as "xmin,ymin,xmax,ymax" in WGS84.
   *
   * @param envelope the extent
   * @return the comma separated extent coordinates
   */
  public static String toExtentString(Envelope envelope) {

    if (envelope.getSpatialReference() != SpatialReferences.getWgs84()) {
      envelope = (Envelope)GeometryEngine.project(envelope, SpatialReferences.getWgs84());
    }
    // Doubles are concatenated in their default text form. An envelope from -10 to 20 in x and 5
    // to 40 in y gives -10.0,5.0,20.0,40.0.
    return envelope.getXMin() + "," + envelope.getYMin() + "," + envelope.getXMax() + "," + envelope.getYMax();
  }

  /**
   * Blocks the calling thread until the loadable reports done loading. If it ended in
   * FAILED_TO_LOAD, it throws IOException carrying the root cause of the load error. A loadable
   * that already failed is retried; otherwise loading is started.
   */
  public static void awaitLoaded(final Loadable loadable) throws IOException {

    final CountDownLatch latch = new CountDownLatch(1);
    LoadStatus loadStatus = loadable.getLoadStatus();
    // Start loading (if necessary) and wait for the response.
    if (loadStatus == LoadStatus.FAILED_TO_LOAD) {
      loadable.retryLoadAsync();
    }
    else {
      loadable.loadAsync();
    }

    // The one-shot listener releases the latch and removes itself, so it does not stay attached to
    // the loadable after this method returns.
    loadable.addDoneLoadingListener(new Runnable() {

      @Override
      public void run() {

        latch.countDown();
        loadable.removeDoneLoadingListener(this);
      }
    });

    try {
      latch.await();
    }
    catch (InterruptedException e) {
      // Interruption is reported as IOException, so callers handle one checked exception type for
      // both interruption and load failure.
      throw new IOException("Thread interrupted while waiting for dependent object to load", e);
    }

    if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
      throw new IOException("Loading of dependent object failed",
          com.esri.arcgisruntime.internal.loadable.ErrorUtils.getRootCause(loadable.getLoadError()));
    }
  }

  /**
   * Writes each stored unsupported property back into the JSON object, converting its plain value
   * with objectToJson. A key already present in jsonObject is replaced by the stored value.
   */
  public static void copyUnsupportedJson(JsonSerializable portalObject, com.google.gson.JsonObject jsonObject) {

    for (Map.Entry<String, Object> entry : portalObject.getUnsupportedJson().entrySet()) {
      com.google.gson.JsonElement entryJson = objectToJson(entry.getValue());
      jsonObject.add(entry.getKey(), entryJson);
    }
  }

  /**
   * This methods splits the properties in the given entries into two groups. All the properties with property names
   * equal to an entry in the given list of unsupported property names will be added to one of the maps. The other
   * property values will be added to the other map.
   *
   * @param unsupportedPropertyNames - The property names that map to unsupported properties on the portal objects.
   * @param allEntries               the map including all fields.
   * @param unsupportedEntries       complete list of properties that are unsupported
   * @param extraEntries             the remaining entries
   */
  public static void splitUnsupportedProperties(
      String[] unsupportedPropertyNames,
      Map<String, com.google.gson.JsonElement> allEntries,
      Map<String, Object> unsupportedEntries,
      Map<String, Object> extraEntries) {

    // Removes each listed name from allEntries as it goes, which changes the caller's map. The
    // second loop therefore sees only the names that are not in the list.
    for (String name : unsupportedPropertyNames) {
      com.google.gson.JsonElement value = allEntries.remove(name);
      if (value != null) {
        unsupportedEntries.put(name, jsonToObject(value));
      }
    }
    for (Map.Entry<String, com.google.gson.JsonElement> entry : allEntries.entrySet()) {
      extraEntries.put(entry.getKey(), jsonToObject(entry.getValue()));
    }
  }

  /**
   * Gets a String value from the given json element.
   *
   * @param entry the json element
   * @return the string value of the json element, or null if it is a JSON null
   */
  public static String getEntryString(Map.Entry<String, com.google.gson.JsonElement> entry) {

    // A JSON null maps to null here, because getAsString on it would not yield a string.
    if (entry.getValue().isJsonNull()) {
      return null;
    }
    return entry.getValue().getAsString();
  }

  /**
   * Converts a Gson tree into plain Java values: arrays become lists, objects become maps,
   * booleans become Boolean and strings become String. Every number becomes a Double, so 5 becomes
   * 5.0. JSON null and anything else give null.
   */
  public static Object jsonToObject(com.google.gson.JsonElement element) {

    if (element.isJsonArray()) {
      return jsonToList(element);
    }
    else if (element.isJsonObject()) {
      return jsonToMap(element);
    }
    else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
      return element.getAsBoolean();
    }
    else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
      return element.getAsDouble();
    }
    else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
      return element.getAsString();
    }
    return null;
  }

  public static Map<String, Object> jsonToMap(com.google.gson.JsonElement element) {

    Map<String, Object> result = new HashMap<>();
    Set<Map.Entry<String, com.google.gson.JsonElement>> properties = element.getAsJsonObject().entrySet();
    for (Map.Entry<String, com.google.gson.JsonElement> property : properties) {
      result.put(property.getKey(), jsonToObject(property.getValue()));
    }
    return result;
  }

  public static List<Object> jsonToList(com.google.gson.JsonElement element) {

    List<Object> result = new ArrayList<>();
    com.google.gson.JsonArray array = element.getAsJsonArray();
    for (com.google.gson.JsonElement elem : array) {
      result.add(jsonToObject(elem));
    }
    return result;
  }

  /**
   * Converts a Map, List, String, Double or Boolean, recursing through maps and lists. Any other
   * value, null included, becomes JsonNull, so values built by jsonToObject convert back to
   * matching JSON.
   */
  public static com.google.gson.JsonElement objectToJson(Object object) {

    com.google.gson.JsonElement json = com.google.gson.JsonNull.INSTANCE;
    if (object instanceof Map) {
      json = mapToJson(object);
    }
    else if (object instanceof List) {
      json = listToJson(object);
    }
    else if (object instanceof String) {
      json = new com.google.gson.JsonPrimitive((String)object);
    }
    else if (object instanceof Double) {
      json = new com.google.gson.JsonPrimitive((Double)object);
    }
    else if (object instanceof Boolean) {
      json = new com.google.gson.JsonPrimitive((Boolean)object);
    }
    return json;
  }

  /**
   * Casts to a map with string keys and converts each value with objectToJson, recursing through
   * nested maps and lists.
   */
  public static com.google.gson.JsonElement mapToJson(Object object) {

    com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
    Map<String, Object> map = (Map<String, Object>)object;
    Set<Map.Entry<String, Object>> entries = map.entrySet();
    for (Map.Entry<String, Object> entry : entries) {
      jsonObject.add(entry.getKey(), objectToJson(entry.getValue()));
    }
    return jsonObject;
  }

  public static com.google.gson.JsonElement listToJson(Object object) {

    com.google.gson.JsonArray jsonArray = new com.google.gson.JsonArray();
    List<Object> list = (List<Object>)object;
    for (Object elem : list) {
      jsonArray.add(objectToJson(elem));
    }
    return jsonArray;
  }

  /**
   * Appends a required term for the type, then an excluded term for each other type whose text
   * contains this type's text, ignoring case. If a type's text is A and another type's text is A
   * B, the result is +type:"A" -type:"A B".
   */
  public static void appendTypeQuery(PortalItem.Type type, StringBuilder q) {

    q.append(QUERY_PLUS_TYPE);
    q.append(type.toString());
    q.append(QUERY_QUOTE);
    // Exclude item types whose names contain the name of the queried item type.
    String typeLower = type.toString().toLowerCase(Locale.ROOT);
    for (PortalItem.Type excludeType : PortalItem.Type.values()) {
      if (excludeType.toString().toLowerCase(Locale.ROOT).contains(typeLower)
          && excludeType != type) {
        q.append(' ');
        q.append(QUERY_MINUS_TYPE);
        q.append(excludeType.toString());
        q.append(QUERY_QUOTE);
      }
    }
  }

  /**
   * Wraps each type's terms in parentheses and joins them with OR inside an outer pair, so types A
   * and C give ((+type:"A") OR (+type:"C")). At least one type is required, because the first
   * next() call is not guarded.
   */
  public static void appendTypesQuery(Iterable<PortalItem.Type> types, StringBuilder q) {

    q.append('(');
    Iterator<PortalItem.Type> typeIter = types.iterator();
    q.append('(');
    appendTypeQuery(typeIter.next(), q);
    while (typeIter.hasNext()) {
      q.append(") OR (");
      appendTypeQuery(typeIter.next(), q);
    }
    q.append("))");
  }

  /**
   * Appends clause unchanged to an empty builder; otherwise it appends AND (clause). So q = x and
   * clause y give x AND (y), and the earlier contents are not wrapped.
   */
  public static void appendAndClause(String clause, StringBuilder q) {

    boolean wrap = false;
    if (q.length() > 0) {
      q.append(" AND (");
      wrap = true;
    }
    q.append(clause);
    if (wrap) {
      q.append(')');
    }
  }
}
