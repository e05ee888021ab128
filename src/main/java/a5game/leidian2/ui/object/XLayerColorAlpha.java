package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.motion.XColorRect;

/**
 * A layer of one colour (ARGB) over the whole view, drawn at the node's alpha.
 */
public class XLayerColorAlpha extends XColorRect {

	public XLayerColorAlpha(int color) {
		super(0, 0, Common.viewWidth, Common.viewHeight, color);
	}
}
