/*
 * Lets a game take Android key-down events, returning a boolean result.
 */
package a5game.client;

public interface A5Game {
	boolean handleKeyDown(int keyCode, android.view.KeyEvent keyEvent);
}
