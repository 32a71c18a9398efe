/*
 * Maps a JSON string to a PortalGroup.Access constant by comparing its unquoted text with each
 * constant's toString, falling back to UNKNOWN when nothing matches.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.portal.PortalGroup;

import java.lang.reflect.Type;

/**
 * Deserializer of a portal group's enum {@linkplain PortalGroup.Access} from JSON
 */

public final class PortalGroupAccessDeserializer implements JsonDeserializer {

	public PortalGroup.Access parseAccess(JsonElement jsonElement, Type type,
										  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		String jsonStr = jsonElement.toString();
		if (jsonStr.length() > 2) {
			// toString keeps the quotes of a string primitive, so "abc" is five characters and
			// substring(1, 4) yields abc; an empty string "" is only two characters, fails the
			// length check and gives UNKNOWN.
			String enumStr = jsonStr.substring(1, jsonStr.length() - 1);
			PortalGroup.Access[] things = PortalGroup.Access.values();

			for (PortalGroup.Access thing : things) {
				if (thing.toString().equals(enumStr)) {
					return thing;
				}
			}

		}
		return PortalGroup.Access.UNKNOWN;
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
							  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		return parseAccess(jsonElement, type, jsonDeserializationContext);
	}

}
