package a5game.leidian2.object;

import a5game.leidian2.data.GuideData;

/**
 * A tutorial hint from a GuideData: ready after its delay; ids 0 and 3 wait for a second delay,
 * started by the first setState(1), before isReadyToo().
 */
public class Guide {
	public int id;
	public String str;

	public Guide(GuideData data) {
	}

	public void cycle() {
	}

	public boolean isDead() {
		return false;
	}

	public void die() {
	}

	public boolean isReady() {
		return false;
	}

	public void setState(int state) {
	}

	public boolean isReadyToo() {
		return false;
	}
}
