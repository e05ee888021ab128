package a5game.leidian2.gamestate;

import static a5game.leidian2.gamestate.ModesTest.menu;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.motion.XSprite;
import a5game.start.GameDriver;

import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens that no job test of this group reaches: reached and left as the game joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void achievementsShowTheEarnedOnesOnTwoPages() throws Exception {
		GameDriver d = menu(0);
		UserData.achievements[2] = true;
		d.tap(240, 730);
		GS_Achievement ach = (GS_Achievement) d.state();
		XSprite[] marks = (XSprite[]) field(ach, "markSprs");
		assertTrue(marks[2].getVisible());
		assertFalse(marks[3].getVisible());
		XSprite[] pages = (XSprite[]) field(ach, "pageSprites");
		XSprite pageBtn = (XSprite) field(ach, "pageBtn");
		d.tap(pageBtn.getPosX() + 10, pageBtn.getPosY() + 10);
		assertTrue(pages[1].getVisible());
		assertFalse(pages[0].getVisible());
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(2);
		assertTrue(d.state() instanceof GS_Cover);
	}
}
