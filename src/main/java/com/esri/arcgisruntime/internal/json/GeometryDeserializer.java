package com.esri.arcgisruntime.internal.json;

import b.c.b.j;
import b.c.b.k;
import b.c.b.l;
import b.c.b.p;
import com.esri.arcgisruntime.geometry.Geometry;

import java.lang.reflect.Type;

/**
 * Deserializer of a {@linkplain Geometry} from JSON
 */

public final class GeometryDeserializer implements k {

	/**
	 * Parsing goes through the text form of the element and Geometry's own JSON parser.
	 */
	public Geometry parseGeometry(l jsonElement, Type type,
								  j jsonDeserializationContext) throws p {
		return Geometry.fromJson(jsonElement.toString());
	}

	@Override
	public Object deserialize(l jsonElement, Type type,
							  j jsonDeserializationContext)
			throws p {
		return parseGeometry(jsonElement, type, jsonDeserializationContext);
	}

}
