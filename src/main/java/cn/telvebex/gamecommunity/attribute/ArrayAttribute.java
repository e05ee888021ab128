package cn.telvebex.gamecommunity.attribute;

import cn.telvebex.gamecommunity.resource.Resource;

import java.util.List;

/**
 * A list of resources of one element type.
 */
public abstract class ArrayAttribute extends Attribute {
	private final Class<? extends Resource> mElementType;

	public ArrayAttribute(Class<? extends Resource> elementType) {
		mElementType = elementType;
	}

	public Class<? extends Resource> getElementType() {
		return mElementType;
	}

	public abstract void set(Resource obj, List<?> value);

	public abstract List<? extends Resource> get(Resource obj);
}
