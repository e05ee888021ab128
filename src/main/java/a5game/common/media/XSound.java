package a5game.common.media;

import a5game.common.XTool;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

/**
 * A short sound effect from the assets, loaded once into a shared SoundPool; plays may overlap.
 * A sound that cannot be loaded is logged and stays silent.
 */
public class XSound {
	private static SoundPool pool;
	private int soundId;

	public XSound(String path) {
		try {
			synchronized (XSound.class) {
				if (pool == null)
					pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			AssetFileDescriptor afd = XTool.getActivity().getAssets().openFd(path);
			soundId = pool.load(afd, 1);
			afd.close();
		} catch (Exception e) {
			Log.w("XSound", "cannot load " + path + ": " + e);
		}
	}

	public void play() {
		play(1, 0);
	}

	public void play(int priority) {
		play(priority, 0);
	}

	/** Plays at priority, repeated loop more times (-1 forever). */
	public void play(int priority, int loop) {
		if (soundId != 0)
			pool.play(soundId, 1, 1, priority, loop, 1);
	}
}
