/*
 * Launches the game through GameDriver and runs 300 frames of the opening with today's login award
 * already taken. It samples the points where the Start (136,330) and Exit (50,770) buttons appear
 * and compares them with a background point. It then taps and checks that both buttons have
 * appeared while the state is still GS_Cover.
 */
package a5game.leidian2.updata_cu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.gamestate.GS_Cover;
import a5game.leidian2.gamestate.UserData;
import a5game.start.GameDriver;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	/** The opening plays and waits; a tap brings the main menu's Start and Exit buttons. */
	@Test
	public void theOpeningGoesToTheMainMenuOnATap() throws Exception {
		GameDriver d = new GameDriver();
		assertTrue(d.state() instanceof GS_Cover);
		UserData.loginTime = System.currentTimeMillis(); // today's login award is taken
		d.frames(300);
		Bitmap screen = d.bitmap();
		// The background sample; equal pixels at the button points mean nothing is drawn there
		// yet.
		int background = screen.getPixel(240, 600);
		assertEquals(background, screen.getPixel(136, 330));
		assertEquals(background, screen.getPixel(50, 770));

		d.tap(240, 400);
		d.frames(30);
		assertTrue(d.state() instanceof GS_Cover);
		// screen is the holder's own bitmap, which each frame redraws in place, so re-reading it
		// after the tap sees the newest frame.
		background = screen.getPixel(240, 600);
		assertNotEquals(background, screen.getPixel(136, 330)); // Start
		assertNotEquals(background, screen.getPixel(50, 770)); // Exit
	}
}
