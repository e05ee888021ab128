/*
 * Called through XMotion.notifyFinish with the ended motion and its node.
 */
package a5game.motion;

public interface XMotionDelegate {
	void onMotionFinish(XMotion motion, XMotionNode node);
}
