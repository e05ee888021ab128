/*
 * Carries the object that fired an action; XButton passes itself here.
 */
package a5game.common;

public class XActionEvent {
	private Object source;

	public XActionEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
