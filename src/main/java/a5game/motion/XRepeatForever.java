package a5game.motion;

public class XRepeatForever extends XMotion {
	public XRepeatForever(XFiniteTimeMotion inner) {
	}
}
