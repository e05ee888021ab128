package a5game.leidian2.updata_cu;

/**
 * Text metrics of one font size, for laying out message text (Utilities.font20).
 */
public class Font {

	public Font(int size) {
	}

	public int stringWidth(String str) {
		return 0;
	}
}
