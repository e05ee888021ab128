package a5game.lucidanimation;

import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;

import android.util.Log;

import java.io.DataInputStream;

/**
 * The pieces, frames and clips of one .am animation file. Binary, big-endian (DataInputStream):
 * <pre>
 * int version (1)
 * short pieceCount; pieceCount x { byte image; short x, y, w, h }    source rect in images[image]
 * short frameCount; frameCount x {
 *   short partCount; partCount x { short piece; short dx, dy; byte flip }
 *                               top-left of the piece from the origin; flip bit 0 = X, bit 1 = Y
 *   short bodyX, bodyY, bodyW, bodyH; short attackX, attackY, attackW, attackH }
 * short animCount; animCount x { short stepCount; stepCount x { short frame; short ticks } }
 * </pre>
 * Numbers are pixels of the 480-wide layout and are scaled by Common.imageScale on loading, as
 * XTool.createImage scales the images. Ticks are game frames (about 33 ms). Shared, read-only after
 * load.
 */
public class AnimationFile {
	byte[] pieceImage;
	short[][] pieceRect;
	AnimationFrame[] frames;
	short[][] animFrames;
	short[][] animTicks;

	public AnimationFile() {
	}

	/** Reads path from the assets; a missing or broken file gives one empty frame in one clip. */
	public void load(String path) {
		DataInputStream in = null;
		try {
			in = XTool.getXdFileDataInput(path);
			float s = Common.imageScale > 0 ? Common.imageScale : 1;
			in.readInt();
			int n = in.readShort();
			pieceImage = new byte[n];
			pieceRect = new short[n][];
			for (int i = 0; i < n; i++) {
				pieceImage[i] = in.readByte();
				pieceRect[i] = readShorts(in, 4, s);
			}
			n = in.readShort();
			frames = new AnimationFrame[n];
			for (int i = 0; i < n; i++) {
				AnimationFrame f = frames[i] = new AnimationFrame();
				int parts = in.readShort();
				f.parts = new short[parts][];
				for (int j = 0; j < parts; j++) {
					short piece = in.readShort();
					short[] xy = readShorts(in, 2, s);
					f.parts[j] = new short[] { piece, xy[0], xy[1], in.readByte() };
				}
				f.bodyRect = readRect(in, s);
				f.attackRect = readRect(in, s);
			}
			n = in.readShort();
			animFrames = new short[n][];
			animTicks = new short[n][];
			for (int i = 0; i < n; i++) {
				int steps = in.readShort();
				animFrames[i] = new short[steps];
				animTicks[i] = new short[steps];
				for (int j = 0; j < steps; j++) {
					animFrames[i][j] = in.readShort();
					animTicks[i][j] = in.readShort();
				}
			}
		} catch (Exception e) {
			Log.w("AnimationFile", "cannot load " + path + ": " + e);
			pieceImage = new byte[0];
			pieceRect = new short[0][];
			AnimationFrame f = new AnimationFrame();
			f.parts = new short[0][];
			f.bodyRect = new Rectangle();
			f.attackRect = new Rectangle();
			frames = new AnimationFrame[] { f };
			animFrames = new short[][] { { 0 } };
			animTicks = new short[][] { { 1 } };
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	private static short[] readShorts(DataInputStream in, int n, float s) throws java.io.IOException {
		short[] a = new short[n];
		for (int i = 0; i < n; i++)
			a[i] = (short) Math.round(in.readShort() * s);
		return a;
	}

	private static Rectangle readRect(DataInputStream in, float s) throws java.io.IOException {
		short[] r = readShorts(in, 4, s);
		return new Rectangle(r[0], r[1], r[2], r[3]);
	}

	/** A frame of the file's frame table (not of a clip). */
	public AnimationFrame getFrame(int index) {
		return frames[index];
	}
}
