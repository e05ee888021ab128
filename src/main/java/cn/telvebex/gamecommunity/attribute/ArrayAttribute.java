package cn.telvebex.gamecommunity.attribute;

import cn.telvebex.gamecommunity.resource.Resource;

import java.util.List;

/**
 * A list of resources of one element type, which the responses name; nothing reads it back.
 */
public abstract class ArrayAttribute extends Attribute {
	public ArrayAttribute(Class<? extends Resource> elementType) {
	}

	public abstract void set(Resource obj, List<?> value);

	public abstract List<? extends Resource> get(Resource obj);
}
