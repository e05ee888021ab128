package cn.telvebex.gamecommunity.attribute;

import cn.telvebex.gamecommunity.resource.Resource;

/**
 * A single resource held inside another, of the type the responses name; nothing reads it back.
 */
public abstract class NestedAttribute extends Attribute {
	public NestedAttribute(Class<? extends Resource> type) {
	}

	public abstract void set(Resource obj, Resource value);

	public abstract Resource get(Resource obj);
}
