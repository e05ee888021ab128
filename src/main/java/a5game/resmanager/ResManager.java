package a5game.resmanager;

import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;

import java.util.Hashtable;

/**
 * A cache of the current game state's resources by asset path: type 1 an image (Bitmap), type 2 an
 * animation file (AnimationFile). cleanUp only drops the references, since the previous state may
 * still draw its bitmaps during a transition.
 */
public class ResManager {
	private static ResManager instance;
	private Hashtable<String, Object> res = new Hashtable<String, Object>();

	public static synchronized ResManager sharedInstance() {
		if (instance == null)
			instance = new ResManager();
		return instance;
	}

	public void cleanUp() {
		res.clear();
	}

	/** Loads path unless it is already loaded. */
	public synchronized void loadRes(int type, String path) {
		if (res.containsKey(path))
			return;
		if (type == 2) {
			AnimationFile af = new AnimationFile();
			af.load(path);
			res.put(path, af);
		} else if (type == 1) {
			res.put(path, XTool.createImage(path));
		}
	}

	/** The resource at path, loaded now (by its extension: .am or image) if it is not yet. */
	public Object getRes(String path) {
		loadRes(path.endsWith(".am") ? 2 : 1, path);
		return res.get(path);
	}
}
