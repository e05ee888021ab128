package a5game.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Plays one clip of an AnimationFile at a time with the given images (indexed by the pieces).
 * cycle() advances one tick. When the last step of a clip has shown for its ticks, the delegate's
 * onAnimationFinish is called (at the end of every pass, looping or not, with the clip's last
 * frame still current). If the delegate started a clip, restarted this one or set pause, the
 * element stays as it left it; otherwise a looping clip wraps to its first step and a play-once
 * clip stays on its last frame.
 */
public class AnimationElement {
	private static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public boolean pause;
	AnimationFile file;
	Bitmap[] images;
	AnimationDelegate delegate;
	int anim = -1;
	int step;
	int tick;
	boolean loop;
	boolean playing;
	/** Bumped by startAnimation and initCurAnimation, so cycle sees what its delegate did. */
	int restarts;

	public AnimationElement(AnimationFile file, Bitmap[] images) {
		this.file = file;
		this.images = images;
	}

	/** Plays clip index in a loop from its first step; an index the file lacks is ignored. */
	public void startAnimation(int index) {
		startAnimation(index, true);
	}

	public void startAnimation(int index, boolean loop) {
		if (index < 0 || index >= file.animFrames.length)
			return;
		anim = index;
		this.loop = loop;
		initCurAnimation();
	}

	/** Restarts the current clip from its first step. */
	public void initCurAnimation() {
		step = 0;
		tick = 0;
		playing = anim >= 0;
		restarts++;
	}

	/** Stops playing: nothing is drawn or advanced until a clip is started again. */
	public void stopAnimation() {
		anim = -1;
		playing = false;
	}

	public int getCurAnimationIndex() {
		return anim;
	}

	public AnimationFile getAnimationFile() {
		return file;
	}

	public Bitmap[] getImages() {
		return images;
	}

	/** The frame now showing, or null when no clip is playing. */
	public AnimationFrame getCurFrame() {
		if (anim < 0 || step >= file.animFrames[anim].length)
			return null;
		int f = file.animFrames[anim][step];
		return f >= 0 && f < file.frames.length ? file.frames[f] : null;
	}

	public void setDelegate(AnimationDelegate d) {
		delegate = d;
	}

	public void cycle() {
		if (pause || !playing)
			return;
		short[] ticks = file.animTicks[anim];
		if (step < ticks.length && ++tick < ticks[step])
			return;
		tick = 0;
		if (step + 1 < ticks.length) {
			step++;
			return;
		}
		int r = restarts;
		if (delegate != null)
			delegate.onAnimationFinish(this);
		if (r != restarts)
			return;
		if (!loop)
			playing = false;
		else if (!pause)
			step = 0;
	}

	/** Draws the current frame with its origin at (x, y). */
	public void draw(Canvas c, float x, float y) {
		draw(c, x, y, 1);
	}

	/** Draws the current frame with its origin at (x, y) and the given alpha (0..1). */
	public void draw(Canvas c, float x, float y, float alpha) {
		AnimationFrame f = getCurFrame();
		if (f == null)
			return;
		paint.setAlpha(Math.round(255 * Math.max(0, Math.min(1, alpha))));
		for (int i = 0; i < f.parts.length; i++) {
			short[] part = f.parts[i];
			if (part[0] < 0 || part[0] >= file.pieceRect.length)
				continue;
			short[] r = file.pieceRect[part[0]];
			int img = file.pieceImage[part[0]];
			if (images == null || img < 0 || img >= images.length || images[img] == null)
				continue;
			Rect src = new Rect(r[0], r[1], r[0] + r[2], r[1] + r[3]);
			float dx = x + part[1], dy = y + part[2];
			if (part[3] == 0) {
				c.drawBitmap(images[img], src, new RectF(dx, dy, dx + r[2], dy + r[3]), paint);
			} else {
				c.save();
				c.translate(dx + ((part[3] & 1) != 0 ? r[2] : 0), dy + ((part[3] & 2) != 0 ? r[3] : 0));
				c.scale((part[3] & 1) != 0 ? -1 : 1, (part[3] & 2) != 0 ? -1 : 1);
				c.drawBitmap(images[img], src, new RectF(0, 0, r[2], r[3]), paint);
				c.restore();
			}
		}
	}
}
