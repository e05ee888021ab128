package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import android.graphics.Bitmap;

/**
 * Like XAnimationSprite, but the (AnimationElement) form makes its own element on the same file and
 * images, so a mirrored copy plays with its own clip, cursor and delegate.
 */
public class XAnimationSprite2 extends XAnimationSprite {
	public XAnimationSprite2(AnimationElement ae) {
		super(new AnimationElement(ae.getAnimationFile(), ae.getImages()));
	}

	public XAnimationSprite2(String amPath, Bitmap[] imgs) {
		super(amPath, imgs);
	}
}
