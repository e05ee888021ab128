package a5game.motion;

public class XSequence extends XFiniteTimeMotion {
	public XSequence(XFiniteTimeMotion[] motions) {
	}
}
