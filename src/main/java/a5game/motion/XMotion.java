package a5game.motion;

public abstract class XMotion {
	public int tag = -1;

	public void setDelegate(XMotionDelegate d) {
	}
}
