/*
 * Maps a JSON string to a PortalGroup.SortField constant by stripping its quotes and comparing the
 * text with each constant's toString; no match, or a string too short to hold a name, gives
 * UNKNOWN.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.portal.PortalGroup;

import java.lang.reflect.Type;

/**
 * Deserializer of a portal group's enum {@linkplain PortalGroup.SortField} from JSON
 */

public final class PortalGroupSortFieldDeserializer implements JsonDeserializer {

	public PortalGroup.SortField parseSortField(JsonElement jsonElement, Type type,
												JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		String jsonStr = jsonElement.toString();
		if (jsonStr.length() > 2) {
			// The element's toString includes the surrounding quotes, so "abc" has length 5 and
			// substring(1, 4) is abc; "" has length 2, skips this branch and returns UNKNOWN.
			String enumStr = jsonStr.substring(1, jsonStr.length() - 1);
			PortalGroup.SortField[] things = PortalGroup.SortField.values();

			for (PortalGroup.SortField thing : things) {
				if (thing.toString().equals(enumStr)) {
					return thing;
				}
			}

		}
		return PortalGroup.SortField.UNKNOWN;
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return parseSortField(jsonElement, type, jsonDeserializationContext);
	}

}
