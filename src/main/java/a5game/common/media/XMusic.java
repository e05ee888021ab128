package a5game.common.media;

public class XMusic {
	public static void setData(String path) {
	}

	public static void play(boolean loop) {
	}

	public static void pause() {
	}
}
