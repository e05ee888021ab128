package a5game.motion;

public class XDefaultMotionNode implements XMotionNode {
	public XDefaultMotionNode() {
	}

	public void reset() {
	}

	public float getPosX() {
		return 0;
	}

	public float getPosY() {
		return 0;
	}

	public void setPos(float x, float y) {
	}

	public void setPosX(float x) {
	}

	public void setPosY(float y) {
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScale(float s) {
	}

	public void setScaleX(float s) {
	}

	public void setScaleY(float s) {
	}

	public float getAlpha() {
		return 0;
	}

	public void setAlpha(float a) {
	}

	public void runMotion(XMotion m) {
	}

	public void stopAllMotions() {
	}
}
