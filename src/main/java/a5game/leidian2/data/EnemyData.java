package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * An enemy type (cfg/enemy.xd): its animation "enemy/" + amStr + ".am" with images and white
 * hit-flash images, hp, score, explosion group, loot type and its guns (parallel arrays, one entry
 * per gun).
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
	}
}
