package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One stage's settings (cfg/stageinfo.xd), looked up by (mode, stageID): its map, its enemy
 * script "stage/" + stageFile + ".xd", the loading-screen text and the hp and attack rates of
 * enemies and bosses. The name is not shown.
 * Record: byte mode; short stageID; byte mapID; UTF stageFile; UTF name; UTF description; float
 * enemyHpRate; float bossHpRate; float enemyAttackRate; float bossAttackRate
 */
public class StageInfoData {
	public int mode; // 0 story, 1 boss, 2 endless, 3 trial
	public int stageID;
	public int mapID; // 0..3, index into Leidian2Data.mapDatas
	public String stageFile;
	public String description;
	public float enemyHpRate;
	public float bossHpRate;
	public float enemyAttackRate;
	public float bossAttackRate;

	public void load(DataInputStream din, int version) throws Exception {
		mode = din.readByte();
		stageID = din.readShort();
		mapID = din.readByte();
		stageFile = din.readUTF();
		din.readUTF(); // name
		description = din.readUTF();
		enemyHpRate = din.readFloat();
		bossHpRate = din.readFloat();
		enemyAttackRate = din.readFloat();
		bossAttackRate = din.readFloat();
	}
}
