// Stand-in for the maker's platform library (menus): one menu entry and its command.
package com.a5game.lib.menu;

public class A5Menu {
	public interface Cmd {
		public void action();
	}

	Cmd cmd;

	public A5Menu(Cmd cmd) {
		this.cmd = cmd;
	}

	public Cmd getCmd() {
		return cmd;
	}
}
