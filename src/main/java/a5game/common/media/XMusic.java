package a5game.common.media;

import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The one background track, from the assets. setData switches to a track without starting it;
 * play starts or resumes it; pause holds it where it is. A track that cannot be opened (as under
 * Robolectric, whose MediaPlayer knows no data) is logged and stays silent.
 */
public class XMusic {
	private static MediaPlayer player;

	public static synchronized void setData(String path) {
		if (player != null) {
			player.release();
			player = null;
		}
		try {
			AssetFileDescriptor afd = XTool.getActivity().getAssets().openFd(path);
			MediaPlayer mp = new MediaPlayer();
			try {
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			mp.prepare();
			player = mp;
		} catch (Exception e) {
			Log.w("XMusic", "cannot play " + path + ": " + e);
		}
	}

	/** Starts only while the player has the music on (UserData.soundOn 1). */
	public static synchronized void play(boolean loop) {
		if (player != null && UserData.soundOn == 1) {
			player.setLooping(loop);
			player.start();
		}
	}

	public static synchronized void pause() {
		if (player != null && player.isPlaying())
			player.pause();
	}
}
