/*
 * Declares no members; it differs from Resource only by its class.
 */
package cn.telvebex.gamecommunity.resource;

public class ReplyTopical extends Resource {
}
