package a5game.motion;

/**
 * A timed change of a node's properties, run with XMotionNode.runMotion and advanced by
 * XMotionManager. When it ends its delegate (read at that moment) gets the node runMotion was
 * called on, also for the parts of an XSequence or XEaseIn.
 */
public abstract class XMotion {
	public int tag = -1;
	protected XMotionDelegate delegate;
	/** The node the motion runs on (the outermost motion's node for parts). */
	protected XMotionNode target;
	/** The outermost motion, the one XMotionManager holds. */
	protected XMotion root;
	protected boolean done;
	/** Set while XMotionManager holds the motion. */
	boolean running;
	/** Bumped by each start, so a composite can tell that a delegate restarted it. */
	int runId;
	/** XMotionManager's pass in which the motion was added; it is not stepped in that pass. */
	int addedPass;

	public void setDelegate(XMotionDelegate d) {
		delegate = d;
	}

	/** (Re)starts the motion on target, capturing the start values anew. */
	protected void start(XMotionNode target, XMotion root) {
		this.target = target;
		this.root = root;
		done = false;
		runId++;
	}

	/** Advances by dt seconds; once the motion is done, returns the time left over. */
	protected abstract float step(float dt);

	protected void notifyFinish() {
		XMotionDelegate d = delegate;
		if (d != null)
			d.onMotionFinish(this, target);
	}

	/**
	 * Tells a part's delegate that the part ended; false if that delegate stopped or restarted the
	 * outermost motion or this one, which must then not go on.
	 */
	boolean notifyPartFinish(XMotion part) {
		int id = runId, rootId = root.runId;
		part.notifyFinish();
		return id == runId && rootId == root.runId && root.running;
	}
}
