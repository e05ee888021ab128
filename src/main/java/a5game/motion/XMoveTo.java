package a5game.motion;

/** Moves the node in a straight line from its position at start to (x, y). */
public class XMoveTo extends XMoveBy {
	float x, y;

	public XMoveTo(float duration, float x, float y) {
		super(duration, 0, 0);
		this.x = x;
		this.y = y;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		dx = x - startX;
		dy = y - startY;
	}
}
