/*
 * Runs the game on its own thread. Each frame of about 33 ms reads touch events, applies the
 * latest gamepad data, advances motions and the active game state, and draws to the view's
 * surface. States are switched either at once or through a transition, in which both the outgoing
 * and incoming states are drawn until gameStateChangeOver hands control to the incoming one. While
 * paused, the loop only reads touches and draws a pause label. The gamepad callback and the loop
 * share the state field under this object's lock.
 */
package a5game.leidian2.updata_cu;

import a5game.client.A5Game;
import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.leidian2.gamestate.GS_Cover;
import a5game.leidian2.gamestate.GS_Game;
import a5game.leidian2.gamestate.UserData;
import a5game.motion.XDefaultMotionNode;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionManager;
import a5game.motion.XMotionNode;
import a5game.resmanager.ResManager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import com.a5game.lib.A5Lib;
import com.a5game.lib.community.A5ChallengeDelegate;

public class Leidian2Game implements A5Game, XMotionDelegate, Gamepad.GamepadCallback, Runnable {

	public static final byte CHANGE_TYPE_MOVE = 0;
	public static final byte CHANGE_TYPE_PRE_MOVE_OUT = 1;
	public static final byte CHANGE_TYPE_NEXT_MOVE_IN = 2;
	public static final byte CHANGE_TYPE_CROSS = 3;

	public static final byte CHANGE_DIR_LEFT = 0;
	public static final byte CHANGE_DIR_RIGHT = 1;
	public static final byte CHANGE_DIR_UP = 2;
	public static final byte CHANGE_DIR_DOWN = 3;

	public static final byte CHANGE_STATUS_NULL = 0;
	public static final byte CHANGE_STATUS_ING = 1;

	public static final byte SET_STATE_NORMAL = 0;
	public static final byte SET_STATE_PRE = 1;
	public static final byte SET_STATE_NEXT = 2;

	/**
	 * Set by pause and cleared by resume. The loop reads it every frame to choose between a paused
	 * frame and a normal one.
	 */
	private boolean bPause;
    /**
     * 0 waits for a touch down while paused; 1 means a down was seen and the next up resumes.
     */
    byte pauseStatus;
	private boolean bRunning;
    /**
     * Set to true only by the challenge delegate.
     */
    public static Boolean challenge;
	private Thread thread = null;
	private Leidian2View gameView;
	private Canvas viewCanvas = null;
	// fps显示
	private static final int LOOP_RECORD_NUM = 10;
	int loopRecordCount = 0;
	int setGameStateCount;
    long loopRecordTime;
    int fps;
    /**
     * Frame-rate text, updated every LOOP_RECORD_NUM frames.
     */
    String fpsStr;
    // 固定的逻辑更新间隔（秒）
    public final static float XMOTION_UPDATE_INTERVAL = 0.033f;
    long loopBeginTime;
    long sleepTime;

	// 状态切换时的中转状态
	private XDefaultMotionNode preGameStateNode;
	private XDefaultMotionNode nextGameStateNode;

	private A5GameState preGameState;
	/**
	 * Null while a transition runs; preGameState and nextGameState then hold the two states
	 * involved.
	 */
	private A5GameState curGameState;
	private A5GameState nextGameState;

	private byte changeType;
	/**
	 * CHANGE_STATUS_ING from a PRE or NEXT switch until gameStateChangeOver, or whatever
	 * setChangeStatus sets.
	 */
	private byte changeStatus;
	/**
	 * During a transition this picks which state is cycled and which is drawn on top.
	 */
	private byte setStateType;
    
    XLabel pauseLabel;

	public Leidian2Game() {

        bRunning = true;
        bPause = false;
        pauseStatus = 0;

        fpsStr = "";

		preGameStateNode = new XDefaultMotionNode();
		nextGameStateNode = new XDefaultMotionNode();

		changeStatus = CHANGE_STATUS_NULL;

		// 设置游戏主对象为当前对象
		Common.setGame(this);
		// 初始化游戏数据
		initGameData();

		// 初始化封面游戏状态
		GS_Cover.setState(1, 1);
		// The cover state is set directly, with no transition.
		Common.getGame().setGameState(new GS_Cover());

		Gamepad.setGamepadCallback(this);
		bRunning = true;
		// The thread runs this object's loop until exit is called.
		thread = new Thread(this);
		thread.start();

		pauseLabel = new XLabel("请触屏继续", 24, 3);
		pauseLabel.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
        
        if (A5Lib.A5Community.needsChallengeSystem())
          {
            ///////////////////////////////////////////
            // 把A5对游戏的控制交给游戏自身
            A5Lib.A5Community.setChallengeDelegate(new A5ChallengeDelegate()
            {
              @Override
              public void challenge()
              {
                // A challenge sets the flag and stage mode 2, then moves to a fresh GS_Game
                // through a NEXT transition. The move is ignored if another transition is already
                // running.
                Leidian2Game.challenge = true;
                UserData.stageMode = 2;
                Leidian2Game.this.setGameState(new GS_Game(), SET_STATE_NEXT);
              }
            });
          }
	}

	/**
	 * Runs before the first state is set, so the item table and saved data are loaded before the
	 * cover starts.
	 */
	private void initGameData() {
		Utilities.init();
		ItemDataSet.loadData();
		Leidian2Data.init();

		// 载入游戏数据
		UserData.LoadGameData();
        UserData.LoadSmsData();
		XTool.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void setGameView(Leidian2View gameView) {
		this.gameView = gameView;
	}

	/**
	 * 默认设置游戏状态
	 */
	public void setGameState(A5GameState nextGs) {
		setGameState(nextGs, SET_STATE_NORMAL);
	}
	
	/**
	 * 切换游戏状态
	 * 
	 * @param nextGs设置的游戏状态
	 * @param setStateType设置状态类型
	 */
	public void setGameState(A5GameState nextGs, byte setStateType) {
		// A PRE/NEXT request made while a transition runs is ignored whole: the running
		// transition keeps its resources and its type, and nextGs is not initialised.
		if (setStateType != SET_STATE_NORMAL && changeStatus != CHANGE_STATUS_NULL)
			return;
		// 释放资源
		ResManager.sharedInstance().cleanUp();
		// 初始化状态下需要载入资源，放在此处
		nextGs.init();
		// Resources are cleaned up before nextGs.init() loads its own.
		this.setStateType = setStateType;
		// A normal switch cleans up the old state and replaces it at once. Otherwise the current
		// state becomes preGameState, and nextGs waits as nextGameState until gameStateChangeOver.
		if (this.setStateType == SET_STATE_NORMAL) {
			if (curGameState != null)
				curGameState.cleanup();
			curGameState = nextGs;
		} else if (changeStatus == CHANGE_STATUS_NULL) {
			this.preGameState = curGameState;
			this.curGameState = null;
			this.nextGameState = nextGs;
			changeStatus = CHANGE_STATUS_ING;
		}
	}
	
	/**
	 * 回退上个状态
	 * 
	 */
	public void setGamePreState(byte setStateType) {
		// Returns to the stored previous state. curGameState stays null until gameStateChangeOver.
		// A request made while a transition runs is ignored.
		if (changeStatus == CHANGE_STATUS_NULL) {
			this.setStateType = setStateType;
			this.nextGameState = preGameState;
			this.preGameState = curGameState;
			this.curGameState = null;
			changeStatus = CHANGE_STATUS_ING;
		}
	}

	/**
	 * 状态切换完成
	 * 
	 * @param bPreCleanup释放上个状态
	 */
	public void gameStateChangeOver(boolean bPreCleanup) {
		// Passing false keeps the outgoing state in preGameState, so setGamePreState can later
		// return to it without rebuilding it.
		if (bPreCleanup) {
			if (preGameState != null)
				preGameState.cleanup();
			preGameState = null;
		}
		curGameState = nextGameState;
		nextGameState = null;
		preGameStateNode.reset();
		nextGameStateNode.reset();

		changeStatus = CHANGE_STATUS_NULL;
	}

	/** 结束游戏主循环 */
	public void exit() {
		// The loop finishes its current frame, and run then ends by exiting the activity and the
		// process.
		bRunning = false;
	}

	@Override
	public void run() {
		while (bRunning) {
            loopBeginTime = System.currentTimeMillis();
            
            // Touches are processed on this thread in both paused and normal frames.
            Common.processTouchEvent();

            if (bPause) {
                handleEvent();

                if (gameView != null) {
                    synchronized (gameView.surfaceHolder) {
                        // The canvas is locked over dirtyRect, which the view sets to the fixed
                        // surface size. It is posted in finally even if drawing throws.
                        viewCanvas = gameView.surfaceHolder.lockCanvas(gameView.dirtyRect);
                        if (viewCanvas != null) {
                            viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
                            viewCanvas.drawColor(Color.BLACK);
                            try{
                                drawPause(viewCanvas);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }finally {
                                if (viewCanvas != null)
                                    gameView.surfaceHolder.unlockCanvasAndPost(viewCanvas);
                            }
                        }
                    }
                }
            } else {
                handleEvent();

                // The gamepad callback stores only the latest array; the loop takes it and clears
                // it in one step, so an array stored meanwhile waits for the next frame.
                KeyState[] pad;
                synchronized (this) {
                    pad = state;
                    state = null;
                }
                if (pad != null) {
                    handlershoubing(pad);
                }
                // Gamepad input is applied before the logic update of the same frame.
                cycle();

                if (gameView != null) {
                    synchronized (gameView.surfaceHolder) {
                        viewCanvas = gameView.surfaceHolder.lockCanvas(gameView.dirtyRect);
                        if (viewCanvas != null) {
                            viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
                            viewCanvas.drawColor(Color.BLACK);
                            try{
                                draw(viewCanvas);
                            }catch(Exception e){
                                e.printStackTrace();
                            }finally {
                                if (viewCanvas != null)
                                    gameView.surfaceHolder.unlockCanvasAndPost(viewCanvas);
                            }
                        }
                    }
                }
            }

            // Each frame is padded to about 33 ms. A frame that took 20 ms sleeps 13 ms, and one
            // that took 40 ms still sleeps 1 ms, so the loop always yields.
            sleepTime = 33L - (System.currentTimeMillis() - loopBeginTime);
            if(sleepTime < 1) {
                sleepTime = 1;
            }
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {
            }
            
            loopRecordCount++;
            loopRecordTime += System.currentTimeMillis() - loopBeginTime;
            if(loopRecordCount == LOOP_RECORD_NUM) {
                // After 10 frames the rate is frames over elapsed time: 10 frames in 400 ms gives
                // 10*1000/400 = 25 fps. The counters then restart.
                fps = (int)(LOOP_RECORD_NUM * 1000 / loopRecordTime);
                fpsStr = "fps: " + fps;

                loopRecordCount = 0;
                loopRecordTime = 0;
            }
        }
		// Reached only after exit() clears bRunning.
		Leidian2Activity.getInstance().exit();
	}

	/** 逻辑更新 */
	public void cycle() {
        // Motions advance by the fixed 0.033 s step each frame, whatever time actually passed, so
        // a slow frame slows motion down.
        XMotionManager.sharedActionManager().update(XMOTION_UPDATE_INTERVAL);
        
		Utilities.cycle();

        // 消息框关闭时才更新游戏状态
        if (Utilities.isMessageClosed()) {
            // No state is updated while a message box is open. During a NEXT transition only the
            // incoming state is cycled, and during a PRE transition only the outgoing one.
            if (changeStatus == CHANGE_STATUS_ING) {
                if (setStateType == Leidian2Game.SET_STATE_NEXT) {
                    nextGameState.cycle();
                } else if (setStateType == Leidian2Game.SET_STATE_PRE) {
                    preGameState.cycle();
                }
            } else if (curGameState != null) {
                curGameState.cycle();
            }
        }

	}

	/** 游戏绘制 */
	public void draw(Canvas canvas) {
		if (canvas != null) {

            // The translate moves drawing to the centred game area computed by the view, and the
            // clip keeps it within viewWidth by viewHeight.
            canvas.translate(Common.viewOffX, Common.viewOffY); // 视窗偏移
			canvas.clipRect(0, 0, Common.viewWidth, Common.viewHeight); // 裁减范围

			// The incoming state is drawn on top for NEXT and the outgoing state on top for PRE.
			// Utilities is drawn last, above any state.
			if (changeStatus == CHANGE_STATUS_ING) {
				if (setStateType == SET_STATE_NEXT) {
					preGameState.draw(canvas, XTool.getBasePaint());
					nextGameState.draw(canvas, XTool.getBasePaint());
				} else if (setStateType == SET_STATE_PRE) {
					nextGameState.draw(canvas, XTool.getBasePaint());
					preGameState.draw(canvas, XTool.getBasePaint());
				}
			} else if (curGameState != null) {
				curGameState.draw(canvas, XTool.getBasePaint());
			}
            
            Utilities.draw(canvas, XTool.getBasePaint());
		}
	}
    
    /** 游戏暂停绘制 */
    public void drawPause(Canvas canvas) {
        if (canvas != null) {

            canvas.translate(Common.viewOffX, Common.viewOffY); // 视窗偏移
            canvas.clipRect(0, 0, Common.viewWidth, Common.viewHeight); // 裁减范围
            
            pauseLabel.visit(canvas, XTool.getBasePaint());
        }
    }

	/** 游戏消息处理 */
	public void handleEvent() {
		// Only the latest pending event is handled each frame. Utilities gets the first chance and
		// the current state gets the rest. During a transition curGameState is null, so an event
		// that Utilities doesn't take is left uncleared.
		XMotionEvent motionEvent = Common.getLastEvent();
		if (motionEvent != null) {

			if(bPause) //暂停
			{
				 // Paused play resumes only on a down followed by an up, that is, a full press and
				 // release.
				 if (pauseStatus == 0 && motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				 {
					 pauseStatus = 1;
				 }
				 else if (pauseStatus == 1 && motionEvent.getAction() == MotionEvent.ACTION_UP)
				 {
					 resume();
					 pauseStatus = 0;
				 }
				 // The tap that resumes goes no further, so it presses nothing on the screen.
				 Common.clearLastEvent();
			} else if (Utilities.handleEvent(motionEvent))
				Common.clearLastEvent();
			else if (curGameState != null) {
				curGameState.handleEvent(motionEvent);
				Common.clearLastEvent();
			}
		}
	}

	public boolean isPause() {
		return bPause;
	}

	public void pause() {
		bPause = true;

		// Music stops while paused, and resume restarts it with play(true).
		XMusic.pause();
	}

	public void resume() {   
	    bPause = false;
	    XMusic.play(true);
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		if (node != preGameStateNode) {
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean bHandled = true;
		// While paused, Back resumes and other keys go unhandled. During a transition Back is
		// swallowed, so the activity's exit menu can't open, and other keys pass on. Otherwise
		// Utilities is asked first, then the current state.
		if (bPause) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				resume();
			} else
				bHandled = false;
		} else if (changeStatus != CHANGE_STATUS_NULL) {
			if (keyCode != KeyEvent.KEYCODE_BACK)
				bHandled = false;
		} else if (curGameState == null)
			bHandled = false;
		else if (!Utilities.handleKeyDown(keyCode, keyEvent))
			bHandled = curGameState.handleKeyDown(keyCode, keyEvent);

		return bHandled;
	}

	public A5GameState getCurGameState() {
		return curGameState;
	}

	public A5GameState getPreGameState() {
		return preGameState;
	}

	/**
	 * Sets the transition status directly, without touching the state fields.
	 */
	public void setChangeStatus(byte status) {
		this.changeStatus = status;
	}
	//-------------------------------------------手柄-----------------------------------------------
    KeyState[] state;

    /**
     * Synchronized with the loop's take-and-clear, so the two don't interleave. A newer array
     * replaces one the loop hasn't taken yet.
     */
    public synchronized void onReceiveData(KeyState[] state) {
        this.state = state;
    }

    // 处理手柄输入
    public void handlershoubing(KeyState[] state) {
        // Gamepad data is dropped while no current state is set, as during a transition.
        if (curGameState != null) {
            curGameState.onReceiveData(state);
        }
    }
}
