package a5game.common.media;

public class XSound {
	public XSound(String path) {
	}

	public void play() {
	}

	public void play(int priority) {
	}

	public void play(int priority, int loop) {
	}
}
