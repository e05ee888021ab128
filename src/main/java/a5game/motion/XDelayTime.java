package a5game.motion;

public class XDelayTime extends XFiniteTimeMotion {
	public XDelayTime(float duration) {
	}
}
