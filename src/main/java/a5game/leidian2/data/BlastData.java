package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * An explosion graphic (cfg/blast.xd): animation "effect/" + amStr + ".am" with its images.
 * Record: UTF amStr; strings imageStrs; byte animIndex; UTF sound ("" none)
 */
public class BlastData {
	public String amStr;
	public String[] imageStrs;
	public int animIndex;
	public String sound; // "media/....ogg", null for none

	public void load(DataInputStream din, int version) throws Exception {
		amStr = din.readUTF();
		imageStrs = Leidian2Data.readStrings(din);
		animIndex = din.readByte();
		sound = din.readUTF();
		if (sound.length() == 0)
			sound = null;
	}
}
