// Stand-in for the gamepad device SDK. No device stands behind it: deliver() hands pad input
// to the game the way the device would.
package cn.cmgame.gamepad.api;

import android.app.Activity;

public class Gamepad {
	public interface GamepadConnectionListener {
		/** 10000 connected, 10001 lost, 10003 failed. */
		public void onConnectionState(int state);
	}

	public interface GamepadCallback {
		public void onReceiveData(KeyState[] state);
	}

	static GamepadConnectionListener listener;
	static GamepadCallback callback;
	static boolean connected;

	public static void initGamepad(Activity activity) {
	}

	public static void setConnectionListener(GamepadConnectionListener l) {
		listener = l;
	}

	public static void setGamepadCallback(GamepadCallback cb) {
		callback = cb;
	}

	/** Hands the keys to the game's callback; the first input reports the pad as connected. */
	public static void deliver(KeyState[] keys) {
		if (!connected && listener != null) {
			connected = true;
			listener.onConnectionState(10000);
		}
		if (callback != null)
			callback.onReceiveData(keys);
	}
}
