package a5game.motion;

public class XScaleTo  extends XFiniteTimeMotion {
	public XScaleTo(float duration, float scaleX, float scaleY) {
	}
}
