package a5game.motion;

public class XFadeTo   extends XFiniteTimeMotion {
	public XFadeTo(float duration, float alpha) {
	}
}
