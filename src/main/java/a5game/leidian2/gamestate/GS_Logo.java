/*
 * Splash screen: it draws logo3.png centred on white, swaps to logo.png at frame 33, and at frame
 * 66 loads all game data and switches to GS_Cover. handleEvent returns true, so touches are
 * consumed during the splash.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.ItemDataSet;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

public class GS_Logo implements A5GameState {
	Bitmap logoImg;
	int countTime;

	@Override
	public void onReceiveData(KeyState[] keys) {
	}

	@Override
	public void init() {
		logoImg = XTool.createImage("logo3.png");
	}
	
	/**
	 * Runs once at frame 66: static tables first, then the saved game and SMS data, then the
	 * volume keys are bound to the media stream.
	 */
	private void initGameData(){
		Utilities.init();
		ItemDataSet.loadData();
		Leidian2Data.init();
		UserData.LoadGameData();
		UserData.LoadSmsData();
		// 音量设置为媒体音量
		XTool.getActivity().setVolumeControlStream(
				AudioManager.STREAM_MUSIC);
	}

	@Override
	public void cleanup() {
	}

	@Override
	public void cycle() {
		++countTime;
		if (countTime == 33) {
			logoImg = XTool.createImage("logo.png");
		} else if (countTime == 66) {
			logoImg = null;
			initGameData();

			// The cover state is set before the cover is constructed and installed.
			GS_Cover.setState(1, 1);
			Common.getGame().setGameState(new GS_Cover());
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		Common.fillView(c, 0xffffffff);
		if (logoImg != null) {
			// Shift binds looser than minus, so each coordinate is (view size - image size) >> 1,
			// which centres the logo.
			XTool.drawImage(c, logoImg, Common.viewWidth - logoImg.getWidth()
					>> 1, Common.viewHeight - logoImg.getHeight() >> 1);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		return true;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
