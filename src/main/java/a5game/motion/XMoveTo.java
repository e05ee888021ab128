package a5game.motion;

public class XMoveTo   extends XFiniteTimeMotion {
	public XMoveTo(float duration, float x, float y) {
	}
}
