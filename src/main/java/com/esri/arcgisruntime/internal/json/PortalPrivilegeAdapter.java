package com.esri.arcgisruntime.internal.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.esri.arcgisruntime.portal.PortalPrivilege;

import java.lang.reflect.Type;

/**
 * Adapter of {@linkplain PortalPrivilege} to/from JSON
 */
public final class PortalPrivilegeAdapter implements JsonDeserializer, JsonSerializer {

	/**
	 * Writes realm:role:type, the same form parsePrivilege reads.
	 */
	public JsonElement serializePrivilege(PortalPrivilege portalPrivilege, Type type,
			JsonSerializationContext jsonSerializationContext) {

		StringBuilder sb = new StringBuilder(portalPrivilege.getRealm().toString())
				.append(':').append(portalPrivilege.getRole())
				.append(':').append(portalPrivilege.getType());
		return new JsonPrimitive(sb.toString());
	}

	/**
	 * Parses a privilege from its colon-separated JSON string,
	 * i.e. PrivilegeRealm:PrivilegeRole:PrivilegeType.
	 *
	 * @param jsonElement The serialized privilege string
	 * @param type The specific representation being read
	 * @param jsonDeserializationContext in process of deserializing
	 * @return the corresponding `{@linkplain PortalPrivilege}`
	 * @throws JsonParseException When conversion fails
	 */
	public PortalPrivilege parsePrivilege(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {

		PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
		PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
		PortalPrivilege.Type typez = PortalPrivilege.Type.UNKNOWN;

		String jsonStr = jsonElement.toString();
		// Assumes a quoted string; the first and last characters are dropped without checking.
		String enumStr = jsonStr.substring(1, jsonStr.length() - 1);
		// The limit of 3 keeps any further colons inside the type part.
		String[] things = enumStr.split(":", 3);

		// Fewer than three parts leaves all three enums at UNKNOWN.
		if (things.length == 3) {
			PortalPrivilege.Realm[] realmz = PortalPrivilege.Realm.values();
			for (PortalPrivilege.Realm realmRealmz : realmz) {
				if (realmRealmz.toString().equals(things[0])) {
					realm = realmRealmz;
					break;
				}
			}

			PortalPrivilege.Role[] rolez = PortalPrivilege.Role.values();
			for (PortalPrivilege.Role roleRolez : rolez) {
				if (roleRolez.toString().equals(things[1])) {
					role = roleRolez;
					break;
				}
			}

			PortalPrivilege.Type[] typitz = PortalPrivilege.Type.values();
			for (PortalPrivilege.Type typeTypitz : typitz) {
				if (typeTypitz.toString().equals(things[2])) {
					typez = typeTypitz;
					break;
				}
			}
		}

		// The raw type text is kept alongside the enum, so an unknown type name is not lost; with
		// fewer than three parts the whole string is kept instead.
		return new PortalPrivilege(realm, role, typez, things.length == 3 ? things[2] : enumStr);
	}

	@Override
	public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
			throws JsonParseException {
		return parsePrivilege(jsonElement, type, jsonDeserializationContext);
	}

	@Override
	public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
		return serializePrivilege((PortalPrivilege)src, type, context);
	}

}
