package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Buttons handled together. Every button gets each event; cycle fires their pending actions, whose
 * listeners may add or remove buttons of the group. draw shows buttons that are in no sprite tree.
 */
public class XButtonGroup {
	private Vector<XButton> buttons = new Vector<XButton>();

	public XButtonGroup() {
	}

	public void addButton(XButton b) {
		buttons.addElement(b);
	}

	public void removeButton(XButton b) {
		buttons.removeElement(b);
	}

	public void removeAllButton() {
		buttons.removeAllElements();
	}

	private XButton[] list() {
		return buttons.toArray(new XButton[0]);
	}

	/** True if the event fell on any of the buttons. */
	public boolean handleEvent(XMotionEvent e) {
		boolean hit = false;
		XButton[] list = list();
		for (int i = 0; i < list.length; i++)
			hit |= list[i].handleEvent(e);
		return hit;
	}

	public void cycle() {
		XButton[] list = list();
		for (int i = 0; i < list.length; i++)
			list[i].cycle();
	}

	public void draw(Canvas c, Paint p) {
		XButton[] list = list();
		for (int i = 0; i < list.length; i++)
			list[i].visit(c, p);
	}

	/** Drops the buttons, after stopping their motions. */
	public void cleanup() {
		XButton[] list = list();
		for (int i = 0; i < list.length; i++)
			list[i].cleanup();
		buttons.removeAllElements();
	}
}
