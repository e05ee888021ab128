package a5game.resmanager;

public class ResManager {
	public static ResManager sharedInstance() {
		return null;
	}

	public void cleanUp() {
	}

	public void loadRes(int type, String path) {
	}

	public Object getRes(String path) {
		return null;
	}
}
