package a5game.motion;

/** Moves the node in a straight line from its position at start to (x, y). */
public class XMoveTo extends XFiniteTimeMotion {
	float x, y, startX, startY;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		startX = target.getPosX();
		startY = target.getPosY();
	}

	@Override
	protected void update(float t) {
		target.setPos(startX + (x - startX) * t, startY + (y - startY) * t);
	}
}
