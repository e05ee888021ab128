package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * A stage map (cfg/map.xd; one per map type 0..3): its tile images "map/" + name + ".png" and its
 * scroll speed in px per frame.
 */
public class MapData {
	public String[] tileImages;
	public float scrollSpeed;

	public void load(DataInputStream din, int version) throws Exception {
	}
}
