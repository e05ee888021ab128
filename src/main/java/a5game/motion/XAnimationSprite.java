package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import android.graphics.Bitmap;

public class XAnimationSprite extends XSprite {
	public XAnimationSprite(AnimationElement ae) {
	}

	public XAnimationSprite(String amPath, Bitmap[] imgs) {
	}

	public AnimationElement getAnimationElement() {
		return null;
	}
}
