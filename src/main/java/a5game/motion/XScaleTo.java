package a5game.motion;

/** Scales the node from its scale at start to (scaleX, scaleY). */
public class XScaleTo extends XFiniteTimeMotion {
	float sx, sy, startX, startY;

	public XScaleTo(float duration, float scaleX, float scaleY) {
		super(duration);
		sx = scaleX;
		sy = scaleY;
	}

	@Override
	protected void start(XMotionNode target, XMotion root) {
		super.start(target, root);
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(startX + (sx - startX) * t);
		target.setScaleY(startY + (sy - startY) * t);
	}
}
