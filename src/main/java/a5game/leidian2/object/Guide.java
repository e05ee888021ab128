package a5game.leidian2.object;

import a5game.leidian2.data.GuideData;

/**
 * A tutorial hint from a GuideData: ready after its delay (frames); ids 0 and 3 wait for a second
 * delay, started by the first setState(1), before isReadyToo().
 */
public class Guide {
	public int id;
	public String str;
	int delay, delay2;
	int count, count2;
	int state;
	boolean bDead;

	public Guide(GuideData data) {
		id = data.id;
		str = data.str;
		delay = data.delay;
		delay2 = data.delay2;
	}

	public void cycle() {
		count++;
		if (state == 1)
			count2++;
	}

	public boolean isDead() {
		return bDead;
	}

	public void die() {
		bDead = true;
	}

	public boolean isReady() {
		return count >= delay;
	}

	/** State 1 starts the second delay; setting it again does not restart it. */
	public void setState(int state) {
		if (state != this.state)
			count2 = 0;
		this.state = state;
	}

	public boolean isReadyToo() {
		return state == 1 && count2 >= delay2;
	}
}
