package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * An enemy type (cfg/enemy.xd): its animation "enemy/" + amStr + ".am" with images and white
 * hit-flash images, hp, score, explosion group, loot type and its guns (parallel arrays, one entry
 * per gun).
 * Record: UTF amStr; strings imageStrs; strings whiteImageStrs; byte animIndex; int hp; int score;
 * short destroyBlastType; short lootType; short guns, each: short bulletID; short firstDelay; short
 * fireInterval; byte bulletCount; float spreadDeg; length bulletSpeed; bool bAim
 */
public class EnemyData {
	public String amStr;
	public String[] imageStrs;
	public String[] whiteImageStrs;
	public int animIndex;
	public int hp;
	public int score;
	public int destroyBlastType; // -1 none
	public int lootType; // -1 none
	public int[] bulletIDs; // bulletDatas indices
	public int[] firstDelays; // frames
	public int[] fireIntervals; // frames
	public int[] bulletCounts; // bullets per shot
	public float[] spreadDegs;
	public float[] bulletSpeeds;
	public boolean[] bAims; // aimed at the plane

	public void load(DataInputStream din, int version) throws Exception {
		amStr = din.readUTF();
		imageStrs = Leidian2Data.readStrings(din);
		whiteImageStrs = Leidian2Data.readStrings(din);
		animIndex = din.readByte();
		hp = din.readInt();
		score = din.readInt();
		destroyBlastType = din.readShort();
		lootType = din.readShort();
		int n = din.readShort();
		bulletIDs = new int[n];
		firstDelays = new int[n];
		fireIntervals = new int[n];
		bulletCounts = new int[n];
		spreadDegs = new float[n];
		bulletSpeeds = new float[n];
		bAims = new boolean[n];
		for (int i = 0; i < n; i++) {
			bulletIDs[i] = din.readShort();
			firstDelays[i] = din.readShort();
			fireIntervals[i] = din.readShort();
			bulletCounts[i] = din.readByte();
			spreadDegs[i] = din.readFloat();
			bulletSpeeds[i] = Leidian2Data.readLength(din);
			bAims[i] = din.readBoolean();
		}
	}
}
