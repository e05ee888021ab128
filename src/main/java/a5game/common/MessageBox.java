/*
 * Shows a modal message box as a sprite tree rooted at layerSprite, driven by cycle, draw,
 * handleEvent and handleKeyDown. One layout has a character image and a text panel that opens with
 * a scale animation; with TOUCH_CLOSE it adds a full-screen close button and a bouncing skip
 * marker. The other layout is a centred dialog with confirm and cancel buttons that records
 * RESULT_YES or RESULT_NO. Buttons sit in an XButtonGroup and call back into actionPerformed,
 * which notifies the delegate and marks the box closed. That happens either at once or when the
 * closing motion ends in onMotionFinish. Callers poll isClosed and getResult.
 */
package a5game.common;

import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XColorRect;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.Vector;

public class MessageBox implements XActionListener, XMotionDelegate {
	public static Bitmap messageRectImg;
	public static Bitmap messageGirlImg;
	public static Bitmap messageSkipImg;
	public static Bitmap msgBgImg;
	public static Bitmap msgCancelImg;
	public static Bitmap msgOKImg;
	public static Bitmap[] msgBtnImgs;
	public static final int TAG_FINISH = 999;
	public static final int TOUCH_UNABLE = 0;
	public static final int TOUCH_CLOSE = 1;
	public static final int TOUCH_CONFIRM = 2;
	public static final int RESULT_YES = 0;
	public static final int RESULT_NO = 1;
	/**
	 * One of TOUCH_UNABLE, TOUCH_CLOSE or TOUCH_CONFIRM, as last passed to setTouchType.
	 */
	public int touchType;
	private boolean bClosable;
	private boolean bClosed;
	private boolean bClosing;
	public static final int TITLE_TIP = 0;
	public static final int TITLE_WARN = 1;
	public static final int TITLE_SHARE = 2;
	public static final int DEFAULT_TITLE = 0;
	public int titleType;
	/**
	 * Caller-chosen identifier, set by the delegate constructor; -1 otherwise.
	 */
	public int tag=-1;
	private int result=-1;
	private MessageBoxDelegate delegate=null;
	String title;
	String[] text;
	int width;
	int height;
	int posX;
	int posY;
	int titleX;
	int titleY;
	Bitmap rectImg;
	Bitmap titleImg;
	XSprite skipSprite;
	XButton cancelBtn;
	XButton confirmBtn;
	XButton closeBtn;
	XButtonGroup buttonGroup;
	int lineSpace = 3;

	private float alpha = 1.0f;
	XSprite layerSprite;
	XColorRect colorRect;
	XSprite messageSprite;
	private XLabel label;
	private int bgNum;
	public MessageBox() {
	}
	/**
	 * messageGirlImg and messageRectImg must already be loaded, since both are read here. Layout
	 * values differ for the 320x480 view type.
	 */
	public MessageBox(String content, int type) {
		layerSprite = new XSprite();
		colorRect = new XColorRect(0, 0, Common.viewWidth, Common.viewHeight, 0xff000000);
		layerSprite.addChild(colorRect);

		float x = Common.viewWidth + 60;
		float y = Common.viewHeight;
		if (Common.viewType == Common.VIEW_320480) {
			x = Common.viewWidth + 40;
			y = Common.viewHeight;
		}
		// Anchored at its bottom-right corner and placed 60 past the right edge of the view (40 on
		// the 320x480 layout), so part of the image falls off screen.
		XSprite girl = new XSprite(messageGirlImg);
		girl.setAnchorPoint(1.0f, 1.0f);
		girl.setPos(x, y);
		layerSprite.addChild(girl);

		x = 10;
		y = 290;
		if (Common.viewType == Common.VIEW_320480) {
			x = 7;
			y = 174;
		}
		messageSprite = new XSprite();
		messageSprite.setAnchorPoint(0.0f, 0.0f);
		messageSprite.setPos(x, y);
		layerSprite.addChild(messageSprite);

		XSprite rect = new XSprite(messageRectImg);
		rect.setAnchorPoint(0.0f, 0.0f);
		messageSprite.addChild(rect);

		x = 10;
		// Text starts halfway down the panel image.
		y = messageRectImg.getHeight() >> 1;
		if (Common.viewType == Common.VIEW_320480)
			x = 7;
		int textSize = 24;
		int maxWidth = 270;
		if (Common.viewType == Common.VIEW_320480) {
			textSize = 16;
			maxWidth = 186;
		}
		label = new XLabel(content, textSize, 6);
		label.setPos(x, y);
		label.setColor(0xffffffff);
		label.setLineSpace(lineSpace);
		label.setMaxWidth(maxWidth);
		messageSprite.addChild(label, 1);

		// Must run after messageSprite exists, because TOUCH_CLOSE attaches the skip marker to it.
		setTouchType(type);

		// 弹出动画：先横向展开，再纵向展开
		colorRect.setAlpha(0.0f);
		XSequence mo = new XSequence(new XFiniteTimeMotion[] {
				new XScaleTo(0.05f, 1.0f, 0.2f),
				new XScaleTo(0.02f, 1.0f, 1.0f)});
		messageSprite.setScaleX(0.001f);
		messageSprite.setScaleY(0.2f);
		messageSprite.runMotion(mo);
	}
	/**
	 * Children are positioned relative to layerSprite, which is centred on the view; messageSprite
	 * is not created here.
	 */
	public MessageBox(String content, MessageBoxDelegate delegate, int tag) {
		
		layerSprite = new XSprite();
		layerSprite.setPos(Common.viewWidth/2, Common.viewHeight/2);
		
		XSprite xs = new XSprite(msgBgImg);
		layerSprite.addChild(xs);
		
		int textSize = 40;
		if (Common.viewType == Common.VIEW_320480)
			textSize = 20;
		label = new XLabel(content, textSize, 3);
		label.setPos(0, -60*Common.imageScale);
		label.setLineSpace(lineSpace);
		label.setMaxWidth(Common.viewWidth-40);
		label.setColor(0xff00ffff);
		layerSprite.addChild(label, 1);

		// Runs after layerSprite is set, since the TOUCH_CONFIRM branch returns early without
		// buttons when layerSprite is null.
		setTouchType(TOUCH_CONFIRM);
		setDelegate(delegate);
		this.tag = tag;
	}
	/**
	 * Stays -1 until the confirm or cancel button is pressed.
	 */
	public int getResult() {
		return result;
	}
	public void setDelegate(MessageBoxDelegate delegate){
		this.delegate = delegate;
	}
	public MessageBox(String content) {
		this(content, TOUCH_CLOSE );
	}
	/**
	 * Wraps each line wider than width-40 into chunks whose width stays below it. A line exactly
	 * maxWidth wide is kept whole, since the outer check uses > and the inner one <. A chunk holds
	 * at least one character, so a character wider than the limit stands alone.
	 */
	public void setTexts(String[] text_) {
		// Example: with maxWidth 100 and characters 30 wide, "abcd" (120) grows len while the next
		// prefix stays under 100, giving "abc" (90) and then "d".
		int maxWidth = width-40;


			Vector<String> v = new Vector<String>();
			int len;
			for (int i = 0; i < text_.length; i++) {
				String s = text_[i];
				if (Utilities.font20.stringWidth(s) > maxWidth) {
					while (s.length() > 0) {
						for (len = 1; len + 1 <= s.length()
								&& Utilities.font20.stringWidth(s.substring(0, len + 1)) < maxWidth; len++);
						v.addElement(s.substring(0, len));
						if (!(len < s.length())) {
							break;
						}
						s = s.substring(len, s.length());
					}
				} else {
					v.addElement(s);
				}
			}
			text = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				text[i] = v.elementAt(i);
			}
		
	}
	public void setClosabale(boolean isClosale_) {
		bClosable = isClosale_;
	}
	
	/**
	 * The delegate is cleared first, so no callback fires after closing starts. The last step
	 * carries TAG_FINISH, and onMotionFinish sets bClosed when it ends. bClosing blocks input in
	 * the meantime.
	 */
	public void close() {
		setDelegate(null);
		XScaleTo finishMo = new XScaleTo(0.05f, 0.001f, 0.002f);
		finishMo.tag = TAG_FINISH;
		finishMo.setDelegate(this);
		XSequence mo = new XSequence(new XFiniteTimeMotion[] { 
				new XScaleTo(0.02f, 1.0f, 0.2f),
				finishMo
				});
		messageSprite.runMotion(mo);
		bClosing = true;
		
	}
	public boolean isClosed() {
		return bClosed;
	}
	/**
	 * Input reaches the buttons only while the box is closable and neither closed nor closing.
	 */
	public void handleEvent(XMotionEvent e) {
		if(bClosable && !bClosed && !bClosing){
			
			if(buttonGroup!=null && buttonGroup.handleEvent(e))
			;
		}
	
		
	}
	/**
	 * The back key is reported as handled even when there is no close button to update.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent aEvent){
		boolean b=false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(closeBtn!=null)
				closeBtn.setStatus((byte) 2);
			b = true;
		}
		return b;
	}
	public void cycle() {
		if(buttonGroup!=null)
			buttonGroup.cycle();
	}
	
	public void draw(Canvas c, Paint p) {
		if (layerSprite != null)
			layerSprite.visit(c, p);
	}
	/**
	 * Rebuilds the buttons from scratch: the group is emptied and the old button references are
	 * cleared, so actionPerformed no longer matches the old buttons.
	 */
	public void setTouchType(int type) {
		
		touchType = type;
		if(buttonGroup==null){
			buttonGroup = new XButtonGroup();
		}else{
			buttonGroup.removeAllButton();
		}
		closeBtn = null;
		confirmBtn = null;
		cancelBtn = null;
		if(type == TOUCH_UNABLE){
			bClosable = false;
		}else if(type == TOUCH_CLOSE){
			bClosable = true;
			// The close button covers the whole view, so a tap anywhere closes the box.
			closeBtn = new XButton(0, 0, Common.viewWidth, Common.viewHeight);
			closeBtn.setActionListener(this);
			buttonGroup.addButton(closeBtn);

			int x = messageRectImg.getWidth()-25;
			int y = messageRectImg.getHeight()-20;
			if(Common.viewType == Common.VIEW_320480)
			{
				x = messageRectImg.getWidth()-16;
				y = messageRectImg.getHeight()-12;
			}
			skipSprite = new XSprite(messageSkipImg);
			skipSprite.setAnchorPoint(1.0f, 1.0f);
			skipSprite.setPos(x, y);
			messageSprite.addChild(skipSprite);

			XRepeatForever mo = new XRepeatForever(new XSequence(new XFiniteTimeMotion[] {
					new XMoveBy(0.1f, 0, 10),
					new XMoveBy(0.5f, 0, -10)}));
			skipSprite.runMotion(mo);

		}else if (type == TOUCH_CONFIRM){
			bClosable = true;
			
			if(layerSprite == null)
				return;
			
			// The buttons sit symmetrically about the centre. At imageScale 1, confirm sits at x =
			// -width - 20 and cancel at x = 20, both at y = 40.
			int spaceX = Math.round(20*Common.imageScale);
			confirmBtn = XButton.createImgsButton(msgBtnImgs);
			confirmBtn.setLetterImg(msgOKImg);
			int x = -confirmBtn.getWidth()-spaceX;
			int y = Math.round(40*Common.imageScale);
			confirmBtn.setPos(x, y);
			// The touch area is given in view coordinates by adding the layer's centre, since
			// setPos is relative to layerSprite.
			confirmBtn.setCustomTouchPos((Common.viewWidth >> 1) + x, (Common.viewHeight >> 1) + y);
			confirmBtn.setActionListener(this);
			layerSprite.addChild(confirmBtn);
			buttonGroup.addButton(confirmBtn);

			cancelBtn = XButton.createImgsButton(msgBtnImgs);
			cancelBtn.setLetterImg(msgCancelImg);
			x = spaceX;
			cancelBtn.setPos(x, y);
			cancelBtn.setCustomTouchPos((Common.viewWidth >> 1) + x, (Common.viewHeight >> 1) + y);
			cancelBtn.setActionListener(this);
			layerSprite.addChild(cancelBtn);
			buttonGroup.addButton(cancelBtn);
			
		}
	}
	@Override
	public void actionPerformed(XActionEvent e) {
		Object src = e.getSource();
		if (src == closeBtn) {
			if(delegate!=null){
				delegate.onMessageBoxClose(this);
			}
			close();
		} else if (src == confirmBtn) {
			result = RESULT_YES;
			if(delegate!=null)
				delegate.onMessageBoxClose(this);
			bClosed = true;
		} else if (src == cancelBtn) {
			result = RESULT_NO;
			if(delegate!=null)
				delegate.onMessageBoxClose(this);
			bClosed = true;
		}

	}
	/**
	 * Releases only the sprite tree; the static images are left as they are.
	 */
	public void cleanup() {
		if(layerSprite!=null){
			layerSprite.cleanup();
		}
	}
	@Override
	public void onMotionFinish(XMotion aMo, XMotionNode aNode) {
		if (aMo.tag == 99 && aNode == this) {
			close();
		}
		// Only the TAG_FINISH step run on messageSprite marks the box closed; the earlier scale
		// step carries no such tag.
		if(aNode==messageSprite){
			if(aMo.tag == TAG_FINISH){
				bClosed = true;
			}
		}	
	}
	
}
