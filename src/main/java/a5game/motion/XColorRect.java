package a5game.motion;

public class XColorRect extends XSprite {
	public XColorRect(int x, int y, int width, int height, int color) {
	}
}
