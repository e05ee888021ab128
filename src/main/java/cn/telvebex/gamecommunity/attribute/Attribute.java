package cn.telvebex.gamecommunity.attribute;

/**
 * One named value of a resource; the name is its key in ResourceClass.getAttributes().
 */
public abstract class Attribute {
}
