package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.resource.Resource;

/**
 * Base of the community's answers. Each subclass describes itself through its static
 * getResourceClass().
 */
public class Response extends Resource {
}
