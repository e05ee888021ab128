// Stand-in for the gamepad device SDK: the state of one key or stick.
package cn.cmgame.gamepad.api;

public class KeyState {
	int keyCode, keyState, xOffset, yOffset;

	/** keyState 1 is pressed; the offsets are the stick's, 0 when it rests. */
	public KeyState(int keyCode, int keyState, int xOffset, int yOffset) {
		this.keyCode = keyCode;
		this.keyState = keyState;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getKeyState() {
		return keyState;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}
}
