/*
 * Callback interface that receives a MessageBox instance through onMessageBoxClose.
 */
package a5game.common;

public interface MessageBoxDelegate {
	void onMessageBoxClose(MessageBox msgBox);
}
