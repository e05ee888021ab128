package cn.telvebex.gamecommunity.resource;

import cn.telvebex.gamecommunity.attribute.Attribute;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes a resource type: its type name, how to create one, and its attributes by name. The
 * class that the responses also hand in is not read back.
 */
public abstract class ResourceClass {
	private final String mName;
	private final Map<String, Attribute> mAttributes = new LinkedHashMap<String, Attribute>();

	public ResourceClass(Class<?> type, String name) {
		mName = name;
	}

	/**
	 * Creates an empty resource of this type.
	 */
	public abstract Resource factory();

	public Map<String, Attribute> getAttributes() {
		return mAttributes;
	}

	public String getName() {
		return mName;
	}
}
