package a5game.motion;

/** Moves the node by (dx, dy) from its position at start. */
public class XMoveBy extends XFiniteTimeMotion {
	float dx, dy, startX, startY;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		startX = target.getPosX();
		startY = target.getPosY();
	}

	@Override
	protected void update(float t) {
		target.setPos(startX + dx * t, startY + dy * t);
	}
}
