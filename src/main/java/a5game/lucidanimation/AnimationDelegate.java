/*
 * Callback that AnimationElement calls each time it finishes a pass of its clip.
 */
package a5game.lucidanimation;

public interface AnimationDelegate {
	void onAnimationFinish(AnimationElement anim);
}
