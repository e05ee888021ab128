package a5game.motion;

/** Restarts inner each time it ends; it never ends itself, only stopAllMotions or cleanup stop it. */
public class XRepeatForever extends XMotion {
	XFiniteTimeMotion inner;

	public XRepeatForever(XFiniteTimeMotion inner) {
		this.inner = inner;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		inner.start(target, root);
	}

	@Override
	protected float step(float dt) {
		inner.step(dt);
		if (inner.done && notifyPartFinish(inner))
			inner.start(target, root);
		return 0;
	}
}
