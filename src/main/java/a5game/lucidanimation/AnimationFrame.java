package a5game.lucidanimation;

import a5game.common.Rectangle;

public class AnimationFrame {
	public Rectangle bodyRect;

	public Rectangle attackRect;
}
