package a5game.motion;

public class XEaseIn   extends XFiniteTimeMotion {
	public XEaseIn(XFiniteTimeMotion inner, float rate) {
	}
}
