/*
 * Displays a ranking screen built from a JSON string passed in by the caller. init reads the
 * top-ten list, the entries just above the user and the user's own entry through FastJSONX, and
 * adds them as rows to one layer sprite. A toggle button switches between the top-ten view and the
 * near-user view: setState changes row visibility, and touchButton replaces the button image. The
 * back button leaves for GS_Peek. Touches reach the buttons through the button group, and draw
 * both renders the layer and cycles that group.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.rankinglist.FastJSONX;
import a5game.leidian2.ui.object.RankingsItem;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

public class GS_RankingList implements A5GameState,XActionListener,AnimationDelegate,XMotionDelegate {
	 
	XSprite layerSprite; 
	XSprite rkBG;
	XSprite rklistBG;
	Bitmap rankingslist;
	public static final byte ST_TOPTEN = 0;
	public static final byte ST_UPNINE = 1;
	private byte state;
	
	XSprite btnSpr0,btnSpr1;
	XSprite btnSpr;
	XSprite[] rkslist;
	XSprite[] userList;
	XSprite rsUser; 
	Bitmap numberBitmap;  
	XButtonGroup rklistBtns;
	XButton backBtn;
	String jsonAll;
	Bitmap rankingsBG;
	/**
	 * imgScale scales the list background and imgScale1 scales the other images; both are 1.0
	 * except on the 320 by 480 view.
	 */
	float imgScale;
	float imgScale1;
	/**
	 * xyWT is 1 only on the 320 by 480 view and then tightens the spacings; y800 is -18 on screens
	 * whose height-to-width ratio is below 1.7.
	 */
	int xyWT,y800;
	int tTlen;
	int uNlen;
	XButton listBtn;
	Bitmap userListbmp,toptenbmp;
	int touchBtnCount,listTopY; 
	public GS_RankingList(String _jsonAll){
		jsonAll = _jsonAll;
	}
	
	/**
	 * Shows one row set and hides the other; tTlen and uNlen must already be set by init, because
	 * they bound the loops.
	 */
	public void setState(byte _state){ 
		state = _state;
		switch(state){
			case ST_TOPTEN: for(int i=0;i<tTlen;i++){
                                rkslist[i].setVisible(true);
                            }
                            for(int i=0;i<uNlen;i++){
                                userList[i].setVisible(false);
                            }
							break;
			case ST_UPNINE: for(int i=0;i<tTlen;i++){
                                rkslist[i].setVisible(false);
                            }
                            for(int i=0;i<uNlen;i++){
                                userList[i].setVisible(true);
                            }
							break;
		}
	}
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		
	}
	@Override
	public void onAnimationFinish(AnimationElement anim) {
		 
	}

	/**
	 * Swaps in a new toggle button with the given image, removing the old one from both the layer
	 * and the group so that touches do not reach it.
	 */
	public void touchButton(Bitmap bmp){ 
		if (listBtn != null) {
			layerSprite.removeChild(listBtn); rklistBtns.removeButton(listBtn);
		} 
		listBtn = XButton.createImgsButton(bmp);		
		int btnLRx = Common.viewWidth/2 - listBtn.getWidth()/2 +2;
		// For an 800-high view with xyWT 0 and y800 0, this gives 100*7 - 20 = 680.
		int btnLRy = ( (Common.viewHeight/8)*7 -20 + (xyWT*20 ) ) -y800; 
		listBtn.setPos(btnLRx,btnLRy);
		listBtn.setActionListener(this);
		layerSprite.addChild( listBtn);
		rklistBtns.addButton(listBtn);	
	}
	@Override
	public void actionPerformed(XActionEvent event) {
		Object obj = event.getSource();   
		if(obj == listBtn){ 
			// On even counts the near-user rows are shown, and the button takes the top-ten image,
			// which names the view a second press returns to.
			if(touchBtnCount%2==0){
				touchButton(toptenbmp); setState(ST_UPNINE);
			} else {
				touchButton(userListbmp); setState(ST_TOPTEN);
			}
			touchBtnCount++;
		}		
		if(obj == backBtn){
			Common.getGame().setGameState(new GS_Peek()); 
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) { 
		if (rklistBtns != null) {  
			rklistBtns.handleEvent(event);
		}
		return false;
	} 
	@Override
	public void init() { 
		imgScale = 1.0f;
		imgScale1 = 1.0f;
		xyWT = 0; y800 = 0;
		// The layout variables are reset first, so a second init starts from the defaults.
		if(Common.viewType == Common.VIEW_320480){ 
			imgScale = 0.62f;  
			imgScale1 = 0.9f;
			xyWT = 1;
		} else if( ((float) Common.viewHeight/Common.viewWidth) < 1.7f){ 
			System.out.println( ((float) Common.viewHeight/Common.viewWidth));
			System.out.println( ((float) Common.viewHeight/Common.viewWidth));
			System.out.println( Common.viewHeight / Common.viewWidth );
			 
			// shorter screens shift the list layout
			y800 = -18;
		} 
		// For an 800-high view with no adjustments, this is 800/7 + 12 = 126; the rows then step
		// down by 38, or by 25 when xyWT is 1.
		listTopY = (Common.viewHeight/7 +12 -( xyWT*20 ) )+y800;
		touchBtnCount = 0;
		layerSprite = new XSprite();
		rankingsBG = XTool.createImage("ui/bgmuohu_menu.jpg",imgScale1);
		rkBG = new XSprite(rankingsBG);
		rkBG.setPos(Common.viewWidth>>1, Common.viewHeight>>1); 
		rankingslist = XTool.createImage("ui/rangingslist.png",imgScale);
		rklistBG = new XSprite(rankingslist);
		rklistBG.setPos(Common.viewWidth>>1, Common.viewHeight>>1); 
		layerSprite.addChild( rkBG);
		layerSprite.addChild( rklistBG);
		
		rklistBtns = new XButtonGroup(); 
		Bitmap[] backImgs = new Bitmap[3];
		 backImgs[0] = XTool.createScaleImage("ui/back_peek0.png",imgScale1);
		 backImgs[1] = XTool.createScaleImage("ui/back_peek1.png",imgScale1);
		 backImgs[2] = backImgs[0];    
		backBtn = XButton.createImgsButton(backImgs); 		
		backBtn.setActionListener(this);
		
		tTlen =  FastJSONX.getToptenSize(jsonAll); 
		rkslist = new RankingsItem[tTlen];   
		for(int i=0;i<tTlen;i++){
			rkslist[i] = new RankingsItem(i+1,FastJSONX.getToptenName(jsonAll, i) ,
					FastJSONX.getToptenScore(jsonAll, i) ,0);
			rkslist[i].setPosY( listTopY+( (38-( xyWT*13) )*i ));
			layerSprite.addChild(rkslist[i]);
		}
		// the entries above the user plus the user's own entry
		uNlen =  FastJSONX.getUpNineSize(jsonAll) +1;
		userList = new RankingsItem[uNlen];   
		for(int i=0;i<uNlen;i++){
			if(i<uNlen-1){
				// Ranks count back from the user's rank; with user rank 50 and nine entries above,
				// uNlen is 10, so i = 0 gets 41 and i = 8 gets 49.
				userList[i] = new RankingsItem(FastJSONX.getUserinfoRank(jsonAll)-uNlen+i+1,
						FastJSONX.getUpNineName(jsonAll, i) ,
						FastJSONX.getUpNineScore(jsonAll, i) ,0);
				userList[i].setPosY( listTopY+( (38-( xyWT*13) )*i ));
			} else {
				// The last slot holds the user's own entry and its rank, so the list ends on the
				// user.
				userList[i] = new RankingsItem(FastJSONX.getUserinfoRank(jsonAll),
						FastJSONX.getUserinfoName(jsonAll) ,
						FastJSONX.getUserinfoScore(jsonAll) ,0);
				userList[i].setPosY( listTopY+( (38-( xyWT*13) )*i ));
			}
			userList[i].setVisible(false);
			layerSprite.addChild(userList[i]);
		}
		// The user's entry is shown again with type 1 below the list, and it stays visible in both
		// views.
		rsUser = new RankingsItem(FastJSONX.getUserinfoRank(jsonAll),FastJSONX.getUserinfoName(jsonAll) ,
				FastJSONX.getUserinfoScore(jsonAll) , 1);
		// For a 480 by 800 view, the ratio 1.67 sets y800 to -18, so y is 600 - 5 + 6 = 601.
		rsUser.setPosY(Common.viewHeight/4*3-5-y800/3+(xyWT*18));
		layerSprite.addChild(rsUser);
		
		layerSprite.addChild(backBtn);  
		rklistBtns.addButton(backBtn); 
		userListbmp = XTool.createScaleImage("ui/userlistbtn.png",imgScale1);
		toptenbmp = XTool.createScaleImage("ui/rklistbtn.png",imgScale1);

		// The initial view is the top ten, with the button image that leads to the near-user list;
		// touchBtnCount starts at 0 to match.
		touchButton(userListbmp);
		setState(ST_TOPTEN); 
	}
	@Override
	public void cleanup() {
		if(layerSprite != null){
			layerSprite.cleanup();
		}
		if(rklistBtns != null){
			rklistBtns.cleanup();
		}
	}
 
	@Override
	public void cycle() { 
		if(layerSprite != null){
			layerSprite.cycle();
		}  
	}
 
	@Override
	public void draw(Canvas c, Paint p) { 
		// The button group is cycled here, after the layer is drawn, rather than in cycle.
		if(layerSprite != null){
			layerSprite.visit(c,p);
		}
		if(rklistBtns != null){
			rklistBtns.cycle();
		}  
	}
 
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onReceiveData(KeyState[] keystate){}

}
