package a5game.motion;

public class XLabel extends XSprite {
	public XLabel(String text, int fontSize) {
	}

	public XLabel(String text, int fontSize, int anchor) {
	}

	public void setString(String s) {
	}

	public void setColor(int argb) {
	}

	public void setLineSpace(int px) {
	}

	public void setMaxWidth(int w) {
	}
}
