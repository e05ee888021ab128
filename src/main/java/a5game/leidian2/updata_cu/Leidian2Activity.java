/*
 * Hosts the game. onCreate builds a full-screen frame holding the game surface view, starts the
 * A5Lib and gamepad libraries and records the app version, and each lifecycle callback is
 * forwarded to A5Lib. The static instance set in the constructor lets other code reach the
 * activity. Key presses go to the game object first, pausing the activity pauses the game, and
 * exit ends the whole process.
 */
package a5game.leidian2.updata_cu;

import a5game.common.XTool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.cmgame.gamepad.api.Gamepad;

import com.a5game.lib.A5Lib;

public class Leidian2Activity extends Activity {

	private static Leidian2Activity instance = null;
	private static Leidian2View gameView;
	private static FrameLayout frameLayout;

	private boolean bExited = false;

	public Leidian2Activity() {
		// instance is set at construction, before onCreate, so getInstance already returns this
		// activity while it is being set up.
		instance = this;
	}

	protected void onStart() {
		super.onStart();

		A5Lib.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        Log.v("Activity", "----------On Create Called");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		/*
		 * 设定显示Activity
		 */
		frameLayout = new FrameLayout(this);
		setContentView(frameLayout);
		gameView = new Leidian2View(this);
		// The game object itself is created later, when this view's surface is created.
		frameLayout.addView(gameView);
		/*
		 * 初始化A5Lib
		 */
		A5Lib.onCreate(this);
		/*
		 * 初始化手柄
		 */
		Gamepad.initGamepad(this);
		/*
		 * 设置链接监听
		 */
		Gamepad.setConnectionListener(new Gamepad.GamepadConnectionListener() {
			@Override
			public void onConnectionState(int state) {
				// Three state codes each log a message, and any other code is ignored.
				switch (state) {
				case 10000:
					Log.e("手柄", "连接成功");
					break;
				case 10001:
					Log.e("手柄", "连接丢失");
					break;
				case 10003:
					Log.e("手柄", "连接失败");
					break;
				default:
					break;
				}
			}
		});

		// XTool.init receives the frame layout after the game view has been added to it.
		XTool.init(instance, frameLayout);
		// 取得应用版本名称和版本号
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			Leidian2Data.versionName = pinfo.versionName;
			Leidian2Data.versionCode = pinfo.versionCode;
		} catch (Exception e) {
			// On failure the version fields keep their previous values.
			e.printStackTrace();
		}
	}

	static public Leidian2Activity getInstance() {
		return instance;
	}

	protected void onStop() {
		super.onStop();

		A5Lib.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();

		A5Lib.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.v("Activity", "----------On Resume Called");
		super.onResume();
		A5Lib.onResume();
	}

	@Override
	protected void onPause() {
		Log.v("Activity", "----------On Pause Called");
		super.onPause();
		A5Lib.onPause();
		// The game loop keeps running while paused but only draws the pause label until a tap
		// resumes it.
		if (Leidian2View.leidian2game != null)
			Leidian2View.leidian2game.pause();
	}

	/** 退出游戏 */
	public final void exit() {
		// The flag makes the shutdown run once. finish is attempted unless the activity is already
		// finishing, and then the process is killed outright.
		if (!bExited) {
			bExited = true;
			if (!isFinishing())
				try {
					finish();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = true;
		// 记录键值
		Log.v("KeyCode", String.valueOf(keyCode));
		// Without a game every key goes unhandled. If the game declines a key, Back opens the
		// A5Lib exit menu and counts as handled, while other keys get the default Activity
		// handling.
		if (Leidian2View.leidian2game == null)
			bHandled = false;
		else if (!Leidian2View.leidian2game.handleKeyDown(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				A5Lib.A5Menu.exitGame();
			} else
				bHandled = super.onKeyDown(keyCode, event);
		}

		return bHandled;
	}

	/**
	 * 链接到URL
	 * 
	 * @param url地址
	 */
	public final void gotoURL(String url) {
		try {
			// Errors from starting the viewer, such as no installed app that can open the link,
			// are only printed.
			platformRequest(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 基于Intent机制打开指定url链接
	 * 
	 * @param URL
	 *            地址
	 * @return true
	 */
	public final boolean platformRequest(String URL) {
		Uri uri = Uri.parse(URL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// Returns true whenever startActivity returns; a failure reaches the caller as an
		// exception.
		startActivity(intent);
		return true;
	}
}
