package a5game.start;

import static org.robolectric.Shadows.shadowOf;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Activity;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Leidian2View;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Runs the real Leidian2Activity as a phone would, one game frame at a time. The phone's part:
 * a 480x800 window, a surface whose holder hands out a Canvas on a bitmap, surfaceCreated and
 * surfaceChanged, touches, keys, typing, gamepad input, pause and resume. The game's own loop
 * thread is held at its first step, and frame() does what one pass of its loop does, so a run
 * is the same every time. A test class that uses it carries
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * &#64;Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
 * &#64;GraphicsMode(GraphicsMode.Mode.NATIVE)
 * </pre>
 */
public class GameDriver {
	public static final String SCREEN = "w480dp-h800dp";
	/** One pass of the game loop. */
	public static final long FRAME_MS = 33;

	private static GameDriver last;

	public final ActivityController<Leidian2Activity> controller;
	public final Leidian2Activity activity;
	public final Leidian2View view;
	public final Leidian2Game game;
	/** Wall-clock milliseconds a frame takes at least; 0 runs frames as fast as they go. */
	public long pace;
	public int frameCount;

	private final Holder holder;
	private final Thread loop;
	private final CountDownLatch release = new CountDownLatch(1);
	private long downTime;
	private boolean closed;

	/** Launches the activity, creates its surface and holds the game's loop thread. */
	public GameDriver() throws InterruptedException {
		if (last != null)
			last.close();
		reset();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5a1e5a1e5a1e5a1e");
		controller = Robolectric.buildActivity(Leidian2Activity.class).setup();
		activity = controller.get();
		view = (Leidian2View) get(Leidian2Activity.class, null, "gameView");
		holder = (Holder) view.getHolder();

		// The loop's first step, Common.processTouchEvent, locks the touch queue: a daemon thread
		// holds that lock until close(), and the test gets a fresh queue.
		final Vector<?> queue = (Vector<?>) get(Common.class, null, "xMotionEventSet");
		final CountDownLatch held = new CountDownLatch(1);
		Thread blocker = new Thread("loop blocker") {
			public void run() {
				synchronized (queue) {
					held.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
					}
				}
			}
		};
		blocker.setDaemon(true);
		blocker.start();
		held.await();

		surfaceCreated();
		game = Leidian2View.leidian2game;
		loop = (Thread) get(Leidian2Game.class, game, "thread");
		while (loop.getState() != Thread.State.BLOCKED)
			Thread.sleep(1);
		set(Common.class, null, "xMotionEventSet", new Vector<XMotionEvent>());
		idle();
		last = this;
	}

	/**
	 * Resets the statics that outlive a test in Robolectric's shared sandbox: every non-final
	 * static field of the game's and the stand-ins' classes (target/classes) goes back to the value
	 * it had when the first driver of this sandbox started; arrays and lists are copied.
	 */
	static void reset() {
		if (statics == null) {
			statics = new HashMap<Field, Object>();
			File root;
			try {
				root = new File(Leidian2Activity.class.getResource("Leidian2Activity.class").toURI());
			} catch (java.net.URISyntaxException e) {
				throw new IllegalStateException(e);
			}
			for (String s : Leidian2Activity.class.getName().split("\\."))
				root = root.getParentFile();
			scan(root, root.getPath().length() + 1);
		}
		for (Map.Entry<Field, Object> e : statics.entrySet())
			try {
				e.getKey().set(null, copy(e.getValue()));
			} catch (IllegalAccessException x) {
				throw new IllegalStateException(x);
			}
		set(XTool.class, null, "random", new Random(1));
	}

	private static Map<Field, Object> statics;

	private static void scan(File dir, int rootLength) {
		for (File f : dir.listFiles()) {
			String path = f.getPath();
			if (f.isDirectory()) {
				scan(f, rootLength);
			} else if (path.endsWith(".class")) {
				try {
					Class<?> c = Class.forName(path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.'),
							false, GameDriver.class.getClassLoader());
					for (Field field : c.getDeclaredFields()) {
						int m = field.getModifiers();
						if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.isSynthetic()) {
							field.setAccessible(true);
							statics.put(field, copy(field.get(null)));
						}
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static Object copy(Object v) {
		if (v instanceof Vector)
			return new Vector<Object>((Vector<?>) v);
		if (v instanceof ArrayList)
			return new ArrayList<Object>((ArrayList<?>) v);
		if (v == null || !v.getClass().isArray())
			return v;
		int n = Array.getLength(v);
		Object c = Array.newInstance(v.getClass().getComponentType(), n);
		for (int i = 0; i < n; i++)
			Array.set(c, i, copy(Array.get(v, i)));
		return c;
	}

	/** The system creates the surface, then reports its size. */
	private void surfaceCreated() {
		holder.created = true;
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceChanged(holder, PixelFormat.RGBA_8888, holder.bitmap.getWidth(), holder.bitmap.getHeight());
	}

	/** One pass of Leidian2Game.run, then the UI thread's pending work. */
	public void frame() {
		long begin = System.currentTimeMillis();
		boolean paused = game.isPause();
		Common.processTouchEvent();
		game.handleEvent();
		if (!paused) {
			KeyState[] keys = (KeyState[]) get(Leidian2Game.class, game, "state");
			set(Leidian2Game.class, game, "state", null);
			if (keys != null)
				game.handlershoubing(keys);
			game.cycle();
		}
		Canvas canvas = holder.lockCanvas(view.dirtyRect);
		if (canvas != null) {
			canvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
			canvas.drawColor(Color.BLACK);
			if (paused)
				game.drawPause(canvas);
			else
				game.draw(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
		frameCount++;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		long rest = pace - (System.currentTimeMillis() - begin);
		if (rest > 0)
			try {
				Thread.sleep(rest);
			} catch (InterruptedException e) {
			}
	}

	public void frames(int n) {
		for (int i = 0; i < n && !finished(); i++)
			frame();
	}

	/** Runs frames until the condition holds; fails after max frames. */
	public void until(BooleanSupplier condition, int max) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == max)
				throw new AssertionError("not reached in " + max + " frames; state " + name(state()));
			frame();
		}
	}

	/** Runs the main looper's due work (Handler posts, runOnUiThread). */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- touches, in game coordinates, queued as Leidian2View.onTouchEvent queues them; the
	// event time is Robolectric's clock, which each frame moves on by FRAME_MS

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, Common.convertToTargetX(x), Common.convertToTargetY(y), 0);
		Common.addMotionEvent(e, now);
		e.recycle();
	}

	/** Press, one frame, release, one frame. */
	public void tap(float x, float y) {
		down(x, y);
		frame();
		up(x, y);
		frame();
	}

	/** Press at the first point, move to the second over steps frames, release. */
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		down(x1, y1);
		frame();
		for (int i = 1; i <= steps; i++) {
			move(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frame();
		}
		up(x2, y2);
		frame();
	}

	/** A key press, as the system hands it to the activity; true when it was handled. */
	public boolean key(int keyCode) {
		long now = SystemClock.uptimeMillis();
		boolean handled = activity.onKeyDown(keyCode, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		idle();
		return handled;
	}

	/** Gamepad input, as the pad's SDK delivers it; the next frame hands it to the game. */
	public void pad(KeyState... keys) {
		Gamepad.deliver(keys);
	}

	/** Types text into the focused text field (the first one on the screen takes the focus). */
	public void type(String text) {
		View v = activity.getCurrentFocus();
		if (!(v instanceof EditText)) {
			v = findEditText(activity.getWindow().getDecorView());
			if (v == null)
				throw new AssertionError("no text field on the screen");
			v.requestFocus();
		}
		EditText et = (EditText) v;
		int a = Math.max(0, Math.min(et.getSelectionStart(), et.getSelectionEnd()));
		int b = Math.max(0, Math.max(et.getSelectionStart(), et.getSelectionEnd()));
		et.getText().replace(a, b, text);
		idle();
	}

	private static EditText findEditText(View v) {
		if (v instanceof EditText && v.isShown())
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText et = findEditText(((ViewGroup) v).getChildAt(i));
				if (et != null)
					return et;
			}
		return null;
	}

	/** The user leaves the app: pause, the surface goes, stop. */
	public void pause() {
		controller.pause();
		holder.created = false;
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceDestroyed(holder);
		controller.stop();
		idle();
	}

	/** The user comes back: restart, start, resume, and a new surface. */
	public void resume() {
		controller.restart().start().resume();
		surfaceCreated();
		idle();
	}

	public A5GameState state() {
		return game.getCurGameState();
	}

	public static String name(Object o) {
		return o == null ? "(changing)" : o.getClass().getSimpleName();
	}

	/** True once the activity finishes (exit menu, exit button). */
	public boolean finished() {
		return activity.isFinishing();
	}

	/** The surface as last drawn. */
	public Bitmap bitmap() {
		return holder.bitmap;
	}

	public void screenshot(File file) throws java.io.IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Ends the game's loop thread without letting it reach System.exit: the activity counts as
	 * exited already, the game pauses and stops its loop, and the thread is let go.
	 */
	public void close() throws InterruptedException {
		if (closed)
			return;
		closed = true;
		set(Leidian2Activity.class, activity, "bExited", true);
		game.pause();
		game.exit();
		release.countDown();
		loop.join(5000);
	}

	// ---- reflection on the fields that the game keeps to itself

	public static Object get(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Class<?> c, Object o, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's surface: its holder hands out a Canvas on a bitmap of the size the game fixes. */
	@Implements(SurfaceView.class)
	public static class SurfaceShadow extends ShadowSurfaceView {
		private final Holder holder = new Holder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		Bitmap bitmap;
		boolean created;

		@Override
		public void setFixedSize(int width, int height) {
			if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height)
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return created && bitmap != null ? new Canvas(bitmap) : null;
		}
	}
}
