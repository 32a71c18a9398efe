/*
 * Converts a PortalInfo to and from a JSON object. Parsing walks the top-level entries once: plain
 * strings, numbers and flags are read directly, while basemaps, geometries, featured groups,
 * helper services and enums are deserialized through the calling context. Every key not handled is
 * split by UNSUPPORTED_PROPERTY_NAMES into unsupported values and unrelated JSON. All of it,
 * together with the original JSON text, goes to the PortalInfo constructor. Serializing builds the
 * tree from the object's fields with a private Gson and then lets PortalJsonUtils copy the extra
 * properties back in.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.util.gson.GsonStrategy;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter of {@linkplain PortalInfo} to/from JSON.
 */
public final class PortalInfoAdapter implements JsonDeserializer, JsonSerializer {

	// portal info properties not supported by PortalInfo
	private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{"analysisLayersGroupQuery", "appInfo",
			"authorizedCrossOriginDomains", "availableCredits", "backgroundImage", "canListApps", "canListData",
			"canListPreProvisionedItems", "canProvisionDirectPurchase", "canSignInArcGIS", "canSignInIDP",
			"colorSetsGroupQuery", "creditAssignments", "defaultUserCreditAssignment", "galleryTemplatesGroupQuery",
			"helpBase", "httpPort", "httpsPort", "layerTemplatesGroupQuery", "livingAtlasGroupQuery",
			"maxTokenExpirationMinutes", "metadataEditable", "metadataFormats", "orgEmail", "orgPhone", "orgUrl",
			"portalHostname", "portalProperties", "region", "rotatorPanels", "stylesGroupQuery",
			"supportsHostedServices", "symbolSetsGroupQuery", "templatesGroupQuery", "units",
			"updateUserProfileDisabled", "useStandardizedQuery", "mfaAdmins", "contacts", "mfaEnabled", "user",
			"subscriptionInfo"};

	/**
	 * This Gson is used only to serialize; of its registered handlers only PortalGroupAdapter also
	 * serializes, so featured groups are written through it, while the Basemap and Geometry
	 * deserializers take no part in toJsonTree.
	 */
	private final Gson mGson = new GsonBuilder()
			.setExclusionStrategies(new GsonStrategy())
			.registerTypeAdapter(Basemap.class, new BasemapDeserializer())
			.registerTypeAdapter(Geometry.class, new GeometryDeserializer())
			.registerTypeAdapter(PortalGroup.class,
					new PortalGroupAdapter(null))
			.create();

	/**
	 * Returns the JSON equivalent of <code>PortalInfo</code> instance <code>src</code>.
	 *
	 * @param src     Portal info pojo
	 * @param type    The specific representation of src
	 * @param context in process of serializing
	 * @return the JSON equivalent
	 */
	public JsonElement serializePortalInfo(PortalInfo src, Type type,
			JsonSerializationContext context) {
		
		// copyUnsupportedJson runs second so the extra properties are added to the tree built from
		// the fields.
		final JsonObject json = (JsonObject) mGson.toJsonTree(src);
		PortalJsonUtils.copyUnsupportedJson(src, json);
		return json;
	}

	/**
	 * Reconstitutes a <code>PortalInfo</code> yielded from <code>json</code>.
	 *
	 * @param json    JSON definition of the info
	 * @param type    the specific representation being read
	 * @param context in process of deserializing
	 * @return the info represented by <code>json</code>
	 * @throws JsonParseException When conversion fails
	 */
	public PortalInfo parsePortalInfo(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {

		// Each local holds its property until the loop ends; a key that never appears keeps the
		// default set here.
		PortalInfo.Access access = null;
		boolean allSSL = false;
		String basemapGalleryGroupQuery = null;
		String bingKey = null;
		// canSearchPublic, canSharePublic and commentsEnabled start as true while the other flags
		// start as false, so a JSON without the key yields these values.
		boolean canSearchPublic = true;
		boolean canShareBingPublic = false;
		boolean canSharePublic = true;
		boolean commentsEnabled = true;
		// Long.MIN_VALUE stays when created or modified is absent, keeping a missing timestamp
		// apart from 0.
		long created = Long.MIN_VALUE;
		String culture = null;
		String customBaseUrl = null;
		Basemap defaultBasemap = null;
		Geometry defaultExtent = null;
		String description = null;
		List<PortalGroup> featuredGroups = new ArrayList<>();
		String featuredItemsGroupQuery = null;
		HelperServices helperServices = null;
		String homePageFeaturedContent = null;
		int homePageFeaturedContentCount = 0;
		String id = null;
		String ipCntryCode = null;
		boolean isPortal = false;
		String livingAtlasGroupQuery = null;
		long modified = Long.MIN_VALUE;
		String name = null;
		Portal.Mode portalMode = null;
		String portalName = null;
		String portalThumbnail = null;
		boolean showHomePageDescription = false;
		boolean supportsOAuth = false;
		String thumbnail = null;
		String urlKey = null;
		Basemap defaultVectorBasemap = null;
		boolean useVectorBasemaps = false;
		String vectorBasemapGalleryGroupQuery = null;

		// Only the top level of the JSON is walked here; nested objects are handed whole to the
		// context.
		final Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
		// Sized to the entry count, the most that could fall through to the else branch.
		final Map<String, JsonElement> unsupportedPropertyNameToValues = new Hashtable<>(entries.size());

		for (Map.Entry<String, JsonElement> entry : entries) {
			if (entry.getKey().equals("access")) {
				// Goes through the context, so the deserializer registered there for
				// PortalInfo.Access picks the constant; an absent key leaves null.
				access = context.deserialize(entry.getValue(), PortalInfo.Access.class);
			} else if (entry.getKey().equals("allSSL")) {
				allSSL = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
				// String values are read with PortalJsonUtils.getEntryString, the same helper used
				// for every string key here and in PortalGroupAdapter.
				basemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("bingKey")) {
				bingKey = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("canSearchPublic")) {
				canSearchPublic = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("canShareBingPublic")) {
				canShareBingPublic = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("canSharePublic")) {
				canSharePublic = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("commentsEnabled")) {
				commentsEnabled = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("created")) {
				created = entry.getValue().getAsLong();
			} else if (entry.getKey().equals("culture")) {
				culture = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("customBaseUrl")) {
				customBaseUrl = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("defaultBasemap")) {
				// Basemap and Geometry values are resolved through the context, so whatever
				// handler the calling Gson registers for those types parses the nested object.
				defaultBasemap = (Basemap) context.deserialize(entry.getValue(), Basemap.class);
			} else if (entry.getKey().equals("defaultExtent")) {
				defaultExtent = (Geometry) context.deserialize(entry.getValue(), Geometry.class);
			} else if (entry.getKey().equals("description")) {
				description = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("featuredGroups")) {
				// Deserialized as an array and copied into the list one by one, so an absent key
				// still leaves the empty list created above rather than null.
				final PortalGroup[] fgs = context.deserialize(entry.getValue(), PortalGroup[].class);
				for (PortalGroup fg : fgs) {
					featuredGroups.add(fg);
				}
			} else if (entry.getKey().equals("featuredItemsGroupQuery")) {
				featuredItemsGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("helperServices")) {
				// helperServices becomes a HelperServices object through the calling context,
				// using whatever adapter it holds for that type.
				helperServices = context.deserialize(entry.getValue(), HelperServices.class);
			} else if (entry.getKey().equals("homePageFeaturedContent")) {
				homePageFeaturedContent = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("homePageFeaturedContentCount")) {
				homePageFeaturedContentCount = entry.getValue().getAsInt();
			} else if (entry.getKey().equals("id")) {
				id = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("ipCntryCode")) {
				ipCntryCode = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("isPortal")) {
				isPortal = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("livingAtlasGroupQuery")) {
				livingAtlasGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("modified")) {
				modified = entry.getValue().getAsLong();
			} else if (entry.getKey().equals("name")) {
				name = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("portalMode")) {
				// portalMode is resolved by the context's handler for Portal.Mode; an absent key
				// leaves null.
				portalMode = context.deserialize(entry.getValue(), Portal.Mode.class);
			} else if (entry.getKey().equals("portalName")) {
				portalName = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("portalThumbnail")) {
				portalThumbnail = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("showHomePageDescription")) {
				showHomePageDescription = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("supportsOAuth")) {
				supportsOAuth = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("thumbnail")) {
				thumbnail = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("urlKey")) {
				urlKey = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("defaultVectorBasemap")) {
				// Read the same way as defaultBasemap, through the context's Basemap handler.
				defaultVectorBasemap = (Basemap) context.deserialize(entry.getValue(), Basemap.class);
			} else if (entry.getKey().equals("useVectorBasemaps")) {
				useVectorBasemaps = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("vectorBasemapGalleryGroupQuery")) {
				vectorBasemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else {
				// Every unmatched key lands here, both the names in UNSUPPORTED_PROPERTY_NAMES and
				// keys this list does not know.
				unsupportedPropertyNameToValues.put(entry.getKey(), entry.getValue());
			}
		}

		// Split the remaining JSON into unsupported properties and unrelated properties
		final Map<String, Object> mapUnsupportedValues = new HashMap<>(unsupportedPropertyNameToValues.size());
		final Map<String, Object> mapUnrelatedJson = new HashMap<>(unsupportedPropertyNameToValues.size());

		// Fills the two empty maps from the leftovers using UNSUPPORTED_PROPERTY_NAMES; both are
		// passed to the constructor below.
		PortalJsonUtils
				.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedPropertyNameToValues,
						mapUnsupportedValues, mapUnrelatedJson);

		// Argument order must match the PortalInfo constructor exactly; many neighbours share a
		// type, such as the String and boolean values, so a swap still compiles. The last argument
		// is the full input JSON as text.
		return new PortalInfo(
				access,
				allSSL,
				basemapGalleryGroupQuery,
				bingKey,
				canSearchPublic,
				canShareBingPublic,
				canSharePublic,
				commentsEnabled,
				created,
				culture,
				customBaseUrl,
				defaultBasemap,
				defaultExtent,
				description,
				featuredGroups,
				featuredItemsGroupQuery,
				helperServices,
				homePageFeaturedContent,
				homePageFeaturedContentCount,
				id,
				ipCntryCode,
				isPortal,
				livingAtlasGroupQuery,
				modified,
				name,
				portalMode,
				portalName,
				portalThumbnail,
				showHomePageDescription,
				supportsOAuth,
				thumbnail,
				urlKey,
				defaultVectorBasemap,
				useVectorBasemaps,
				vectorBasemapGalleryGroupQuery,
				mapUnsupportedValues,
				mapUnrelatedJson,
				json.toString());
	}

	@Override
	public Object deserialize(JsonElement json, Type type,
			JsonDeserializationContext context) throws JsonParseException {
		// Each call builds a new PortalInfo; unlike PortalGroupAdapter there is no target instance
		// to fill.
		return parsePortalInfo(json, type, context);
	}

	@Override
	public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
		// The cast expects only PortalInfo values to be routed here; another type raises
		// ClassCastException.
		return serializePortalInfo((PortalInfo)src, type, context);
	}

}
