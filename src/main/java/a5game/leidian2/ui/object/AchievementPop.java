/*
 * Pop-up banner that shows one achievement's type icon and name. The static bgImg and achTypeImgs
 * must be assigned before any construction. The constructor builds the banner hidden. play() shows
 * it and runs a scale sequence that opens it, holds it and collapses it. When that sequence ends,
 * onMotionFinish sets bClosed, which the owner can poll through isClosed.
 */
package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.motion.XDelayTime;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

public class AchievementPop extends XSprite implements XMotionDelegate{
	static public Bitmap[]achTypeImgs;
	static public Bitmap bgImg;
	
	static public final int TAG_FINISH=999;
	
	XSprite achListSprite;
	boolean bClosed;
	
	public AchievementPop(int achID){
		int bgWidth=bgImg.getWidth();
		int bgHeight=bgImg.getHeight();		
		achListSprite=new XSprite(bgImg);
		// Centred horizontally. Its y is half the background height, so its top edge sits at the
		// top of the screen.
		achListSprite.setPos(Common.viewWidth>>1, bgHeight>>1);
		addChild(achListSprite);
		//成就类型图标
		float posX=-(bgWidth>>1)+Math.round(35*Common.imageScale);
		// The achievement's type is used as an index into achTypeImgs, so it must fall inside that
		// array.
		XSprite typeSprite=new XSprite(achTypeImgs[Leidian2Data.achievementDatas[achID].type]);
		typeSprite.setScale(0.5f);
		typeSprite.setPos(posX, 0);
		achListSprite.addChild(typeSprite);
		//成就名称
		posX=Math.round(20*Common.imageScale);
		// Text is drawn at size 48 and shown at 0.5 scale. The 320x480 view uses 32 instead.
		int fontSize=48;
		if(Common.viewType==Common.VIEW_320480){
			fontSize=32;
		}

		XLabel nameLabel=new XLabel(Leidian2Data.achievementDatas[achID].name, fontSize, 3);
		nameLabel.setScale(0.5f);
		nameLabel.setPos(posX, 0);
		nameLabel.setColor(0xffffff00);
		achListSprite.addChild(nameLabel);
		setVisible(false);
	}
	
	public void play(){
		this.setVisible(true);
		final float initStage=0.05f;
		final float shrinkStage=0.05f;
		final float holdStage=1.5f;
		// Traced from the start scale (0.001, 0.002): it reaches (1, 0.1) in 0.05s and (1, 1)
		// after another 0.05s, holds for 1.5s, returns to (1, 0.1), then ends at (0.001, 0.002).
		// That is 1.65s in all.
		XFiniteTimeMotion[]motions=new XFiniteTimeMotion[]{
				new XScaleTo(initStage, 1f, 0.1f),
				new XScaleTo(shrinkStage, 1f, 1f),
				new XDelayTime(holdStage),
				new XScaleTo(shrinkStage, 1f, 0.1f),
				new XScaleTo(initStage, 0.001f, 0.002f)
				};
		XSequence sequence=new XSequence(motions);
		sequence.tag=TAG_FINISH;
		sequence.setDelegate(this);
		// The start scale equals the last step's target, so the banner opens from and closes to
		// the same collapsed look.
		achListSprite.setScaleX(0.001f);
		achListSprite.setScaleY(0.002f);
		achListSprite.runMotion(sequence);
	}
	
	public boolean isClosed(){
		return bClosed;
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// Only the tagged sequence on the banner closes it. bClosed is never reset once set.
		if(node==achListSprite){
			if(motion.tag==TAG_FINISH){
				bClosed=true;
			}
		}
		
	}
}
