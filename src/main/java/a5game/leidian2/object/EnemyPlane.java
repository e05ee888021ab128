package a5game.leidian2.object;

import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.TrackData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An ordinary enemy built from an EnemyData: it follows its tracks (tracks[i] at speeds[i] px per
 * frame, pausing trackIntervals[i] frames between them), may wait on standby before it starts,
 * fires EnemyBullets through GS_Game.instance and dies when its hp runs out.
 */
public class EnemyPlane extends EnemyElement {

	public EnemyPlane(EnemyData data) {
	}

	/** Follows the tracks with the whole path moved to start at (startX, startY). */
	public void initTrack(TrackData[] tracks, float[] speeds, float[] trackIntervals, int startX, int startY) {
	}

	/** Follows the tracks from the first track's own start point. */
	public void initTrack(TrackData[] tracks, float[] speeds, float[] trackIntervals) {
	}

	public void setbStandby(boolean bStandby) {
	}

	/** Frames to wait on standby before the track starts. */
	public void setStandByTime(float standByTime) {
	}

	public void setId(int id) {
	}

	public int getId() {
		return 0;
	}

	public void setPauseEnemyCreate(boolean bPauseEnemyCreate) {
	}

	public boolean isPauseEnemyCreate() {
		return false;
	}

	public boolean canBeRemove() {
		return false;
	}

	/** True when the enemy died of its wounds rather than by leaving the field. */
	public boolean isHurtToDie() {
		return false;
	}

	public boolean isTrackOver() {
		return false;
	}

	@Override
	public void cycle() {
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
	}

	@Override
	public AnimationFrame getCurFrame() {
		return null;
	}
}
