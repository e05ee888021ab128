package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * An explosion graphic (cfg/blast.xd): animation "effect/" + amStr + ".am" with its images.
 */
public class BlastData {
	public String amStr;
	public String[] imageStrs;
	public int animIndex;
	public String sound; // "media/....ogg", null for none

	public void load(DataInputStream din, int version) throws Exception {
	}
}
