/*
 * Declares Topical as a Resource subclass that adds no members of its own.
 */
package cn.telvebex.gamecommunity.resource;

public class Topical extends Resource {
}
