package a5game.common;

public class XActionEvent {
	public XActionEvent(Object source) {
	}

	public Object getSource() {
		return null;
	}
}
