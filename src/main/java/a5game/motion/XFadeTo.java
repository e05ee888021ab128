package a5game.motion;

/** Fades the node's alpha from its value at start to alpha (0..1). */
public class XFadeTo extends XFiniteTimeMotion {
	float to, from;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		to = alpha;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		from = target.getAlpha();
	}

	@Override
	protected void update(float t) {
		target.setAlpha(from + (to - from) * t);
	}
}
