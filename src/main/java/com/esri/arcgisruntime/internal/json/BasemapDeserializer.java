package com.esri.arcgisruntime.internal.json;

import b.c.b.j;
import b.c.b.k;
import b.c.b.l;
import b.c.b.p;
import com.esri.arcgisruntime.mapping.Basemap;

import java.lang.reflect.Type;

/**
 * Deserializer of {@linkplain Basemap} from JSON
 */

public final class BasemapDeserializer implements k {

	/**
	 * The JSON element is turned back into text and parsed by Basemap itself.
	 */
	public Basemap parseBasemap(l jsonElement, Type type,
								j jsonDeserializationContext) throws p {
		return Basemap.fromJson(jsonElement.toString());
	}

	@Override
	public Object deserialize(l jsonElement, Type type,
							  j jsonDeserializationContext)
			throws p {
		return parseBasemap(jsonElement, type, jsonDeserializationContext);
	}

}
