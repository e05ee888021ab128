package a5game.motion;

/**
 * A bare motion target: position, scale and alpha, which the motions animate. XSprite builds on it.
 */
public class XDefaultMotionNode implements XMotionNode {
	protected float posX, posY;
	protected float scaleX = 1, scaleY = 1;
	protected float alpha = 1;

	public XDefaultMotionNode() {
	}

	/** Back to position (0,0), scale 1 and alpha 1, with every motion of the node stopped. */
	public void reset() {
		stopAllMotions();
		posX = posY = 0;
		scaleX = scaleY = 1;
		alpha = 1;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getAlpha() {
		return alpha;
	}

	/** 0..1; a node's alpha multiplies into its children's when drawn. */
	public void setAlpha(float a) {
		alpha = a;
	}

	/** Starts m on this node; a motion already running on this node is left running as it is. */
	public void runMotion(XMotion m) {
		XMotionManager.sharedActionManager().addMotion(m, this);
	}

	/** Stops every motion of this node without calling their delegates. */
	public void stopAllMotions() {
		XMotionManager.sharedActionManager().removeAllMotionsFromNode(this);
	}
}
