package com.esri.arcgisruntime.internal.json;

import b.c.b.j;
import b.c.b.k;
import b.c.b.l;
import b.c.b.p;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.lang.reflect.Type;

/**
 * Deserializer of a portal info's enum {@linkplain PortalInfo.Access} from JSON
 */

public final class PortalInfoAccessDeserializer implements k {

	/**
	 * The JSON text keeps its quotes, which are removed before comparing with each constant's
	 * toString.
	 */
	public PortalInfo.Access parseAccess(l jsonElement, Type type,
										 j jsonDeserializationContext) throws p {
		String jsonStr = jsonElement.toString();
		// Quoted empty or short values skip the lookup and return UNKNOWN.
		if (jsonStr.length() > 2) {
			String enumStr = jsonStr.substring(1, jsonStr.length() - 1);
			PortalInfo.Access[] things = PortalInfo.Access.values();

			for (PortalInfo.Access thing : things) {
				if (thing.toString().equals(enumStr)) {
					return thing;
				}
			}

		}
		// Unrecognised access strings become UNKNOWN instead of raising an error.
		return PortalInfo.Access.UNKNOWN;
	}

	@Override
	public Object deserialize(l jsonElement, Type type,
							  j jsonDeserializationContext) throws p {
		return parseAccess(jsonElement, type, jsonDeserializationContext);
	}

}
