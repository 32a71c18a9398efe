package com.esri.arcgisruntime.internal.json;

import b.c.b.j;
import b.c.b.k;
import b.c.b.l;
import b.c.b.p;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.lang.reflect.Type;

/**
 * Deserializer of {@linkplain PortalItem} from JSON
 */

public final class PortalItemDeserializer implements k {

	/**
	 * Owning portal given to every item parsed by this deserializer.
	 */
	private final Portal mPortal;

	public PortalItemDeserializer(Portal portal) {
		mPortal = portal;
	}

	public PortalItem parsePortalItem(l jsonElement, Type type,
									  j jsonDeserializationContext) throws p {
		// Each item is parsed from its JSON text and bound to mPortal.
		return PortalItem.fromJson(jsonElement.toString(), mPortal);
	}

	@Override
	public Object deserialize(l jsonElement, Type type, j jsonDeserializationContext)
			throws p {
		return parsePortalItem(jsonElement, type, jsonDeserializationContext);
	}

}
