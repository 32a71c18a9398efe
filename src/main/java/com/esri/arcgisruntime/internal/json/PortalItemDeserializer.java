/*
 * Builds a PortalItem from a JSON element by passing its JSON text and the portal given at
 * construction to PortalItem.fromJson; deserialize only delegates to parsePortalItem.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.lang.reflect.Type;

/**
 * Deserializer of {@linkplain PortalItem} from JSON
 */

public final class PortalItemDeserializer implements JsonDeserializer {

	/**
	 * Passed to fromJson for every item this instance parses, so all of them get the same portal.
	 */
	private final Portal mPortal;

	public PortalItemDeserializer(Portal portal) {
		mPortal = portal;
	}

	public PortalItem parsePortalItem(JsonElement jsonElement, Type type,
									  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// toString writes the element back as JSON text, so fromJson receives the whole item
		// object, nested values included.
		return PortalItem.fromJson(jsonElement.toString(), mPortal);
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return parsePortalItem(jsonElement, type, jsonDeserializationContext);
	}

}
