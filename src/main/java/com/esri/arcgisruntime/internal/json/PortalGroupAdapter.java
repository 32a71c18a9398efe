/*
 * Converts a PortalGroup to and from a JSON object. Parsing walks each top-level entry once,
 * storing known keys in locals and collecting every other key in a side map, which PortalJsonUtils
 * then splits by UNSUPPORTED_PROPERTY_NAMES into unsupported values and unrelated JSON. All of it
 * goes to populateProperties on either the group given to the constructor or a new one.
 * Serializing lets a private Gson build the tree from the group's fields and then has
 * PortalJsonUtils copy the extra properties back in.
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
import com.esri.arcgisruntime.internal.util.gson.GsonStrategy;
import com.esri.arcgisruntime.portal.PortalGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter of {@linkplain PortalGroup} to/from JSON.
 */
public final class PortalGroupAdapter implements JsonDeserializer, JsonSerializer {

	// group properties not supported by PortalGroup
	private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{"isFav", "userMembership"};

	/**
	 * A separate Gson with GsonStrategy exclusions, rather than the calling context, builds the
	 * serialized tree, and since it has no adapter registered for PortalGroup it does not call
	 * back into this class.
	 */
	private final Gson mGson = new GsonBuilder()
			.setExclusionStrategies(new GsonStrategy())
			.create();

	// when set, parsed properties are populated into this group instead of a new one
	private final PortalGroup mPortalGroup;

	public PortalGroupAdapter(PortalGroup portalGroup) {
		mPortalGroup = portalGroup;
	}

	/**
	 * Returns the JSON equivalent of <code>portalGroup</code>.
	 *
	 * @param portalGroup       Portal group pojo
	 * @param type              The specific representation of src
	 * @param jsonSerializationContext in process of serializing
	 * @return the JSON equivalent
	 */
	public JsonElement serializePortalGroup(PortalGroup portalGroup, Type type,
			JsonSerializationContext jsonSerializationContext) {

		final JsonObject json = (JsonObject) mGson.toJsonTree(portalGroup);
		// Runs after toJsonTree so the copied properties are added to the tree built from the
		// fields.
		PortalJsonUtils.copyUnsupportedJson(portalGroup, json);
		return json;
	}

	/**
	 * Reconstitutes a <code>PortalGroup</code> yielded from <code>jsonElement</code>.
	 *
	 * @param jsonElement JSON definition of the group
	 * @param type     the specific representation being read
	 * @param jsonDeserializationContext in process of deserializing
	 * @return the group represented by <code>jsonElement</code>
	 * @throws JsonParseException When conversion fails
	 */
	public PortalGroup parsePortalGroup(JsonElement jsonElement, Type type,
			JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

		PortalGroup.Access access = null;
		List<String> tags = new ArrayList<>();
		// Long.MIN_VALUE is left in place when the key is absent, so a missing timestamp stays
		// apart from a real value of 0.
		long created = Long.MIN_VALUE;
		long modified = Long.MIN_VALUE;
		PortalGroup.SortField sortField = null;
		PortalGroup.SortOrder sortOrder = null;
		String owner = null;
		String id = null;
		String snippet = null;
		String description = null;
		String title = null;
		String phone = null;
		boolean isInvitationOnly = false;
		boolean isViewOnly = false;
		String thumbnail = null;

		Set<Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
		// Sized to the entry count, since at worst every key falls through to the else branch.
		Map<String, JsonElement> unsupportedPropertyNameToValues = new Hashtable<>(entries.size());

		Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JsonElement> entry = iterator.next();
			if (entry.getKey().equals("id")) {
				id = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("title")) {
				title = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("isInvitationOnly")) {
				isInvitationOnly = entry.getValue().getAsBoolean();
			} else if (entry.getKey().equals("owner")) {
				owner = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("description")) {
				description = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("snippet")) {
				snippet = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("tags")) {
				// Deserialized through the context as a raw List; when the key is absent the empty
				// list created above is kept.
				tags = jsonDeserializationContext.deserialize(entry.getValue(), List.class);
			} else if (entry.getKey().equals("phone")) {
				phone = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("thumbnail")) {
				thumbnail = PortalJsonUtils.getEntryString(entry);
			} else if (entry.getKey().equals("created")) {
				created = entry.getValue().getAsLong();
			} else if (entry.getKey().equals("modified")) {
				modified = entry.getValue().getAsLong();
			} else if (entry.getKey().equals("access")) {
				// The three enum fields go through the context, so the deserializer registered
				// there for each type picks the constant; an absent key leaves null.
				access = jsonDeserializationContext.deserialize(entry.getValue(), PortalGroup.Access.class);
			} else if (entry.getKey().equals("sortField")) {
				sortField = jsonDeserializationContext.deserialize(entry.getValue(), PortalGroup.SortField.class);
			} else if (entry.getKey().equals("sortOrder")) {
				sortOrder = jsonDeserializationContext.deserialize(entry.getValue(), PortalGroup.SortOrder.class);
			} else if (entry.getKey().equals("isViewOnly")) {
				isViewOnly = entry.getValue().getAsBoolean();
			} else {
				// Every key not matched above, including the names in UNSUPPORTED_PROPERTY_NAMES
				// such as isFav, is kept here with its raw JSON value.
				unsupportedPropertyNameToValues.put(entry.getKey(), entry.getValue());
			}
		}

		// Split the remaining JSON into unsupported properties and unrelated properties
		Map<String, Object> mapUnsupportedValues = new HashMap<>(unsupportedPropertyNameToValues.size());
		Map<String, Object> mapUnrelatedJson = new HashMap<>(unsupportedPropertyNameToValues.size());
		// Fills the two empty maps passed in from the leftover entries; their contents then travel
		// with the group through populateProperties.
		PortalJsonUtils
				.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, unsupportedPropertyNameToValues,
						mapUnsupportedValues, mapUnrelatedJson);

		// A non-null target makes every call return that same instance; PortalInfoAdapter
		// registers this adapter with null, so each featured group it parses is a new object.
		PortalGroup group = mPortalGroup != null ? mPortalGroup : new PortalGroup();

		group.populateProperties(id, title, owner, description, phone, snippet, thumbnail, sortField,
				sortOrder, tags, created, modified, access, isInvitationOnly, isViewOnly,
				mapUnsupportedValues, mapUnrelatedJson);

		return group;
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
			JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parsePortalGroup(jsonElement, type, jsonDeserializationContext);
	}

	@Override
	public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
		// The cast expects Gson to route only PortalGroup values here; any other type raises
		// ClassCastException.
		return serializePortalGroup((PortalGroup)src, type, context);
	}

}
