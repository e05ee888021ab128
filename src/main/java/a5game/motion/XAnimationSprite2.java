package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import android.graphics.Bitmap;

public class XAnimationSprite2 extends XAnimationSprite {
	public XAnimationSprite2(AnimationElement ae) {
		super(ae);
	}

	public XAnimationSprite2(String amPath, Bitmap[] imgs) {
		super(amPath, imgs);
	}
}
