package a5game.motion;

public class XMoveBy   extends XFiniteTimeMotion {
	public XMoveBy(float duration, float dx, float dy) {
	}
}
