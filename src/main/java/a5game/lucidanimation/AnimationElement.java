package a5game.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AnimationElement {
	public boolean pause;

	public AnimationElement(AnimationFile file, Bitmap[] images) {
	}

	public void startAnimation(int index) {
	}

	public void startAnimation(int index, boolean loop) {
	}

	public void initCurAnimation() {
	}

	public void stopAnimation() {
	}

	public int getCurAnimationIndex() {
		return 0;
	}

	public AnimationFile getAnimationFile() {
		return null;
	}

	public AnimationFrame getCurFrame() {
		return null;
	}

	public void setDelegate(AnimationDelegate d) {
	}

	public void cycle() {
	}

	public void draw(Canvas c, float x, float y) {
	}

	public void draw(Canvas c, float x, float y, float alpha) {
	}
}
