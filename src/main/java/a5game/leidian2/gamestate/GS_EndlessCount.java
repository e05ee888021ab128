/*
 * End-of-run results screen for endless mode. init builds one sprite layer holding the background,
 * the kill, gold and score numbers and three buttons, and posts the creation of a native nickname
 * EditText to the UI thread. The upload button needs a non-blank nickname; it stores the nickname
 * on ur and enters ST_GETNET, which starts a frame counter that cycle advances. At frame 40 the
 * json is fetched from ur and data is saved. At frame 60 the screen moves to GS_RankingList or to
 * ST_NOTFINDNET, depending on HttpUtil.canGetRankings. The other buttons leave for GS_Peek or
 * GS_Update, and cleanup removes the native views on the UI thread.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.rankinglist.HttpUtil;
import a5game.leidian2.rankinglist.JsonAnalyticForList;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XBitmapLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.cmgame.gamepad.api.KeyState;

public class GS_EndlessCount implements A5GameState, MessageBoxDelegate,
		XActionListener, AnimationDelegate, XMotionDelegate {
	public static final byte ST_GAMEOVER = 0; // 自对战游戏结束
	public static final byte ST_GETNET = 1; // 成功连接网络，正在提交上传数据
	public static final byte ST_SHOWSCORE = 2; // 显示排行榜
	/**
	 * Static, so it outlives an instance; init resets it to ST_GAMEOVER through setState.
	 */
	private static byte state = ST_GAMEOVER;
	/**
	 * Points at the most recently constructed screen, assigned in the constructor.
	 */
	public static GS_EndlessCount instance = null;
	public static final byte ST_NOTFINDNET = 3; // 无法访问网络
	private static final int MAX_CHAR_NUM_LIMIT = 8;// 输入框字符的上限

	Bitmap rankingsBG;
	Bitmap rankingsJieSuan;
	Bitmap rankingsInputLabel;
	Bitmap rankingsUploading, rankingsUploading1;
	Bitmap rankingsCancel, rankingsCancel1;
	Bitmap[] networks;
	Bitmap numberBitmap;
	AnimationFile networkingAm;
	float imgScale, imgScale1;
	Bitmap uploadingSuce;
	Bitmap uploadingFall;
	Bitmap newTopScoreBmp;

	XSprite rkBG, rkJieSuan, rkInputLabel, upSucTishi, upfallTishi,
			newTopScore;
	XAnimationSprite networking;
	EditText editText;
	View view;
	XButtonGroup rankingsBtns;
	XButton uploadingScoreBtn, cancelScoreBtn, goUpBtn;
	XBitmapLabel killEnemyNum, getCrystalNum, scoreNum;

	/**
	 * Is 5 on the 320x480 view type and 0 otherwise; layout code uses it with multipliers such as
	 * 8 and 4.
	 */
	int chXYweitiao;// 针对不同分辨率的微调

	/**
	 * Frames counted since entering ST_GETNET; it only advances while startRunTime is true.
	 */
	private int countTime;
	private boolean startRunTime = false;
	XSprite layerSprite;

	public String json;// 从服务器返回的json字符串
	public UserRankings ur;// 提交排行榜，并获取排名
	int myScore;// 本次分数

	int gold;
	int killEnemyCount;
	boolean isNewTopScore;

	/**
	 * 
	 * @param ur
	 *            排行榜用户数据
	 * @param gold
	 *            兑换的弹壳数
	 * @param killEnemyCount
	 *            杀敌数
	 * @param isNewTopScore
	 *            是否是新的最高记录
	 */
	public GS_EndlessCount(UserRankings ur, int gold, int killEnemyCount,
			boolean isNewTopScore) {
		instance = this;
		this.ur = ur;
		// The shown score comes from ur's top score, and so does the value stored as
		// endlessTopScore.
		this.myScore = ur.getTopScore();
		this.gold = gold;
		this.killEnemyCount = killEnemyCount;
		this.isNewTopScore = isNewTopScore;
	}

	@Override
	public void init() {
		imgScale = 1;
		imgScale1 = 1;
		chXYweitiao = 0;
		// On the small view, most images are scaled to 0.7 and the goUp button to 0.9.
		if (Common.viewType == Common.VIEW_320480) {
			imgScale = 0.7f;
			imgScale1 = 0.9f;
			chXYweitiao = 5;
		}
		// Example for a 480-high 320x480 view: 480/3*2 = 320, plus 5*8 gives 360; jiesuanY = 160 -
		// 5 = 155.
		int inputlabelY = Common.viewHeight / 3 * 2 + chXYweitiao * 8;
		int jiesuanY = Common.viewHeight / 3 - chXYweitiao;

		layerSprite = new XSprite();

		networkingAm = new AnimationFile();
		networkingAm.load("ui/shangchuan.am");
		networks = new Bitmap[1];
		networks[0] = XTool.createImage("ui/6666.png", imgScale);
		rankingsBG = XTool.createImage("ui/bgmuohu_menu.jpg", imgScale);
		rankingsJieSuan = XTool.createImage("ui/jiesuanshuju.png", imgScale);
		rankingsInputLabel = XTool.createImage("ui/namelabel.png", imgScale);
		if (isNewTopScore) {// 玩家创新记录，就显示“上传”按钮
			rankingsUploading = XTool.createImage("ui/upload.png", imgScale);
			// The 1.08-scaled copy becomes the second of the button's three images.
			rankingsUploading1 = XTool.createImage("ui/upload.png", imgScale
					* 1.08f);
		} else {// 玩家没创新记录，就显示“排行榜”按钮
			rankingsUploading = XTool.createImage("ui/showrank.png", imgScale);
			rankingsUploading1 = XTool.createImage("ui/showrank.png", imgScale
					* 1.08f);
		}
		rankingsCancel = XTool.createImage("ui/goonbtn.png", imgScale);
		rankingsCancel1 = XTool.createImage("ui/goonbtn.png", imgScale * 1.08f);

		numberBitmap = XTool.createNumImage("ui/rstNum0.png");

		uploadingSuce = XTool.createImage("ui/uploadingsucceed.png", imgScale);
		uploadingFall = XTool.createImage("ui/uploadingfall.png", imgScale);
		newTopScoreBmp = XTool.createImage("ui/newtopscore.png", imgScale);
		AnimationElement element = new AnimationElement(networkingAm, networks);

		rkBG = new XSprite(rankingsBG);
		rkJieSuan = new XSprite(rankingsJieSuan);
		rkInputLabel = new XSprite(rankingsInputLabel);

		upSucTishi = new XSprite(uploadingSuce);
		upfallTishi = new XSprite(uploadingFall);
		rkBG.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1); // 设置背景位置
		rkJieSuan.setPos(Common.viewWidth >> 1, jiesuanY); // 设置顶部位置
		rkInputLabel.setPos(Common.viewWidth >> 1, inputlabelY); // 设置输入框位置

		upSucTishi.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		upfallTishi.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		upSucTishi.setVisible(false);
		upfallTishi.setVisible(false);

		{
			int gap = 0;
			// On the small view, each number label puts 2 pixels between digits.
			if (Common.viewType == Common.VIEW_320480)
				gap = 2;
			killEnemyNum = new XBitmapLabel(killEnemyCount, numberBitmap);
			killEnemyNum.setGap(gap);

			getCrystalNum = new XBitmapLabel(gold, numberBitmap);
			getCrystalNum.setGap(gap);

			scoreNum = new XBitmapLabel(myScore, numberBitmap);
			scoreNum.setGap(gap);

			newTopScore = new XSprite(newTopScoreBmp);

			// The three numbers are stacked 65*imgScale apart, at offsets -55, +10 and +75 from
			// jiesuanY.
			killEnemyNum.setPos(Common.viewWidth >> 1, jiesuanY - 55 * imgScale);
			getCrystalNum.setPos(Common.viewWidth >> 1, jiesuanY + 10
					* imgScale);
			scoreNum.setPos(Common.viewWidth >> 1, jiesuanY + 75 * imgScale);

			// x is scoreNum's x times 19/12; for example 240 gives 380. y is one label height
			// below the score.
			newTopScore
					.setPos(scoreNum.getPosX() / 12.0f * 19.0f, scoreNum.getPosY()
							+ scoreNum.getHeight());
			if (isNewTopScore)// 如果有新的最高记录，就显示NEW；如果没有，NEW图片隐藏
				newTopScore.setVisible(true);
			else
				newTopScore.setVisible(false);

		}

		// The third image reuses the first bitmap.
		Bitmap[] btnbitmap0 = { rankingsUploading, rankingsUploading1,
				rankingsUploading };
		uploadingScoreBtn = XButton.createImgsButton(btnbitmap0);
		uploadingScoreBtn.setActionListener(this);
		// The upload button sits just right of centre; the continue button sits left of centre,
		// offset by its own width plus 8.
		uploadingScoreBtn.setPos(Common.viewWidth / 2 + 12, inputlabelY + 15);
		uploadingScoreBtn.setAnchorPoint(0.5f, 0.5f);

		Bitmap[] btnbitmap1 = { rankingsCancel, rankingsCancel1, rankingsCancel };
		cancelScoreBtn = XButton.createImgsButton(btnbitmap1);
		cancelScoreBtn.setActionListener(this);
		cancelScoreBtn.setPos(Common.viewWidth / 2 - rankingsCancel.getWidth()
				- 8, inputlabelY + 15);
		cancelScoreBtn.setAnchorPoint(0.5f, 0.5f);

		networking = new XAnimationSprite(element);
		networking.setVisible(false);
		// The animation runs from the start but stays hidden until setState(ST_GETNET) shows it.
		networking.getAnimationElement().startAnimation(0);
		networking.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		{
			Bitmap[] goUpImgs = new Bitmap[3];

			goUpImgs[0] = XTool.createScaleImage("ui/rl_goupdata.png", imgScale1);
			goUpImgs[1] = XTool.createScaleImage("ui/rl_goupdata.png",
					imgScale1 * 1.08f);
			goUpImgs[2] = goUpImgs[0];
			goUpBtn = XButton.createImgsButton(goUpImgs);
			// Shift binds looser than minus, so this is (viewWidth - width) >> 1; for example (480
			// - 100) >> 1 = 190.
			goUpBtn.setPosX(Common.viewWidth - goUpBtn.getWidth() >> 1);
			goUpBtn.setPosY(rkInputLabel.getPosY() + rkInputLabel.getHeight()
					/ 20 * 11);
			goUpBtn.setActionListener(this);
		}

		// Each button goes into layerSprite, which draw visits, and into rankingsBtns, which
		// handleEvent and cycle feed.
		rankingsBtns = new XButtonGroup();

		layerSprite.addChild(rkBG);
		layerSprite.addChild(rkJieSuan);
		layerSprite.addChild(rkInputLabel);
		layerSprite.addChild(networking);

		layerSprite.addChild(killEnemyNum);
		layerSprite.addChild(getCrystalNum);
		layerSprite.addChild(scoreNum);
		layerSprite.addChild(upSucTishi);
		layerSprite.addChild(upfallTishi);
		layerSprite.addChild(newTopScore);

		layerSprite.addChild(goUpBtn);
		layerSprite.addChild(cancelScoreBtn);
		layerSprite.addChild(uploadingScoreBtn);

		rankingsBtns.addButton(goUpBtn);
		rankingsBtns.addButton(cancelScoreBtn);
		rankingsBtns.addButton(uploadingScoreBtn);

		// 昵称输入框需在UI线程中创建
		XTool.getHandler().post(new Runnable() {
			@Override
			public void run() {
				view = new View(XTool.getActivity());

				XTool.getViewGroup().addView(view);

				RelativeLayout vg = new RelativeLayout(XTool.getActivity());

				XTool.getViewGroup().addView(vg);

				// Positions and sizes are given in game coordinates and converted to target-screen
				// pixels before building the layout params.
				int etX = Math
						.round(Common
								.convertToTargetX((170 - chXYweitiao)
										* imgScale));
				int etY = Math.round(Common
						.convertToTargetY(rkInputLabel.getPosY() - 63.0f
								+ chXYweitiao * 4));
				int etWidth = Math.round(Common
						.convertToTargetWidth(200 * imgScale));
				int etHeight = Math.round(Common
						.convertToTargetHeight(80 * imgScale));

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						etWidth, etHeight);

				lp.setMargins(etX, etY, 0, 0);
				editText = new EditText(XTool.getActivity());
				editText.setLayoutParams(lp);
				editText.setVisibility(View.VISIBLE);
				editText.setTextSize(15);
				editText.setGravity(Gravity.LEFT | Gravity.TOP);
				editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
				editText.setHint("请输入昵称");
				editText.setHintTextColor(0xff5feeff);
				editText.setTextColor(0xffffffff);
				// 从文件中读取保存的昵称
				if (UserData.endlsUserName.length() > 0)
					editText.setText(UserData.endlsUserName);
				editText.setBackgroundDrawable(null);

				// 增加编辑框的内容改变监听
				editText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Truncating with setText fires this listener again; the second call sees
						// exactly 8 characters and stops.
						if (editText.getText().length() > MAX_CHAR_NUM_LIMIT)// 保证编辑框内的字符个数不超过上限
							editText.setText(editText.getText().subSequence(0,
									MAX_CHAR_NUM_LIMIT));
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				vg.addView(editText);
			}
		});
		setState(ST_GAMEOVER);
	}

	/**
	 * Stores the new state, then runs that state's entry actions.
	 */
	private void setState(byte st) {
		state = st;
		switch (state) {
		case ST_GAMEOVER:
			break;
		// Zeroing the counter before enabling it gives every upload attempt a full 40/60-frame
		// run.
		case ST_GETNET:
			countTime = 0;
			networking.setVisible(true);
			startRunTime = true;
			break;
		case ST_SHOWSCORE:
			networking.setVisible(false);
			networking.getAnimationElement().stopAnimation();
			// Replaces this game state with the ranking list built from the json fetched at frame
			// 40.
			Common.getGame().setGameState(new GS_RankingList(json));
			break;
		case ST_NOTFINDNET:
			networking.setVisible(false);
			// Stopping and zeroing the counter keeps cycle from reaching 40 or 60 again until the
			// next upload press.
			startRunTime = false;
			countTime = 0;
			break;
		}
	}

	@Override
	public void cleanup() {
		if (rankingsBtns != null)
			rankingsBtns.cleanup();
		if (layerSprite != null)
			layerSprite.cleanup();
		// Front of queue so the input box is removed before other pending UI work; it removes
		// editText's parent, the RelativeLayout, and the plain view added with it.
		XTool.getHandler().postAtFrontOfQueue(new Runnable() {
			@Override
			public void run() {
				XTool.getViewGroup().removeView(view);
				XTool.getViewGroup().removeView(
						(View) editText.getParent());
			}
		});
	}

	@Override
	public void onAnimationFinish(AnimationElement anim) {

	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (rankingsBtns != null)
			rankingsBtns.handleEvent(event);
		// Always reports the event as unhandled, even after a button reacts.
		return false;
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	@Override
	public void cycle() {
		// The counter is incremented before the checks, so the first cycle after ST_GETNET sees 1
		// and the two checks fall 20 frames apart.
		if (startRunTime)
			countTime++;
		if (rankingsBtns != null)
			rankingsBtns.cycle();
		if (layerSprite != null)
			layerSprite.cycle();
		if (networking != null)
			networking.getAnimationElement().cycle();
		// countTime passes 40 only once per attempt, so the fetch and save happen once per upload.
		if (countTime == 40) {// 上传本次分数
			json = JsonAnalyticForList.getItScoreByid(ur);
			// 在播放动画的时候保存一下Editext的内容
			UserData.endlsUserName = editText.getText().toString();
			// The success tip and the new top score are applied only when the flag is true after
			// the fetch.
			if (HttpUtil.canGetRankings == true)// 网络可访问的状态
			{
				System.out.println("***打印****" + json);
				upSucTishi.setVisible(true);
				if (isNewTopScore) {
					UserData.endlessTopScore = myScore; // 最高记录
				}
			}

			// Saving runs whatever the network result, so the typed nickname persists even on
			// failure.
			UserData.saveGameData();
			UserData.saveSmsData();

		}
		// At frame 60 either branch leaves ST_GETNET: one replaces the screen, the other stops the
		// counter.
		if (countTime >= 60) {
			// 提交数据完毕，等待玩家选择结果
			if (HttpUtil.canGetRankings == true)// 网络可访问的状态
			{
				setState(ST_SHOWSCORE);// 显示排行榜
			} else {
				upfallTishi.setVisible(true);
				setState(ST_NOTFINDNET);
			}
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		if (layerSprite != null)
			layerSprite.visit(c, p);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == uploadingScoreBtn) {
			// Checks the trimmed text, which is what gets encoded and sent.
			if (editText.getText().toString().trim().length() <= 0) {
				Utilities.showFadeOutTip("请先输入昵称", uploadingScoreBtn.getPosX()
						+ uploadingScoreBtn.getWidth() / 2, uploadingScoreBtn
						.getPosY()
						+ uploadingScoreBtn.getHeight() * 2);
			} else {
				// Hides the failure tip from an earlier attempt before retrying.
				upfallTishi.setVisible(false);
				// The trimmed nickname is converted by getUTF8String before being stored on ur.
				String name = JsonAnalyticForList.getUTF8String(editText
						.getText().toString().trim());
				System.out.println(name);
				ur.setNick(name);
				setState(ST_GETNET);
			}
		}
		if (ob == cancelScoreBtn) {
			Common.getGame().setGameState(new GS_Peek());
		}
		if (ob == goUpBtn) {
			// Hands the same results to GS_Update, plus true, so it receives the state this screen
			// was built with.
			Common.getGame().setGameState(
					new GS_Update(ur, gold, killEnemyCount, isNewTopScore,
							true));
		}
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
	}

	@Override
	public void onReceiveData(KeyState[] keys) {
	}
}
