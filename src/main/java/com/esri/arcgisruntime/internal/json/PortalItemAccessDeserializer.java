/*
 * Maps a JSON string to a PortalItem.Access constant by comparing its unquoted text with each
 * constant's toString, returning UNKNOWN when nothing matches.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.portal.PortalItem;

import java.lang.reflect.Type;

/**
 * Deserializer of a portal item's enum {@linkplain PortalItem.Access} from JSON
 */

public final class PortalItemAccessDeserializer implements JsonDeserializer {

	public PortalItem.Access parseAccess(JsonElement jsonElement, Type type,
										 JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		String jsonStr = jsonElement.toString();
		if (jsonStr.length() > 2) {
			// toString keeps the quotes of a string primitive, so "abc" is five characters and
			// substring(1, 4) yields abc; an empty string "" has two characters, fails the length
			// check and returns UNKNOWN.
			String enumStr = jsonStr.substring(1, jsonStr.length() - 1);
			PortalItem.Access[] things = PortalItem.Access.values();

			for (PortalItem.Access thing : things) {
				if (thing.toString().equals(enumStr)) {
					return thing;
				}
			}

		}
		return PortalItem.Access.UNKNOWN;
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
							  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parseAccess(jsonElement, type, jsonDeserializationContext);
	}

}
