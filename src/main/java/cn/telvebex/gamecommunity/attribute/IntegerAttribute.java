/*
 * Subclasses read and write one int field of the Resource passed to set and get.
 */
package cn.telvebex.gamecommunity.attribute;

import cn.telvebex.gamecommunity.resource.Resource;

/**
 * A plain int value.
 */
public abstract class IntegerAttribute extends Attribute {
	public abstract void set(Resource obj, int value);

	public abstract int get(Resource obj);
}
