/*
 * The properties motions read at start and then set: position, per-axis scale and alpha.
 */
package a5game.motion;

public interface XMotionNode {
	float getPosX();

	float getPosY();

	void setPos(float x, float y);

	float getScaleX();

	float getScaleY();

	void setScaleX(float s);

	void setScaleY(float s);

	float getAlpha();

	void setAlpha(float a);
}
