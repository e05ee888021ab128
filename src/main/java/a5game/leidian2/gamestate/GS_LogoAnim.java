/*
 * Plays a timed logo intro and then opens the cover screen. init builds three clipped slices of
 * one animation plus three cut-in banners and runs slide-in motion sequences on them. The
 * callbacks chain the steps: each slice landing starts its cut-in, each slice's trailing delay
 * unpauses its animation, and when the first slice's animation ends a white layer fades in. When
 * the fade-in finishes, state switches from ST1 (black background, slices and cut-ins) to ST2
 * (robot image). When the fade-out finishes, GS_Cover replaces this state.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.ui.object.CutInSkillName;
import a5game.leidian2.ui.object.XLayerColorAlpha;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

public class GS_LogoAnim implements A5GameState, XActionListener, AnimationDelegate,XMotionDelegate {
	private boolean bEixt = false;
	private XSprite layerSprite1;
	private XSprite layerSprite3; private XSprite robotSpr;
	/**
	 * Three sprites over the same animation file and bitmap; each shows only its own horizontal
	 * band through the clip rect set in init.
	 */
	private XAnimationSprite composeASpr3, composeASpr2, composeASpr1;
	
	private Bitmap robotImg;
	private Bitmap composeImg;
	private int nCount = 0;
	private XSprite layerSprite2;
	private XSprite layerSprite4; private XLayerColorAlpha whiteChangeSpr;
	/**
	 * Each state sprite groups the layers for one drawing phase: stateSprite1 for ST1,
	 * stateSprite2 for ST2 and stateSprite3 for the white layer drawn in both.
	 */
	private XSprite stateSprite1;
	private XSprite stateSprite2;
	private XSprite stateSprite3;
	private long start;
	public GS_LogoAnim() {
		XTool.keepGameViewOnly(); state = ST1;
	}
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;
	/**
	 * Selects which state sprites draw; it starts at ST1 and only onMotionFinish moves it to ST2.
	 */
	int state;
	private XFiniteTimeMotion[] whiteChangeSprMotions1;
	private XSequence whiteChangeSprSequence1;
	private CutInSkillName cutinASpr1; 
	private XFiniteTimeMotion[] cutinASpr1Motions1;
	private XSequence cutinASpr1Sequence1;
	private CutInSkillName cutinASpr2; 
	private XFiniteTimeMotion[] cutinASpr2Motions1;
	private XSequence cutinASpr2Sequence1;
	private CutInSkillName cutinASpr3; 
	private XFiniteTimeMotion[] cutinASpr3Motions1;
	private XSequence cutinASpr3Sequence1; 
	private XFiniteTimeMotion[] composeASpr3Motions1;
	private XSequence composeASpr3Sequence1;
	private XFiniteTimeMotion[] composeASpr2Motions1;
	private XSequence composeASpr2Sequence1;
	private XFiniteTimeMotion[] composeASpr1Motions1;
	private XSequence composeASpr1Sequence1;

	/**
	 * Builds the slide-in sequences without running them; runMotionShow starts them and registers
	 * the callbacks, so it must be called after this.
	 */
	public void setMotionShow(){
		float wordDelay = 0.0f;
		composeASpr3Motions1 = new XFiniteTimeMotion[3];
		composeASpr3Motions1[0] = new XDelayTime(wordDelay);
		// Staggered delays of 0, 1.0 and 2.0 make the bottom slice land first and the top slice
		// last: by the sequence durations, compose3 arrives after 0.2, compose2 after 1.2 and
		// compose1 after 2.2.
		composeASpr3Motions1[1] = new XMoveTo(0.2f, 240.0f,628.0f);  
		composeASpr3Motions1[2] = new XDelayTime(0.2f);
	 
		composeASpr3Sequence1 = new XSequence(composeASpr3Motions1);
		 
		wordDelay = 1.0f;
		composeASpr2Motions1 = new XFiniteTimeMotion[3];
		composeASpr2Motions1[0] = new XDelayTime(wordDelay);
		composeASpr2Motions1[1] = new XMoveTo(0.2f, 160.0f,421.0f);
		composeASpr2Motions1[2] = new XDelayTime(0.2f);
	 
		composeASpr2Sequence1 = new XSequence(composeASpr2Motions1);
		composeASpr1Motions1 = new XFiniteTimeMotion[3];
		composeASpr1Motions1[0] = new XDelayTime(2.0f);
		composeASpr1Motions1[1] = new XMoveTo(0.2f, 240.0f,183.0f);
		// The trailing delay sets how long the slice rests in place before onMotionFinish unpauses
		// its animation; here 0.5 instead of 0.2.
		composeASpr1Motions1[2] = new XDelayTime(0.5f);
		composeASpr1Sequence1 = new XSequence(composeASpr1Motions1);
		
		// The cut-in sequences reuse the same 0, 1.0 and 2.0 staggering as the slices and move
		// each banner to x 0 from its off-screen start.
		wordDelay = 0.0f;
		cutinASpr3Motions1 = new XFiniteTimeMotion[2];
		cutinASpr3Motions1[0] = new XDelayTime(wordDelay);
		cutinASpr3Motions1[1] = new XMoveTo(0.2f, 0.0f, 0.0f);
		cutinASpr3Sequence1 = new XSequence(cutinASpr3Motions1);

		wordDelay = 1.0f;
		cutinASpr2Motions1 = new XFiniteTimeMotion[2];
		cutinASpr2Motions1[0] = new XDelayTime(wordDelay);
		cutinASpr2Motions1[1] = new XMoveTo(0.2f, 0.0f, 0.0f);
		cutinASpr2Sequence1 = new XSequence(cutinASpr2Motions1);

		wordDelay = 2.0f;
		cutinASpr1Motions1 = new XFiniteTimeMotion[2];
		cutinASpr1Motions1[0] = new XDelayTime(wordDelay);
		cutinASpr1Motions1[1] = new XMoveTo(0.2f, 0.0f, 0.0f);
		cutinASpr1Sequence1 = new XSequence(cutinASpr1Motions1); 
	}
	/**
	 * Moves every sprite off-screen, left at -560 or -800 or right at 960 or 800, so that each
	 * XMoveTo slides it in from that side.
	 */
	public void runMotionShow(){
		composeASpr1.setPos(-560.0f,183.0f);
		composeASpr2.setPos(960.0f,421.0f);
		composeASpr3.setPos(-560.0f,628.0f);
		cutinASpr1.setPos(-800.0f, 0.0f);
		cutinASpr2.setPos(800.0f, 0.0f);
		cutinASpr3.setPos(-800.0f, 0.0f);
		composeASpr1.runMotion(composeASpr1Sequence1);
		composeASpr2.runMotion(composeASpr2Sequence1);
		composeASpr3.runMotion(composeASpr3Sequence1);

		// Registers this class on the move and trailing-delay steps only, so onMotionFinish sees
		// exactly those six finishes for the slices.
		composeASpr3Motions1[1].setDelegate(this);
		composeASpr2Motions1[1].setDelegate(this);
		composeASpr1Motions1[1].setDelegate(this);
		composeASpr3Motions1[2].setDelegate(this);
		composeASpr2Motions1[2].setDelegate(this);
		composeASpr1Motions1[2].setDelegate(this);

		cutinASpr1.runMotion(cutinASpr1Sequence1);
		cutinASpr2.runMotion(cutinASpr2Sequence1);
		cutinASpr3.runMotion(cutinASpr3Sequence1); 
	}
	/**
	 * Identifies the finished motion by reference against the stored arrays; the null checks skip
	 * arrays that have not been built yet.
	 */
	public void onMotionFinish(XMotion motion, XMotionNode node) { 
		if(whiteChangeSprMotions1 != null){
			// Clearing the delegate makes the ST2 switch happen once; the fade-out step keeps its
			// delegate so that its finish can open GS_Cover.
			if(whiteChangeSprMotions1[1] == motion){ whiteChangeSprMotions1[1].setDelegate(null);
			state = ST2;
			}
			if(whiteChangeSprMotions1[2] == motion){Common.getGame().setGameState(new GS_Cover()); } 
		}
		if(composeASpr3Motions1 != null){
			// A slice finishing its move starts the matching cut-in, and the delegate is cleared
			// so this happens only once.
			if(composeASpr3Motions1[1] == motion){ cutinASpr3.runMove(); composeASpr3Motions1[1].setDelegate(null);
			}  
		}
		if(composeASpr2Motions1 != null){
			if(composeASpr2Motions1[1] == motion){ cutinASpr2.runMove(); composeASpr2Motions1[1].setDelegate(null);
			}
		}
		if(composeASpr1Motions1 != null){
			if(composeASpr1Motions1[1] == motion){ cutinASpr1.runMove(); composeASpr1Motions1[1].setDelegate(null);
			}
		}

		if(composeASpr3Motions1 != null){
			// The trailing delay has finished, so the slice's animation, paused since init, starts
			// playing.
			if(composeASpr3Motions1[2] == motion){ composeASpr3.getAnimationElement().pause = false; composeASpr3Motions1[2].setDelegate(null);
			}
		}
		if(composeASpr2Motions1 != null){
			if(composeASpr2Motions1[2] == motion){ composeASpr2.getAnimationElement().pause = false; composeASpr2Motions1[2].setDelegate(null);
			}
		}
		if(composeASpr1Motions1 != null){
			if(composeASpr1Motions1[2] == motion){ composeASpr1.getAnimationElement().pause = false; composeASpr1Motions1[2].setDelegate(null);
			}
		}
	}
	
	@Override
	public void onAnimationFinish(AnimationElement anim) { 
		if(anim == composeASpr1.getAnimationElement()){
			if(composeASpr1.getAnimationElement().getCurAnimationIndex() == 0){
				composeASpr1.getAnimationElement().pause = true; runMotionChange();
			}
		}
		if(anim == composeASpr2.getAnimationElement()){
			if(composeASpr2.getAnimationElement().getCurAnimationIndex() == 1){ composeASpr2.getAnimationElement().pause = true;
			}
		}
		if(anim == composeASpr3.getAnimationElement()){
			if(composeASpr3.getAnimationElement().getCurAnimationIndex() == 2){ composeASpr3.getAnimationElement().pause = true;
			}
		}
	}
	@Override
	public void onReceiveData(KeyState[] keystate){}
	@Override
	public void actionPerformed(XActionEvent event) {  
		event.getSource(); 
	}
	@Override
	public boolean handleEvent(XMotionEvent event) { 
		return false;
	}
	/**
	 * Prepares the white flash hidden at alpha 0: after wordDelay it fades to full alpha in 0.3
	 * and back to 0 in 1.0. The delegates are set here, so runMotionChange needs no extra setup.
	 */
	public void setMotionChange(float wordDelay){
		whiteChangeSpr.setVisible(false); 
		whiteChangeSpr.setAlpha( 0);
		whiteChangeSprMotions1 = new XFiniteTimeMotion[3];
		whiteChangeSprMotions1[0] = new XDelayTime(wordDelay);
		whiteChangeSprMotions1[1] = new XFadeTo(0.3f, 1.0f);
		whiteChangeSprMotions1[2] = new XFadeTo(1.0f, 0.0f);
		whiteChangeSprMotions1[1].setDelegate(this);
		whiteChangeSprMotions1[2].setDelegate(this);
		whiteChangeSprSequence1 = new XSequence(whiteChangeSprMotions1);
	}
	/**
	 * Shows the white layer and runs the sequence prepared by setMotionChange; it is called from
	 * onAnimationFinish when slice 1's animation ends.
	 */
	public void runMotionChange(){ whiteChangeSpr.setVisible(true);
	whiteChangeSpr.setAlpha( 0);
	whiteChangeSpr.runMotion(whiteChangeSprSequence1);
	} 
	@Override
	public void init() {
		robotImg = XTool.createImage("ui/robot480_Compose.jpg");
		composeImg = XTool.createImage("ui/compose_logoanim.png");
		composeASpr1 = new XAnimationSprite(
				"ui/compose_logoanim.am", 
				new Bitmap[]{ composeImg});
		composeASpr1.getAnimationElement().setDelegate(this);
		// The three clip rects split the 480 by 800 screen into top, middle and bottom bands that
		// match each slice's resting y of 183, 421 and 628.
		composeASpr1.setClipRect(new Rect(0,21,480,251));
		
		composeASpr2 = new XAnimationSprite(
				"ui/compose_logoanim.am", 
				new Bitmap[]{ composeImg });
		composeASpr2.getAnimationElement().setDelegate(this);
		composeASpr2.setClipRect(new Rect(0,278,480,520));
		
		composeASpr3 = new XAnimationSprite(
				"ui/compose_logoanim.am", 
				new Bitmap[]{ composeImg});
		composeASpr3.getAnimationElement().setDelegate(this);
		composeASpr3.setClipRect(new Rect(0,550,480,797));
		
		cutinASpr1 = new CutInSkillName();
		cutinASpr2 = new CutInSkillName();
		cutinASpr3 = new CutInSkillName(); 
		layerSprite1 = new XSprite();
		layerSprite2 = new XSprite();
		layerSprite3 = new XSprite();
		layerSprite4 = new XSprite(); 
		robotSpr = new XSprite(robotImg);
		layerSprite3.addChild(robotSpr); robotSpr.setPos(240.0f,400.0f);
		
		 composeASpr1.setPos(240.0f,183.0f);
		 layerSprite2.addChild( composeASpr1);
		 composeASpr2.setPos(160.0f,421.0f);
		 layerSprite2.addChild( composeASpr2);
		 composeASpr3.setPos(240.0f,628.0f);
		 layerSprite2.addChild( composeASpr3);

		 layerSprite1.addChild(cutinASpr1);
		 layerSprite1.addChild(cutinASpr2);
		 layerSprite1.addChild(cutinASpr3);
		 
		 stateSprite1 = new XSprite();
		 stateSprite1.addChild(layerSprite1);
		 stateSprite1.addChild(layerSprite2);
		 stateSprite1.addChild(layerSprite4);
		 
		 // The robot image, centred at 240,400, is kept in its own state sprite, so it is drawn
		 // only once state reaches ST2.
		 stateSprite2 = new XSprite();
		 stateSprite2.addChild(layerSprite3);
		 stateSprite3 = new XSprite();
		 stateSprite3.addChild(layerSprite4);
		 
		 cutinASpr1.play(0,240,133);
		 cutinASpr2.play(2,240,399);
		 cutinASpr3.play(1,240,672); 
		 	 
		 // Starting and then pausing at once fixes each slice's animation index while it slides
		 // in; onMotionFinish clears the pause later.
		 composeASpr1.getAnimationElement().startAnimation( 0);  composeASpr1.getAnimationElement().pause = true;
		 composeASpr2.getAnimationElement().startAnimation( 1);  composeASpr2.getAnimationElement().pause = true;
		 composeASpr3.getAnimationElement().startAnimation( 2);  composeASpr3.getAnimationElement().pause = true;
		 
		 whiteChangeSpr = new XLayerColorAlpha(0xffffffff);
		 layerSprite4.addChild( whiteChangeSpr);
		 // setMotionChange runs before runMotionShow, because the white sequence and its delegates
		 // must exist by the time slice 1's animation can finish.
		 setMotionChange(0.0f);
		  setMotionShow();
		  runMotionShow();
	}


	@Override
	public void cycle() {
		cutinASpr1.cycle();
		cutinASpr2.cycle();
		cutinASpr3.cycle(); 
	 
		composeASpr1.cycle();
		composeASpr2.cycle();
		composeASpr3.cycle(); 
	}


	@Override
	public void draw(Canvas c, Paint p) {
		// The black fill covers the full 480 by 800 area before the ST1 layers are drawn over it.
		if(state == ST1){
			p.setColor(0xff000000);
			c.drawRect(new Rect(0,0,480,800), p);
			if(stateSprite1 != null){
				stateSprite1.visit(c, p); 
			}
		}
		if(state == ST2){
			if(stateSprite2 != null){
			    stateSprite2.visit(c, p);
			}
		}
		// the fade layer is drawn on top in both states
		if( state == ST1 | state == ST2 ){
			if(stateSprite3 != null){
			     stateSprite3.visit(c, p);
			}
		} 
	}


	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) { 
		return false;
	}


	@Override
	public void cleanup() { 

		if(layerSprite1 != null){
			layerSprite1.cleanup();
		}
		if(layerSprite2 != null){
			layerSprite2.cleanup();
		}
		if(layerSprite3 != null){
			layerSprite3.cleanup();
		} 
	}

}
