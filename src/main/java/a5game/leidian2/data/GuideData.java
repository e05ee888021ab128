package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * A tutorial hint (cfg/guide.xd): its id (0, 3 wait for an upgrade item, 1 bomb, 2 shield, other
 * text only), text and two delays in frames.
 * Record: byte id; UTF str; short delay; short delay2
 */
public class GuideData {
	public int id;
	public String str;
	public int delay;
	public int delay2;

	public void load(DataInputStream din, int version) throws Exception {
		id = din.readByte();
		str = din.readUTF();
		delay = din.readShort();
		delay2 = din.readShort();
	}
}
