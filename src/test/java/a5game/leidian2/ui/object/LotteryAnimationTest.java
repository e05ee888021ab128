package a5game.leidian2.ui.object;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.gamestate.UserData;
import a5game.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryAnimationTest {

	@Test
	public void theLotteryStopsOnAPrizeAndTellsItsListener() throws Exception {
		GameDriver d = new GameDriver();
		final Object[] heard = new Object[1];
		LotteryAnimation lottery = new LotteryAnimation();
		lottery.setActionListener(e -> heard[0] = e.getSource());
		int stock = UserData.gameGold + UserData.bombNum + UserData.transNum + UserData.planeHp;
		lottery.play();
		d.frames(10);
		lottery.stop(0);
		d.until(() -> heard[0] != null, 100);
		assertSame(lottery, heard[0]);
		assertTrue(UserData.gameGold + UserData.bombNum + UserData.transNum + UserData.planeHp > stock);
	}
}
