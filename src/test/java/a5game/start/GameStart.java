/*
 * Runs the game from a text script: each non-blank, non-# line is one command, turned into calls
 * on a GameDriver and then logged with the screen state it led to. Waits and drag lengths are
 * given in milliseconds and turned into frame counts with GameDriver.FRAME_MS. The loop stops at
 * the end of the script or once the driver reports the activity finished, whichever comes first.
 */
package a5game.start;

import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the game as a phone would, at about 30 frames a second, and plays the script
 * named by -Dscript (see the README). Screenshots go to -Dshots (default target/shots). It ends
 * when the script ends or the activity finishes. Surefire's default includes do not match it, so
 * plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	/**
	 * Kept in a field because say() reads its frameCount, so say() must not run before the driver
	 * is built.
	 */
	GameDriver d;

	@Test
	public void start() throws Exception {
		String script = System.getProperty("script");
		if (script == null)
			throw new IllegalArgumentException("give the script with -Dscript=FILE");
		// Made absolute so the paths logged for screenshots do not depend on the working
		// directory.
		File shots = new File(System.getProperty("shots", "target/shots")).getAbsoluteFile();
		List<String> lines = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);

		d = new GameDriver();
		d.pace = GameDriver.FRAME_MS;
		say("launched Leidian2Activity: surface " + d.bitmap().getWidth() + "x" + d.bitmap().getHeight()
				+ ", screen " + GameDriver.name(d.state()) + ", ranking at "
				+ System.getProperty("rank.url", "the game's own URL"));
		// finished() is checked before every line, so any lines left after the activity finishes
		// are skipped.
		for (int n = 0; n < lines.size() && !d.finished(); n++) {
			String line = lines.get(n).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] w = line.split("\\s+");
			// The whole line after the command word, inner spaces kept; "type hello world" gives
			// rest "hello world", which only the type command uses.
			String rest = line.substring(w[0].length()).trim();
			String done;
			if (w[0].equals("wait")) {
				// Milliseconds are rounded to whole frames, so a wait shorter than half a frame
				// runs no frame at all.
				d.frames((int) Math.round(Integer.parseInt(w[1]) / (double) GameDriver.FRAME_MS));
				done = "waited " + w[1] + " ms";
			} else if (w[0].equals("tap")) {
				d.tap(f(w[1]), f(w[2]));
				done = "tapped";
			} else if (w[0].equals("drag")) {
				// The optional sixth word is the drag time in milliseconds, 300 if missing;
				// Math.max keeps at least one frame, so even "drag ... 1" moves over one frame.
				int ms = w.length > 5 ? Integer.parseInt(w[5]) : 300;
				d.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]), Math.max(1, (int) Math.round(ms / (double) GameDriver.FRAME_MS)));
				done = "dragged";
			} else if (w[0].equals("key")) {
				// Takes a plain number or a name without its prefix, so "key BACK" looks up
				// KEYCODE_BACK.
				int code = w[1].matches("\\d+") ? Integer.parseInt(w[1]) : KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				done = d.key(code) ? "handled" : "not handled";
				d.frame();
			} else if (w[0].equals("type")) {
				d.type(rest);
				d.frame();
				done = "typed";
			} else if (w[0].equals("pad")) {
				// Arguments come in groups of four (key code, state, x offset, y offset); integer
				// division drops a trailing partial group, so 9 numbers give 2 keys and the last
				// number is ignored.
				KeyState[] keys = new KeyState[(w.length - 1) / 4];
				for (int i = 0; i < keys.length; i++)
					keys[i] = new KeyState(Integer.parseInt(w[1 + 4 * i]), Integer.parseInt(w[2 + 4 * i]),
							Integer.parseInt(w[3 + 4 * i]), Integer.parseInt(w[4 + 4 * i]));
				d.pad(keys);
				d.frame();
				done = "sent " + keys.length + " pad keys";
			} else if (w[0].equals("pause")) {
				d.pause();
				done = "paused the activity";
			} else if (w[0].equals("resume")) {
				d.resume();
				d.frame();
				done = "resumed the activity";
			} else if (w[0].equals("shot")) {
				File f = new File(shots, w[1]);
				d.screenshot(f);
				done = "screenshot " + f;
			} else {
				// n is zero-based, so n + 1 is the line number as an editor shows it.
				throw new IllegalArgumentException(script + ":" + (n + 1) + ": unknown command: " + line);
			}
			say(line + "  ->  " + done + "; screen " + GameDriver.name(d.state()));
		}
		// Says which of the two loop exits was taken.
		say(d.finished() ? "the activity finished" : "the script ended");
		d.close();
	}

	/**
	 * A word that is not a number throws NumberFormatException and ends the run.
	 */
	static float f(String s) {
		return Float.parseFloat(s);
	}

	void say(String s) {
		// The time shown is game time, frames run times the frame length, not wall-clock time.
		System.out.printf("[start %6.1fs] %s%n", d.frameCount * GameDriver.FRAME_MS / 1000f, s);
	}
}
