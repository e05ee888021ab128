package a5game.motion;

/**
 * Drives inner with the eased progress t^rate: rate 4 starts slow and ends fast, rate 0.25 starts
 * fast and ends slow.
 */
public class XEaseIn extends XFiniteTimeMotion {
	XFiniteTimeMotion inner;
	float rate;

	public XEaseIn(XFiniteTimeMotion inner, float rate) {
		super(inner.duration);
		this.inner = inner;
		this.rate = rate;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		inner.start(target, root);
	}

	@Override
	protected void update(float t) {
		inner.update((float) Math.pow(t, rate));
	}
}
