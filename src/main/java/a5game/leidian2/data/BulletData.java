package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * A bullet type (cfg/bullet.xd): animation "bullet/" + amStr + ".am" with its images, kind,
 * damage, speed and the hit spark group.
 * Record: UTF amStr; strings imageStrs; byte animIndex; byte kind; int attack; length speed; short
 * hitBlastType
 */
public class BulletData {
	public static final byte KIND_FOLLOW = 1;
	public static final byte KIND_AIM = 2;
	public static final byte KIND_LASER = 3;

	public String amStr;
	public String[] imageStrs;
	public int animIndex;
	public byte kind; // 0 flies straight; else one of the KIND_ values
	public int attack;
	public float speed; // px per frame
	public int hitBlastType; // blastGroupDatas row, -1 none

	public void load(DataInputStream din, int version) throws Exception {
		amStr = din.readUTF();
		imageStrs = Leidian2Data.readStrings(din);
		animIndex = din.readByte();
		kind = din.readByte();
		attack = din.readInt();
		speed = Leidian2Data.readLength(din);
		hitBlastType = din.readShort();
	}
}
