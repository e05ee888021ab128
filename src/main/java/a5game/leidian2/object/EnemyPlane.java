package a5game.leidian2.object;

import a5game.common.Common;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.TrackData;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An ordinary enemy built from an EnemyData: it follows its tracks (tracks[i] at speeds[i] px per
 * frame, then waiting trackIntervals[i] frames before the next), may wait on standby before it
 * starts, fires EnemyBullets through GS_Game.instance while on screen and dies when its hp runs
 * out. A track is a polyline laid from where the enemy stands when it starts (its first point
 * there); the 3-argument initTrack starts at the first point itself, its x taken from the screen
 * centre. Once the last track is over the enemy stays where it ended.
 */
public class EnemyPlane extends EnemyElement {
	AnimationElement ae, whiteAe;
	int hp;
	int whiteTime; // frames the white hit flash still shows
	int id;
	boolean bStandby, bPauseEnemyCreate, bHurtToDie, bTrackOver;
	float standByTime;
	TrackData[] tracks;
	float[] speeds, trackIntervals;
	int track, point;
	float[] pathX, pathY; // points of the current track in world coordinates
	float waitTime;

	public EnemyPlane(EnemyData data) {
		this.data = data;
		hp = data.hp;
		ae = createAnimation("enemy/", data.amStr, data.imageStrs);
		whiteAe = createAnimation("enemy/", data.amStr, data.whiteImageStrs);
		ae.startAnimation(data.animIndex);
		whiteAe.startAnimation(data.animIndex);
	}

	@Override
	public void initHpRate(float rate) {
		hp = Math.max(1, Math.round(data.hp * rate));
	}

	/** Follows the tracks with the whole path moved to start at (startX, startY). */
	public void initTrack(TrackData[] tracks, float[] speeds, float[] trackIntervals, int startX, int startY) {
		this.tracks = tracks;
		this.speeds = speeds;
		this.trackIntervals = trackIntervals;
		posX = startX;
		posY = startY;
		startTrack(0);
	}

	/** Follows the tracks from the first track's own start point. */
	public void initTrack(TrackData[] tracks, float[] speeds, float[] trackIntervals) {
		initTrack(tracks, speeds, trackIntervals, Math.round(Common.viewWidth / 2 + tracks[0].xs[0]),
				Math.round(tracks[0].ys[0]));
	}

	private void startTrack(int i) {
		track = i;
		point = 0;
		waitTime = 0;
		bTrackOver = i >= tracks.length;
		if (bTrackOver)
			return;
		float[] xs = tracks[i].xs, ys = tracks[i].ys;
		pathX = new float[xs.length];
		pathY = new float[ys.length];
		for (int k = 0; k < xs.length; k++) {
			pathX[k] = posX + xs[k] - xs[0];
			pathY[k] = posY + ys[k] - ys[0];
		}
	}

	/** One frame along the tracks. */
	private void walk() {
		if (bTrackOver)
			return;
		if (point >= pathX.length) {
			if (--waitTime <= 0)
				startTrack(track + 1);
			return;
		}
		float step = speeds[Math.min(track, speeds.length - 1)];
		while (step > 0 && point < pathX.length) {
			step = moveToward(pathX[point], pathY[point], step);
			if (step >= 0)
				point++;
		}
		if (point >= pathX.length) {
			waitTime = track + 1 < tracks.length && track < trackIntervals.length ? trackIntervals[track] : 0;
			if (waitTime <= 0)
				startTrack(track + 1);
		}
	}

	public void setbStandby(boolean bStandby) {
		this.bStandby = bStandby;
	}

	/** Frames to wait on standby before the track starts. */
	public void setStandByTime(float standByTime) {
		this.standByTime = standByTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setPauseEnemyCreate(boolean bPauseEnemyCreate) {
		this.bPauseEnemyCreate = bPauseEnemyCreate;
	}

	public boolean isPauseEnemyCreate() {
		return bPauseEnemyCreate;
	}

	public boolean canBeRemove() {
		return bDead;
	}

	/** True when the enemy died of its wounds rather than by leaving the field. */
	public boolean isHurtToDie() {
		return bHurtToDie;
	}

	public boolean isTrackOver() {
		return bTrackOver;
	}

	@Override
	public void hurt(int damage) {
		if (bDead)
			return;
		hp -= damage;
		whiteTime = 3;
		if (hp <= 0) {
			bDead = true;
			bHurtToDie = true;
		}
	}

	@Override
	public void cycle() {
		if (bDead)
			return;
		if (bStandby) {
			if (standByTime-- > 0)
				return;
			bStandby = false;
		}
		ae.cycle();
		whiteAe.cycle();
		if (whiteTime > 0)
			whiteTime--;
		walk();
		fireGuns(0, isInView(0, 0, Common.viewWidth, Common.viewHeight));
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (!bDead && !bStandby)
			(whiteTime > 0 ? whiteAe : ae).draw(c, posX + offX, posY + offY);
	}

	@Override
	public AnimationFrame getCurFrame() {
		return bDead || bStandby ? null : ae.getCurFrame();
	}
}
