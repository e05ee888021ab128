/*
 * Receives XButton clicks, called from the button's cycle rather than during touch handling.
 */
package a5game.common;

public interface XActionListener {
	void actionPerformed(XActionEvent e);
}
