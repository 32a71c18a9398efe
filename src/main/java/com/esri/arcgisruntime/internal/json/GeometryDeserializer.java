/*
 * Converts a Gson JSON element into a Geometry by passing its JSON text to Geometry.fromJson;
 * deserialize only delegates to parseGeometry, and the type and context arguments are ignored.
 */
package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.esri.arcgisruntime.geometry.Geometry;

import java.lang.reflect.Type;

/**
 * Deserializer of a {@linkplain Geometry} from JSON
 */

public final class GeometryDeserializer implements JsonDeserializer {

	public Geometry parseGeometry(JsonElement jsonElement, Type type,
								  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// toString turns the element back into JSON text, so the full geometry object, nested
		// arrays included, reaches fromJson in one piece.
		return Geometry.fromJson(jsonElement.toString());
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type,
							  JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return parseGeometry(jsonElement, type, jsonDeserializationContext);
	}

}
