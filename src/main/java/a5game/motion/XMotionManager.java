package a5game.motion;

import java.util.Vector;

/**
 * Holds every running motion and advances them all in update. Delegates are called during update
 * and may stop motions, run new ones or switch game states: each pass works on a snapshot, skips
 * motions stopped meanwhile and leaves motions added meanwhile to the next pass. Synchronized,
 * since motions may be run from other threads (payment callbacks).
 */
public class XMotionManager {
	private static XMotionManager instance;
	private Vector<XMotion> motions = new Vector<XMotion>();
	private int pass;

	public static synchronized XMotionManager sharedActionManager() {
		if (instance == null)
			instance = new XMotionManager();
		return instance;
	}

	/** Starts m on node, unless m already runs on node; a motion runs on one node at a time. */
	public synchronized void addMotion(XMotion m, XMotionNode node) {
		if (m.running) {
			if (m.target == node)
				return;
			motions.remove(m);
		}
		m.start(node, m);
		m.running = true;
		m.addedPass = pass;
		motions.addElement(m);
	}

	/** Stops the node's motions without calling their delegates. */
	public synchronized void removeAllMotionsFromNode(XMotionNode node) {
		for (int i = motions.size() - 1; i >= 0; i--) {
			XMotion m = motions.elementAt(i);
			if (m.target == node) {
				m.running = false;
				motions.removeElementAt(i);
			}
		}
	}

	/** Advances every motion by dt seconds; a motion that ends is removed, then its delegate is told. */
	public synchronized void update(float dt) {
		pass++;
		XMotion[] snapshot = motions.toArray(new XMotion[motions.size()]);
		for (int i = 0; i < snapshot.length; i++) {
			XMotion m = snapshot[i];
			if (!m.running || m.addedPass == pass)
				continue;
			int id = m.runId;
			m.step(dt);
			if (m.done && m.running && m.runId == id) {
				m.running = false;
				motions.remove(m);
				m.notifyFinish();
			}
		}
	}
}
