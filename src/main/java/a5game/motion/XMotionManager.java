package a5game.motion;

public class XMotionManager {
	public static XMotionManager sharedActionManager() {
		return null;
	}

	public void update(float dt) {
	}
}
