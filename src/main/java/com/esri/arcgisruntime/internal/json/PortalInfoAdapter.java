package com.esri.arcgisruntime.internal.json;

import b.c.b.f_2;
import b.c.b.g_2;
import b.c.b.j;
import b.c.b.k;
import b.c.b.l;
import b.c.b.o;
import b.c.b.p;
import b.c.b.r;
import b.c.b.s;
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
public final class PortalInfoAdapter implements k, s {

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
	 * Registers the nested deserializers the context uses for basemaps, extents and featured
	 * groups; featured groups get new PortalGroup instances because no target group is given.
	 */
	private final f_2 mGson = new g_2()
			.d(new GsonStrategy())
			.c(Basemap.class, new BasemapDeserializer())
			.c(Geometry.class, new GeometryDeserializer())
			.c(PortalGroup.class,
					new PortalGroupAdapter(null))
			.b();

	/**
	 * Returns the JSON equivalent of <code>PortalInfo</code> instance <code>src</code>.
	 *
	 * @param src     Portal info pojo
	 * @param type    The specific representation of src
	 * @param context in process of serializing
	 * @return the JSON equivalent
	 */
	public l serializePortalInfo(PortalInfo src, Type type,
			r context) {
		
		// Unsupported and unrelated properties kept on the info are copied back after default
		// serialization.
		final o json = (o) mGson.y(src);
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
	 * @throws p When conversion fails
	 */
	public PortalInfo parsePortalInfo(l json, Type type,
			j context) throws p {

		// Null and Long.MIN_VALUE stand for properties absent from the JSON.
		PortalInfo.Access access = null;
		boolean allSSL = false;
		String basemapGalleryGroupQuery = null;
		String bingKey = null;
		// These permissions default to true when absent, unlike the other booleans, which default
		// to false.
		boolean canSearchPublic = true;
		boolean canShareBingPublic = false;
		boolean canSharePublic = true;
		boolean commentsEnabled = true;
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
		// A missing count stays 0.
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

		// Requires a JSON object at the top level; other element kinds fail here.
		final Set<Map.Entry<String, l>> entries = json.e().n();
		final Map<String, l> unsupportedPropertyNameToValues = new Hashtable<>(entries.size());

		for (Map.Entry<String, l> entry : entries) {
			if (entry.getKey().equals("access")) {
				access = context.a(entry.getValue(), PortalInfo.Access.class);
			} else if (entry.getKey().equals("allSSL")) {
				allSSL = entry.getValue().a();
			} else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
				basemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("bingKey")) {
				bingKey = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("canSearchPublic")) {
				canSearchPublic = entry.getValue().a();
			} else if (entry.getKey().equals("canShareBingPublic")) {
				canShareBingPublic = entry.getValue().a();
			} else if (entry.getKey().equals("canSharePublic")) {
				canSharePublic = entry.getValue().a();
			} else if (entry.getKey().equals("commentsEnabled")) {
				commentsEnabled = entry.getValue().a();
			} else if (entry.getKey().equals("created")) {
				created = entry.getValue().g();
			} else if (entry.getKey().equals("culture")) {
				culture = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("customBaseUrl")) {
				customBaseUrl = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("defaultBasemap")) {
				defaultBasemap = (Basemap) context.a(entry.getValue(), Basemap.class);
			} else if (entry.getKey().equals("defaultExtent")) {
				defaultExtent = (Geometry) context.a(entry.getValue(), Geometry.class);
			} else if (entry.getKey().equals("description")) {
				description = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("featuredGroups")) {
				// Groups are parsed through the PortalGroupAdapter registered on mGson and
				// appended in JSON order.
				final PortalGroup[] fgs = context.a(entry.getValue(), PortalGroup[].class);
				for (PortalGroup fg : fgs) {
					featuredGroups.add(fg);
				}
			} else if (entry.getKey().equals("featuredItemsGroupQuery")) {
				featuredItemsGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("helperServices")) {
				helperServices = context.a(entry.getValue(), HelperServices.class);
			} else if (entry.getKey().equals("homePageFeaturedContent")) {
				homePageFeaturedContent = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("homePageFeaturedContentCount")) {
				// Read as an int, so a non-integer or out-of-range number fails or is narrowed by
				// the element accessor.
				homePageFeaturedContentCount = entry.getValue().c();
			} else if (entry.getKey().equals("id")) {
				id = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("ipCntryCode")) {
				ipCntryCode = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("isPortal")) {
				isPortal = entry.getValue().a();
			} else if (entry.getKey().equals("livingAtlasGroupQuery")) {
				livingAtlasGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("modified")) {
				modified = entry.getValue().g();
			} else if (entry.getKey().equals("name")) {
				name = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("portalMode")) {
				portalMode = context.a(entry.getValue(), Portal.Mode.class);
			} else if (entry.getKey().equals("portalName")) {
				portalName = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("portalThumbnail")) {
				portalThumbnail = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("showHomePageDescription")) {
				showHomePageDescription = entry.getValue().a();
			} else if (entry.getKey().equals("supportsOAuth")) {
				supportsOAuth = entry.getValue().a();
			} else if (entry.getKey().equals("thumbnail")) {
				thumbnail = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("urlKey")) {
				urlKey = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("defaultVectorBasemap")) {
				defaultVectorBasemap = (Basemap) context.a(entry.getValue(), Basemap.class);
			} else if (entry.getKey().equals("useVectorBasemaps")) {
				useVectorBasemaps = entry.getValue().a();
			} else if (entry.getKey().equals("vectorBasemapGalleryGroupQuery")) {
				vectorBasemapGalleryGroupQuery = PortalJsonUtils.getEntryString(entry);
			} else {
				// Keys not read above are kept and split later into unsupported and unrelated
				// JSON.
				unsupportedPropertyNameToValues.put(entry.getKey(), entry.getValue());
			}
		}

		// Split the remaining JSON into unsupported properties and unrelated properties
		final Map<String, Object> mapUnsupportedValues = new HashMap<>(unsupportedPropertyNameToValues.size());
		final Map<String, Object> mapUnrelatedJson = new HashMap<>(unsupportedPropertyNameToValues.size());

		PortalJsonUtils
				.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedPropertyNameToValues,
						mapUnsupportedValues, mapUnrelatedJson);

		// The raw JSON text is passed along with the parsed fields.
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
	public Object deserialize(l json, Type type,
			j context) throws p {
		return parsePortalInfo(json, type, context);
	}

	@Override
	public l serialize(Object src, Type type, r context) {
		return serializePortalInfo((PortalInfo)src, type, context);
	}

}
