package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * An achievement (cfg/achievement.xd, ids 0..29): its type (index into AchievementPop.achTypeImgs),
 * name and description.
 * Record: byte type; UTF name; UTF desc
 */
public class AchievementData {
	public int type;
	public String name;
	public String desc;

	public void load(DataInputStream din, int version) throws Exception {
		type = din.readByte();
		name = din.readUTF();
		desc = din.readUTF();
	}
}
