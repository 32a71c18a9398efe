/*
 * Converts a Gson JSON element into a Basemap by passing the element's JSON text to
 * Basemap.fromJson; deserialize only delegates to parseBasemap, and the type and context arguments
 * are ignored.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.mapping.Basemap;

import java.lang.reflect.Type;

/**
 * Deserializer of {@linkplain Basemap} from JSON
 */

public final class BasemapDeserializer implements JsonDeserializer {

	public Basemap parseBasemap(JsonElement jsonElement, Type type,
								JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// toString writes the whole element back out as JSON text, so nested objects reach
		// fromJson intact.
		return Basemap.fromJson(jsonElement.toString());
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
							  JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return parseBasemap(jsonElement, type, jsonDeserializationContext);
	}

}
