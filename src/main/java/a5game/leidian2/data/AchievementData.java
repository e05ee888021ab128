package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * An achievement (cfg/achievement.xd, ids 0..29): its type (index into AchievementPop.achTypeImgs)
 * and name; the description is not shown.
 * Record: byte type; UTF name; UTF desc
 */
public class AchievementData {
	public int type;
	public String name;

	public void load(DataInputStream din, int version) throws Exception {
		type = din.readByte();
		name = din.readUTF();
		din.readUTF(); // desc
	}
}
