package cn.telvebex.gamecommunity.resource;

/**
 * Base of every object the game community sends: responses and the resources they hold.
 * Its attributes are described by a ResourceClass.
 */
public abstract class Resource {
}
