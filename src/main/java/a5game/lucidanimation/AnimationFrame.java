package a5game.lucidanimation;

import a5game.common.Rectangle;

/** One frame of an AnimationFile: its placed pieces and its body and attack rects (from the origin). */
public class AnimationFrame {
	public Rectangle bodyRect;

	public Rectangle attackRect;

	/** { piece, dx, dy, flip } per placed piece, in drawing order. */
	short[][] parts;
}
