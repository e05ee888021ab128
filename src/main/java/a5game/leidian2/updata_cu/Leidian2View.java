/*
 * Surface view that fits a fixed-resolution drawing buffer to the screen and creates the single
 * game object when its surface first appears. autoAdaptView picks a logical size of 480 wide by
 * 800 to 854 high, or 320 by 480 on narrow screens. It then stores in Common the uniform scale and
 * centring offsets that the game loop uses when drawing. Touches are queued into Common for the
 * game thread.
 */
package a5game.leidian2.updata_cu;

import a5game.common.Common;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Leidian2View extends SurfaceView implements SurfaceHolder.Callback {

	public SurfaceHolder surfaceHolder;
	/**
	 * Static, so the game and its thread outlive this view, and a new surface reuses them.
	 */
	public static Leidian2Game leidian2game;

	public Rect dirtyRect = new Rect();

	public Leidian2View(Context context) {
		super(context);

		Log.v("GameView", "GameView Constructor~~~~~~");

		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
	}

	private void autoAdaptView(SurfaceHolder holder) {
		int windowWidth = this.getWidth();
		int windowHeight = this.getHeight();

		Log.v("GameView", "autoAdaptView: width " + windowWidth + ", height " + windowHeight);

		// Example for an 800x1280 window: 480*1280/800 = 768 is raised to 800. scaleX 800/480 ≈
		// 1.667 exceeds scaleY 1280/800 = 1.6, so the scale is 1.6 and offX = round((800/1.6 -
		// 480)/2) = 10, giving a 500 by 800 buffer.
		if (windowWidth >= 480) {
			Common.viewWidth = 480;
            Common.viewHeight = Math.round(1.0f * Common.viewWidth * windowHeight / windowWidth);
            if (Common.viewHeight <= 800) {
                Common.viewHeight = 800;
            } else if (Common.viewHeight >= 854) {
                Common.viewHeight = 854;
            }
			Common.viewType = Common.VIEW_480800;
			Common.imageScale = 1.0f;
		} else {
			Common.viewWidth = 320;
			Common.viewHeight = 480;
			Common.viewType = Common.VIEW_320480;
			Common.imageScale = 0.667f;
		}

		float fScaleX = 1.0f * windowWidth / Common.viewWidth;
		float fScaleY = 1.0f * windowHeight / Common.viewHeight;
		// The smaller scale keeps the whole game area visible, and the other axis gets equal
		// margins on both sides.
		float fScale = fScaleX < fScaleY ? fScaleX : fScaleY;

		if (fScaleX < fScaleY) {
			Common.viewOffX = 0;
            Common.viewOffY = Math.round(((windowHeight / fScale) - Common.viewHeight) / 2.0f);
		} else {
			Common.viewOffX = Math.round(((windowWidth / fScale) - Common.viewWidth) / 2.0f);
			Common.viewOffY = 0;
		}

		Common.viewScaleX = fScale;
		Common.viewScaleY = fScale;

		int fixedWidth = Common.viewWidth + Common.viewOffX * 2;
		int fixedHeight = Common.viewHeight + Common.viewOffY * 2;

		Log.v("GameView", "autoAdaptView: fixedWidth " + fixedWidth + ", fixedHeight " + fixedHeight);

		dirtyRect.top = 0;
		dirtyRect.left = 0;
		dirtyRect.right = fixedWidth;
		dirtyRect.bottom = fixedHeight;

		// The surface buffer gets the logical size plus margins, and the system scales it up to
		// the view.
		holder.setFixedSize(fixedWidth, fixedHeight);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
		Log.v("GameView", "surfaceChanged: format " + format + ", width " + width + ", height " + height + ", " + surfaceHolder.isCreating());

		// Runs again on every size change so the scale and offsets match the new window.
		autoAdaptView(holder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		Log.v("GameView", "surfaceCreated: width " + this.getWidth() + ", height " + this.getHeight() + ", " + surfaceHolder.isCreating());

		autoAdaptView(holder);

		// The game is created only once; later surfaces only attach themselves to it.
		if (leidian2game == null) {
			leidian2game = new Leidian2Game();
		}

		leidian2game.setGameView(this);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v("GameView", "surfaceDestroyed~~~~~~");
		return;
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Returning true consumes every touch. The event is stored with its time and handled later
		// on the game thread.
		Common.addMotionEvent(motionEvent, System.currentTimeMillis());
		return true;
	}
}
