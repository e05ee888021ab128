package cn.telvebex.gamecommunity.response;

/**
 * Base of the answers that carry lists.
 */
public class ListResponse extends Response {
}
