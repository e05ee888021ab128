package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * A stage map (cfg/map.xd; one per map type 0..3): its tile images "map/" + name + ".png" and its
 * scroll speed in px per frame.
 * Record: strings tileImages; length scrollSpeed
 */
public class MapData {
	public String[] tileImages;
	public float scrollSpeed;

	public void load(DataInputStream din, int version) throws Exception {
		tileImages = Leidian2Data.readStrings(din);
		scrollSpeed = Leidian2Data.readLength(din);
	}
}
