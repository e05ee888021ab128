package a5game.motion;

/**
 * A motion with a duration in seconds; update(t) gets the progress t from 0 to 1. A duration of 0
 * ends at the first step.
 */
public abstract class XFiniteTimeMotion extends XMotion {
	protected float duration;
	protected float elapsed;

	protected XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		elapsed = 0;
	}

	@Override
	protected float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			done = true;
			update(1);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return 0;
	}

	protected abstract void update(float t);
}
