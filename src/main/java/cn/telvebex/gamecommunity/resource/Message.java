/*
 * Declares no members; only its class tells it from other Resources.
 */
package cn.telvebex.gamecommunity.resource;

public class Message extends Resource {
}
