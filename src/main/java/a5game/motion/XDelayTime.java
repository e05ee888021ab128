package a5game.motion;

/** Does nothing for its duration. */
public class XDelayTime extends XFiniteTimeMotion {
	public XDelayTime(float duration) {
		super(duration);
	}

	@Override
	protected void update(float t) {
	}
}
