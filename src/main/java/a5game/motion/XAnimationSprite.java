package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shows an AnimationElement at the node's origin (the frames carry their own offsets, so the anchor
 * is not used). cycle() advances the element one tick. The (AnimationElement) form shares the
 * element: two sprites cycled on one element advance it twice per frame.
 */
public class XAnimationSprite extends XSprite {
	protected AnimationElement element;

	public XAnimationSprite(AnimationElement ae) {
		element = ae;
	}

	/** Loads the .am file at amPath and plays it with imgs. */
	public XAnimationSprite(String amPath, Bitmap[] imgs) {
		AnimationFile af = new AnimationFile();
		af.load(amPath);
		element = new AnimationElement(af, imgs);
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	@Override
	public void cycle() {
		element.cycle();
	}

	@Override
	public void draw(Canvas c, Paint p) {
		element.draw(c, 0, 0, p.getAlpha() / 255f);
	}
}
