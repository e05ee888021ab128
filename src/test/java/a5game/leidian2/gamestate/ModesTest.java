package a5game.leidian2.gamestate;

import static a5game.leidian2.gamestate.StoryStageTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.MessageBox;
import a5game.leidian2.rankinglist.JsonAnalyticForList;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.rankserver.RankServer;
import a5game.start.GameDriver;

import android.view.KeyEvent;

import com.a5game.lib.A5Lib;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Boss mode, endless mode with its count and ranking, and the community's score (the community's
 * challenge start is in MenuJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {

	/** The open message box on top, or null. */
	static MessageBox top() {
		Vector<?> boxes = (Vector<?>) GameDriver.get(Utilities.class, null, "messageBoxes");
		for (int i = boxes.size() - 1; i >= 0; i--)
			if (!((MessageBox) boxes.get(i)).isClosed())
				return (MessageBox) boxes.get(i);
		return null;
	}

	/** The main menu of a save with stageNext stages cleared; today's login award taken. */
	static GameDriver menu(int stageNext) throws Exception {
		GameDriver d = new GameDriver();
		UserData.loginTime = System.currentTimeMillis();
		UserData.stageNext = stageNext;
		d.frames(160);
		d.tap(240, 400);
		d.frames(40);
		if (stageNext > 0) { // the note that boss mode is open
			assertFalse(Utilities.isMessageClosed());
			d.tap(240, 600);
		}
		d.frames(10);
		return d;
	}

	/** Pages through the activation offer and presses OK, the billing stand-in answering paid or not. */
	static void payActivation(GameDriver d, boolean paid) throws Exception {
		assertTrue(top() instanceof BuyMustMessageBox);
		d.tap(335, 667);
		d.tap(335, 667);
		A5Lib.A5Pay.payResult = paid ? 1 : 0;
		d.tap(240, 540);
		A5Lib.A5Pay.payResult = 0;
		assertEquals(paid, UserData.bBuyMust);
		assertSame(MessageBox.class, top().getClass()); // bought, or "购买失败"
		d.tap(240, 400);
		d.frames(10);
	}

	@Test
	public void bossModeWinRaisesTheTierAndSubmitsTheScore() throws Exception {
		GameDriver d = menu(2); // bosses 0 and 1 reached
		UserData.bossModeClass[1] = 1; // boss 1 tier 0 beaten
		UserData.planeLevel = UserData.wingmanLevel = 5; // upgraded with crystals
		d.tap(136, 440);
		GS_Stage stage = (GS_Stage) d.state();
		d.tap(280, 177); // boss 2: not reached
		d.tap(436, 118); // boss 1 tier 2: tier 1 not beaten
		assertSame(stage, d.state());
		assertNull(top());
		// not activated: the activation offer first; unpaid, the player stays
		d.tap(280, 59);
		payActivation(d, false);
		assertSame(stage, d.state());
		d.tap(280, 59);
		payActivation(d, true);
		assertEquals(1, UserData.stageMode);
		assertEquals(0, UserData.bossStageID);
		play(d);

		// follow the boss; the shield offer (none left at the warning) is refused
		int offers = 0;
		for (int f = 0; f < 4000 && !(d.state() instanceof GS_Stage); f += 10) {
			GS_Game g = GS_Game.instance;
			if (top() != null && top().tag == 100) {
				d.tap(145, 470); // "upload?" yes
			} else if (g != null && g.state == 4) {
				offers++;
				d.tap(240, 490);
				assertSame(MessageBox.class, top().getClass()); // "购买失败"
				assertTrue(g.state != 4);
				d.tap(240, 400);
			} else if (g != null && g.state == 0 && g.boss != null) {
				float x = g.boss.posX;
				d.down(g.plane.posX, g.plane.posY);
				d.frame();
				d.move(x, 650);
				d.frame();
				d.up(x, 650);
			}
			d.frames(10);
		}
		assertTrue(d.state() instanceof GS_Stage);
		assertTrue(offers > 0);
		assertEquals("11527", A5Lib.A5Community.lastScore.leaderboardId);
		assertEquals(GS_Game.gameScore, A5Lib.A5Community.lastScore.score);
		assertTrue(GS_Game.gameScore > 0);
		UserData.bossModeClass[0] = 0;
		UserData.LoadGameData();
		assertEquals(1, UserData.bossModeClass[0]);

		// tier 1 is open now; quitting it also comes back here
		d.tap(358, 59);
		assertEquals(1, UserData.bossStageID);
		play(d);
		d.tap(460, 20);
		d.tap(240, 350);
		d.until(() -> d.state() instanceof GS_Stage || top() != null, 300);
		if (top() != null)
			d.tap(330, 470); // "upload?" no
		d.until(() -> d.state() instanceof GS_Stage, 300);
	}

	/** Go on GS_Peek, play endless until the one hit; the revive refused, the community's upload declined. */
	static GS_EndlessCount endlessRun(GameDriver d) {
		d.tap(240, 520);
		return playToCount(d, false);
	}

	/** Plays the endless stage on its way in until the one hit; the revive refused, the community's upload as given. */
	static GS_EndlessCount playToCount(GameDriver d, boolean upload) {
		play(d);
		d.until(() -> GS_Game.instance.state == 4, 6000);
		d.tap(240, 490);
		d.tap(240, 400);
		d.until(() -> top() != null && top().tag == 100, 100);
		d.tap(upload ? 145 : 330, 470);
		d.until(() -> d.state() instanceof GS_EndlessCount, 300);
		d.frame(); // the name field is posted
		return (GS_EndlessCount) d.state();
	}

	@Test
	public void endlessRunEndsOnItsCountAndTheScoreGoesToTheRanking() throws Exception {
		GameDriver d = menu(1);
		d.tap(344, 440);
		payActivation(d, true);
		assertEquals(2, UserData.stageMode);
		assertTrue(d.state() instanceof GS_Peek);
		GS_EndlessCount count = endlessRun(d);
		assertNull(A5Lib.A5Community.lastScore);
		assertTrue(count.newTopScore.getVisible());
		int score = count.ur.getTopScore();
		assertTrue(score > 0);

		// upgrading comes back to the same count
		d.tap(240, 600);
		assertTrue(d.state() instanceof GS_Update);
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(2);
		count = (GS_EndlessCount) d.state();
		assertEquals(score, count.ur.getTopScore());

		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// rank.url is read once a sandbox, when its first driver loads the class: set the value
		Field url = JsonAnalyticForList.class.getDeclaredField("strGetScoreByUid");
		url.setAccessible(true);
		url.set(null, "http://127.0.0.1:" + port + "/rank.d?a=getScoreByUid");
		File data = File.createTempFile("ranks", ".txt");
		HttpServer server = RankServer.start(port, data);
		try {
			d.type("Ace");
			d.tap(252, 548);
			d.until(() -> d.state() instanceof GS_RankingList, 70);
		} finally {
			server.stop(0);
		}
		assertTrue(new String(Files.readAllBytes(data.toPath()), "UTF-8").matches("2\t5a1e5a1e5a1e5a1e\t" + score + "\t\\d+\tAce\n"));
		data.delete();
		UserData.endlessTopScore = 0;
		UserData.endlsUserName = "";
		UserData.LoadGameData();
		assertEquals(score, UserData.endlessTopScore);
		assertEquals("Ace", UserData.endlsUserName);
		d.tap(45, 22);
		assertTrue(d.state() instanceof GS_Peek);

		// the next run is a community challenge: its score, uploaded, goes to the challenge and
		// not to the leaderboard; then, the server down: "upload failed", and the player stays
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(10);
		d.tap(90, 528);
		count = playToCount(d, true);
		assertNull(A5Lib.A5Community.lastScore);
		assertFalse(Leidian2Game.challenge);
		d.tap(252, 548);
		d.frames(70);
		assertSame(count, d.state());
		assertTrue(count.upfallTishi.getVisible());
	}
}
