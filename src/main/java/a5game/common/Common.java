/*
 * Holds static state shared across the game: the current game instance, the view size, offset and
 * scale, and the latest touch event. The convertTo methods map between game coordinates and target
 * screen coordinates using viewOff and viewScale. Touch events are queued by addMotionEvent.
 * processTouchEvent then reduces the queue to a single lastEvent, which callers read with
 * getLastEvent and reset with clearLastEvent.
 */
package a5game.common;

import a5game.leidian2.updata_cu.Leidian2Game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

public abstract class Common {

	private static Leidian2Game game;
	private static XMotionEvent lastEvent;
	public static void setGame(Leidian2Game game) {
		Common.game = game;
	}

	public static Leidian2Game getGame() {
		return game;
	}

	public static byte viewType;
	public static final byte VIEW_320480 = 1;
	public static final byte VIEW_480800 = 0;

	public static int viewOffX = 0;
	public static int viewOffY = 0;
	public static int viewWidth;
	public static int viewHeight;
	public static float imageScale;

	public static float viewScaleX = 1.0f;
	public static float viewScaleY = 1.0f;
	
	/**
	 * Events queued since the last processTouchEvent call; that call empties the queue each time
	 * it finds events.
	 */
	private static Vector<XMotionEvent> xMotionEventSet = new Vector<XMotionEvent>(); // 存放触摸事件
	private static final int ACTION_DOWN_INTERVAL = 50;
	private static long touchDownTime; 
	private static float lastEventX, lastEventY;
	private static final float MOVE_CHECK_RANGE = 5;
	/**
	 * Update period in milliseconds; integer division gives 33.
	 */
	public static final int INTERVAL_UPDATE = 1000/30;

	/**
	 * The offset is added before scaling, so with viewOffX 10 and viewScaleX 2, game x 5 maps to
	 * (10 + 5) * 2 = 30.
	 */
	public static float convertToTargetX(float x) {
		return (viewOffX + x) * viewScaleX;
	}

	public static float convertToTargetY(float y) {
		return (viewOffY + y) * viewScaleY;
	}

	public static float convertToTargetWidth(float width) {
		return width * viewScaleX;
	}

	public static float convertToTargetHeight(float height) {
		return height * viewScaleY;
	}

	/**
	 * Inverse of convertToTargetX: target x 30 gives 30 / 2 - 10 = 5 back.
	 */
	public static float convertToGameX(float x) {
		return x / viewScaleX - viewOffX;
	}

	public static float convertToGameY(float y) {
		return y / viewScaleY - viewOffY;
	}

	public static float convertToGameWidth(float width) {
		return width / viewScaleX;
	}

	public static float convertToGameHeight(float height) {
		return height / viewScaleY;
	}
	
	public static void addMotionEvent(MotionEvent event,long eventTime){
		xMotionEventSet.addElement(new XMotionEvent(event,eventTime));
	}
	
	/**
	 * Chooses one event per batch, preferring the last up, then the last down, then the last
	 * accepted move. A move is accepted only when at least ACTION_DOWN_INTERVAL ms have passed
	 * since the last down or accepted move. If no event in the batch qualifies, lastEvent keeps
	 * its earlier value.
	 */
	public static void processTouchEvent() {
		if(!xMotionEventSet.isEmpty()){
			XMotionEvent event,upEvent=null,downEvent=null,moveEvent=null;
			float newX, newY;
			for (int i=0; i<xMotionEventSet.size(); i++) { 
				event = xMotionEventSet.elementAt(i);
				if(event.getAction()==MotionEvent.ACTION_UP)
					upEvent = event;
				else if(event.getAction()==MotionEvent.ACTION_DOWN){
					touchDownTime = event.getTime();
					downEvent = event;
				}
				else if(event.getAction()==MotionEvent.ACTION_MOVE){
					// 降噪处理， 将小于lastEvent事件的波动 置为上一次事件的相应坐标
					if(event.getTime() - touchDownTime >= ACTION_DOWN_INTERVAL){ 
						touchDownTime = event.getTime();
						newX = event.getX();
						newY = event.getY();
						
						// Example: with lastEventX 100, a move to 103 is snapped back to 100,
						// while a move to 106 is kept.
						if(Math.abs(newX - lastEventX) < MOVE_CHECK_RANGE)
							newX = lastEventX;
						if(Math.abs(newY - lastEventY) < MOVE_CHECK_RANGE)
							newY = lastEventY;
						event.setX(newX);
						event.setY(newY);
						
						moveEvent = event;
					}
				}
			}
			
			if(upEvent != null)
				setLastEvent(upEvent);
			else if(downEvent != null)
				setLastEvent(downEvent);
			else
				setLastEvent(moveEvent);
			xMotionEventSet.removeAllElements(); // 清空Vector
		}
	}

	/**
	 * Null is ignored, so a batch holding only rejected moves leaves the previous event and its
	 * coordinates in place.
	 */
	private static void setLastEvent(XMotionEvent curEvent) {
		if (curEvent != null) {
			lastEvent = curEvent;
			lastEventX = lastEvent.getX();
			lastEventY = lastEvent.getY();
			
		}
	}

	public static XMotionEvent getLastEvent() {
		return lastEvent;
	}

	public static void clearLastEvent() {
		lastEvent = null;
	}

	public static void fillView(Canvas canvas, int color) {
		XTool.fillRect(canvas, 0, 0, viewWidth, viewHeight, color);
	}
}
