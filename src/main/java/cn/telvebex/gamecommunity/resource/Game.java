/*
 * An empty Resource subtype, with nothing beyond its own class type.
 */
package cn.telvebex.gamecommunity.resource;

public class Game extends Resource {
}
