package a5game.lucidanimation;

public class AnimationFile {
	public AnimationFile() {
	}

	public void load(String path) {
	}

	public AnimationFrame getFrame(int index) {
		return null;
	}
}
