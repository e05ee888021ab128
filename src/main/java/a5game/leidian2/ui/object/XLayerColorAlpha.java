package a5game.leidian2.ui.object;

import a5game.motion.XSprite;

/**
 * A layer of one colour (ARGB) over the whole view, drawn at the node's alpha.
 */
public class XLayerColorAlpha extends XSprite {

	public XLayerColorAlpha(int color) {
	}
}
