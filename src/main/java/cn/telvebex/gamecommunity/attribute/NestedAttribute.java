package cn.telvebex.gamecommunity.attribute;

import cn.telvebex.gamecommunity.resource.Resource;

/**
 * A single resource held inside another.
 */
public abstract class NestedAttribute extends Attribute {
	private final Class<? extends Resource> mType;

	public NestedAttribute(Class<? extends Resource> type) {
		mType = type;
	}

	public Class<? extends Resource> getType() {
		return mType;
	}

	public abstract void set(Resource obj, Resource value);

	public abstract Resource get(Resource obj);
}
