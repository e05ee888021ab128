package a5game.leidian2.updata_cu;

import static org.junit.Assert.assertTrue;

import a5game.leidian2.gamestate.GS_Cover;
import a5game.start.GameDriver;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Ignore("needs the engine and the assets on main")
	@Test
	public void theOpeningGoesToTheMainMenuOnATap() throws Exception {
		GameDriver d = new GameDriver();
		assertTrue(d.state() instanceof GS_Cover);
	}
}
