package a5game.motion;

/**
 * Runs its parts one after another on the same node, each taking its start values when it starts.
 * Each part's delegate is told when that part ends (with the sequence's node); time left over by a
 * part goes on into the next, so zero-length parts end in the same frame.
 */
public class XSequence extends XFiniteTimeMotion {
	XFiniteTimeMotion[] motions;
	int index;

	public XSequence(XFiniteTimeMotion[] motions) {
		super(0);
		this.motions = motions;
		for (int i = 0; i < motions.length; i++)
			duration += motions[i].duration;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		index = 0;
		if (motions.length > 0)
			motions[0].start(target, root);
	}

	@Override
	protected float step(float dt) {
		float left = dt;
		while (index < motions.length) {
			XFiniteTimeMotion m = motions[index];
			left = m.step(left);
			if (!m.done || !notifyPartFinish(m))
				return 0;
			if (++index < motions.length)
				motions[index].start(target, root);
		}
		done = true;
		return left;
	}

	@Override
	protected void update(float t) {
	}
}
