/*
 * Loads an image and a .am animation file from assets through XTool and AnimationFile. It plays
 * clip 0 once with a delegate that counts finishes. It then draws the final frame onto a 480x800
 * bitmap and checks that some pixels were painted.
 */
package a5game.lucidanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import a5game.common.Common;
import a5game.common.XTool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationAssetTest {
	/**
	 * Counts onAnimationFinish calls from the delegate.
	 */
	int finished;

	@Test
	public void amFileAndImageLoadFromAssetsAndAPlayOnceClipReportsItsEnd() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(a, new FrameLayout(a));
		// With a scale of 1, createImage should keep the asset's width, which is checked against a
		// direct decode.
		Common.imageScale = 1;
		Bitmap img = XTool.createImage("ui/dialogIng.png");
		assertEquals(BitmapFactory.decodeStream(a.getAssets().open("ui/dialogIng.png")).getWidth(), img.getWidth());
		// A missing asset yields an 8-pixel-wide image instead of failing.
		assertEquals(8, XTool.createImage("ui/no_such_image.png").getWidth());

		AnimationFile af = new AnimationFile();
		af.load("ui/dialogIng.am");
		AnimationElement ae = new AnimationElement(af, new Bitmap[] { img });
		ae.setDelegate(new AnimationDelegate() {
			public void onAnimationFinish(AnimationElement anim) {
				finished++;
			}
		});
		// With false the clip does not repeat: 300 cycles outlast it, yet the delegate counts
		// exactly one finish.
		ae.startAnimation(0, false);
		for (int i = 0; i < 300; i++)
			ae.cycle();
		assertEquals(1, finished);
		// The element still holds a current frame after the clip ends, so it can be drawn.
		assertNotNull(ae.getCurFrame());
		// the clip's pieces are drawn at the origin from the image
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		ae.draw(new Canvas(screen), 240, 400);
		int drawn = 0;
		// Sampling every fourth pixel both ways gives 120x200 = 24000 checks; any non-zero pixel
		// counts as drawn.
		for (int y = 0; y < 800; y += 4)
			for (int x = 0; x < 480; x += 4)
				if (screen.getPixel(x, y) != 0)
					drawn++;
		assertNotEquals(0, drawn);
	}
}
