/*
 * Builds the whole loading and result screen for one stage as a tree of sprites, but leaves it
 * hidden. The root sprite sits at the view centre and holds an upper and a lower half. Each half
 * holds three layers: a boss preview, an optional purchase panel and a result panel. Every
 * animated sprite is also added to loadingAnimationSet, and the buttons go into loadingButtonGroup
 * or resultButtonGroup with this object as their listener. stageMode, stageID, stageInfo and the
 * UserData flags must be set before loadLoadingRes runs. Layout has a default set of coordinates
 * and a second, roughly two-thirds set for Common.viewType 1 (for example 260 becomes 173).
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XTool;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.ui.object.LotteryAnimation;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XBitmapLabel;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotionDelegate;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Vector;

/**
 * Implements several callback interfaces so that it can pass itself as the action listener to
 * every button and to the lottery animation built below.
 */
public class GS_Game implements A5GameState, MessageBoxDelegate, SmsSenderDelegate, XActionListener, AnimationDelegate,
        XMotionDelegate {
    /**
     * Container for the lower half of the screen, paired with loadingUpSprite; both halves are
     * children of loadingSprite.
     */
    XSprite LoadingDownSprite;
    /**
     * Set to true only when the purchase panel is built, that is, for stage 1 while
     * UserData.bBuyMust is false.
     */
    boolean bLoadingBuyMust;
    /**
     * Given the value 1 here when the purchase panel is built; otherwise it keeps its previous
     * value.
     */
    int doIndex;
    /**
     * Digit label on the result panel, created with the value 0; moneyLabel and scoreLabel are the
     * two rows below it and share its digit image.
     */
    XBitmapLabel hitEnemyLabel;
    XAnimationSprite loadingBossDownAboveAS;
    XSprite loadingBossDownSprite;
    XAnimationSprite loadingBossUpAboveAS;
    XSprite loadingBossUpSprite;
    /**
     * Holds loadingNextBtn, plus okBtn and returnBtn when the purchase panel exists.
     */
    XButtonGroup loadingButtonGroup;
    XSprite loadingBuyMustSprite;
    XAnimationSprite loadingDownAS;
    XButton loadingNextBtn;
    XAnimationSprite loadingResultDownAboveAS;
    XSprite loadingResultDownSprite;
    XAnimationSprite loadingResultUpAboveAS;
    XSprite loadingResultUpSprite;
    XSprite loadingSprite;
    XAnimationSprite loadingUpAS;
    XSprite loadingUpSprite;
    XAnimationSprite loadingWordAS;
    LotteryAnimation lotteryAnimation;
    XButton lotteryBtn;
    XBitmapLabel moneyLabel;
    XButton nextBtn;
    XButton okBtn;
    /**
     * Holds the lottery, strengthen and next buttons, plus the tutorial copy of the strengthen
     * button when that tutorial is built.
     */
    XButtonGroup resultButtonGroup;
    XButton returnBtn;
    XBitmapLabel scoreLabel;
    /**
     * Given the value 0 together with doIndex when the purchase panel is built.
     */
    int smsSendType;
    /**
     * Chooses the background, the boss, the boss name and the stage name; read as an index into
     * Leidian2Data.bossDatas when stageMode is 1.
     */
    int stageID;
    StageInfoData stageInfo;
    /**
     * Modes 0 and 1 show a boss preview, and mode 2 uses fixed background and stage name images;
     * any other value gets no boss sprites and uses bossID 0 for the name images.
     */
    int stageMode;
    XButton strengthenBtn;
    XButton strengthenTutorialBtn;
    XSprite strengthenTutorialSprite;
    /**
     * Collects every XAnimationSprite created in loadLoadingRes, boss previews included, in
     * creation order, so other code can reach them without walking the sprite tree.
     */
    Vector<XAnimationSprite> loadingAnimationSet = new Vector<>();

    /**
     * 初始化loading界面资源
     */
    private void loadLoadingRes() {
        // Positions that children use are relative to this root, which is placed at the view
        // centre; button touch positions therefore add half the view size back to get screen
        // coordinates.
        loadingSprite = new XSprite();
        loadingSprite.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
        loadingSprite.setVisible(false);
        // 背景上下分片
        loadingUpSprite = new XSprite();
        loadingSprite.addChild(loadingUpSprite);
        LoadingDownSprite = new XSprite();
        loadingSprite.addChild(LoadingDownSprite);
        // 边框和人物
        AnimationFile loadingAF = new AnimationFile();
        loadingAF.load("ui/loading.am");
        // Frames loading0.png to loading7.png are loaded once and shared by every AnimationElement
        // built from loading.am in this method; loading8.png is loaded on its own further down.
        Bitmap[] loadingImgs = new Bitmap[8];
        int i;
        for (i = 0; i < loadingImgs.length; i++) {
            loadingImgs[i] = XTool.createImage("ui/loading" + i + ".png");
        }
        // upPart
        AnimationElement loadingAE = new AnimationElement(loadingAF, loadingImgs);
        loadingUpAS = new XAnimationSprite(loadingAE);
        loadingUpSprite.addChild(loadingUpAS);
        loadingAnimationSet.addElement(loadingUpAS);
        // downPart
        AnimationElement loadingAE1 = new AnimationElement(loadingAF, loadingImgs);
        loadingDownAS = new XAnimationSprite(loadingAE1);
        LoadingDownSprite.addChild(loadingDownAS);
        loadingAnimationSet.addElement(loadingDownAS);
        // wordPart
        AnimationElement loadingAE2 = new AnimationElement(loadingAF, loadingImgs);
        loadingWordAS = new XAnimationSprite(loadingAE2);
        loadingSprite.addChild(loadingWordAS, 1);
        loadingAnimationSet.addElement(loadingWordAS);
        // upPart
        // 上部分箭头裁减
        int left = Math.round(-180 * Common.imageScale);
        int top = Math.round(-315 * Common.imageScale);
        int right = Math.round(180 * Common.imageScale);
        int bottom = Math.round(50 * Common.imageScale);
        Rect clipRect = new Rect(left, top, right, bottom);
        loadingBossUpSprite = new XSprite();
        loadingBossUpSprite.setClipRect(clipRect);
        loadingUpSprite.addChild(loadingBossUpSprite);
        // downPart
        loadingBossDownSprite = new XSprite();
        LoadingDownSprite.addChild(loadingBossDownSprite);
        // 背景图片
        float posX = 0, posY = 47;
        XSprite loadingDecoSprite = null;
        XSprite bossNameSprite = null;
        XSprite bossBgSprite;
        // Mode 2 always uses loadingBg4. Mode 0 on stages 3, 7, 11, 18, 22 and 26 uses loadingBg5.
        // Every other case builds the name from stageInfo.mapID, so stageInfo must be non-null
        // here.
        if (stageMode == 2) {
            bossBgSprite = new XSprite("ui/loadingBg4.png");
        }
        else if (stageMode == 0 &&
                (stageID == 3 || stageID == 7 || stageID == 11 || stageID == 18 || stageID == 22 || stageID == 26)) {
            bossBgSprite = new XSprite("ui/loadingBg5.png");
        }
        else {
            bossBgSprite = new XSprite("ui/loadingBg" + (int) stageInfo.mapID + ".png");
        }
        // The anchor (0.5, 1) pins the bottom centre of the background to (0, 47), or (0, 31) on
        // viewType 1.
        bossBgSprite.setAnchorPoint(0.5f, 1);
        if (Common.viewType == 1) {
            posY = 31;
        }
        bossBgSprite.setPos(posX, posY);
        loadingBossUpSprite.addChild(bossBgSprite);
        // bossID
        int bossID;
        // bossID is always a multiple of 3 in mode 0, because later code divides it by 3 to pick
        // the name and form images.
        switch (stageMode) {
            case 0: {
                bossID = (stageID % 15) * 3;
                // Stages 15 and above repeat the first fifteen through the modulo, and each band
                // subtracts the number of special stages before it. For example, stage 9 gives ((9
                // - 2) % 15) * 3 = 21 and stage 20 gives (19 % 15) * 3 = 12. Stages 3, 7, 11, 18,
                // 22 and 26 match no band and keep the first value, so stage 7 gives 21.
                if (stageID < 3 || (stageID > 14 && stageID < 18)) {
                    bossID = (stageID % 15) * 3;
                }
                else if ((stageID > 3 && stageID < 7) || (stageID > 18 && stageID < 22)) {
                    bossID = ((stageID - 1) % 15) * 3;
                }
                else if ((stageID > 7 && stageID < 11) || (stageID > 22 && stageID < 26)) {
                    bossID = ((stageID - 2) % 15) * 3;
                }
                else if ((stageID > 11 && stageID < 15) || (stageID > 26)) {
                    bossID = ((stageID - 3) % 15) * 3;
                }
                // bossID has to be a valid first index into bossDatas; column 0 supplies the
                // animation file name and the image names for the preview.
                BossData bd = Leidian2Data.bossDatas[bossID][0];
                AnimationFile bossAF = new AnimationFile();
                // The casts assume that ResManager returns an AnimationFile for the .am key and a
                // Bitmap for each .png key of this boss.
                bossAF = (AnimationFile) ResManager.sharedInstance().getRes("enemy/" + bd.amStr + ".am");
                Bitmap[] bossImgs = new Bitmap[bd.imageStrs.length];
                for (i = 0; i < bossImgs.length; i++) {
                    bossImgs[i] = (Bitmap) ResManager.sharedInstance().getRes("enemy/" + bd.imageStrs[i] + ".png");
                }
                // The boss is raised above the background's bottom edge by 120 units, or 80 on
                // viewType 1.
                posY = -120;
                if (Common.viewType == 1) {
                    posY = -80;
                }
                // Each form spans six bosses, so bossID / 3 of 0–5 gives form 0, 6–11 gives form 1
                // and 12–13 gives form 2; 14 is forced back to form 0.
                int formIndex = bossID / 3 / 6;
                if (bossID / 3 == 14) {
                    formIndex = 0;
                }
                AnimationElement bossAE = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS = new XAnimationSprite(bossAE);
                // Three sprites share the boss data and start animations formIndex*5+1,
                // formIndex*5 and formIndex*5+2 in that child order. For form 1 these are 6, 5 and
                // 7.
                bossAS.getAnimationElement().startAnimation(formIndex * 5 + 1);
                bossAS.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS);
                loadingAnimationSet.addElement(bossAS);
                AnimationElement bossAE1 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS1 = new XAnimationSprite(bossAE1);
                bossAS1.getAnimationElement().startAnimation(formIndex * 5);
                bossAS1.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS1);
                loadingAnimationSet.addElement(bossAS1);
                AnimationElement bossAE2 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS2 = new XAnimationSprite(bossAE2);
                bossAS2.getAnimationElement().startAnimation(formIndex * 5 + 2);
                bossAS2.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS2);
                loadingAnimationSet.addElement(bossAS2);
            }
            break;
            case 1: {
                // In mode 1 the stage ID indexes bossDatas directly, so it need not be a multiple
                // of 3. Stage 10 gives bossID / 3 = 3 and form 0.
                bossID = stageID;
                BossData bd = Leidian2Data.bossDatas[bossID][0];
                AnimationFile bossAF = new AnimationFile();
                bossAF = (AnimationFile) ResManager.sharedInstance().getRes("enemy/" + bd.amStr + ".am");
                Bitmap[] bossImgs = new Bitmap[bd.imageStrs.length];
                for (i = 0; i < bossImgs.length; i++) {
                    bossImgs[i] = (Bitmap) ResManager.sharedInstance().getRes("enemy/" + bd.imageStrs[i] + ".png");
                }
                posY = -120;
                if (Common.viewType == 1) {
                    posY = -80;
                }
                int formIndex = bossID / 3 / 6;
                // Here bossID / 3 == 11 is the case forced to form 0, instead of 14 as in mode 0.
                if (bossID / 3 == 11) {
                    formIndex = 0;
                }
                AnimationElement bossAE = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS = new XAnimationSprite(bossAE);
                bossAS.getAnimationElement().startAnimation(formIndex * 5 + 1);
                bossAS.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS);
                loadingAnimationSet.addElement(bossAS);
                AnimationElement bossAE1 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS1 = new XAnimationSprite(bossAE1);
                bossAS1.getAnimationElement().startAnimation(formIndex * 5);
                bossAS1.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS1);
                loadingAnimationSet.addElement(bossAS1);
                AnimationElement bossAE2 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS2 = new XAnimationSprite(bossAE2);
                bossAS2.getAnimationElement().startAnimation(formIndex * 5 + 2);
                bossAS2.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS2);
                loadingAnimationSet.addElement(bossAS2);
            }
            break;
            // No boss sprites are added in this case. bossID is set only so that the name lookups
            // below still compile and resolve to index 0.
            default: {
                bossID = 0;
            }
        }
        // loadingDeco
        posX = 0;
        posY = -18;
        if (Common.viewType == 1) {
            posY = -12;
        }
        // The decoration frame goes on top of the boss sprites because it is added after them.
        loadingDecoSprite = new XSprite("ui/loading8.png");
        loadingDecoSprite.setPos(posX, posY);
        loadingBossUpSprite.addChild(loadingDecoSprite);
        // bossName
        if ((stageMode == 0 &&
                (stageID == 3 || stageID == 7 || stageID == 11 || stageID == 18 || stageID == 22 || stageID == 26))
                || stageMode == 2) {
            ;
        }
        else {
            posX = -36;
            posY = -30;
            if (Common.viewType == 1) {
                posX = -24;
                posY = -20;
            }
            // bossID / 3 is integer division before Math.round sees it, so the round has no
            // effect; bossID 21 loads bossName7.png.
            bossNameSprite = new XSprite("ui/bossName" + Math.round(bossID / 3) + ".png");
            bossNameSprite.setAnchorPoint(0, 0);
            bossNameSprite.setPos(posX, posY);
            loadingBossUpSprite.addChild(bossNameSprite);
        }
        // 上部分动画
        AnimationElement loadingAE3 = new AnimationElement(loadingAF, loadingImgs);
        loadingBossUpAboveAS = new XAnimationSprite(loadingAE3);
        loadingBossUpSprite.addChild(loadingBossUpAboveAS);
        loadingAnimationSet.addElement(loadingBossUpAboveAS);
        // 下部分动画
        AnimationElement loadingAE4 = new AnimationElement(loadingAF, loadingImgs);
        loadingBossDownAboveAS = new XAnimationSprite(loadingAE4);
        loadingBossDownSprite.addChild(loadingBossDownAboveAS);
        loadingAnimationSet.addElement(loadingBossDownAboveAS);
        // stageName
        posX = 0;
        posY = 116;
        if (Common.viewType == 1) {
            posY = 77;
        }
        XSprite stageNameSprite;
        if (stageMode == 2) {
            stageNameSprite = new XSprite("ui/stageName-4.png");
        }
        else if (stageMode == 0) {
            // Mode 0 wraps with % 15, so stages 5 and 20 share stageName5.png. Mode 1 and other
            // modes use the boss index, for example BstageName3.png for mode 1, stage 10.
            stageNameSprite = new XSprite("ui/stageName" + stageID % 15 + ".png");
        }
        else {
            stageNameSprite = new XSprite("ui/BstageName" + Math.round(bossID / 3) + ".png");
        }
        stageNameSprite.setPos(posX, posY);
        loadingBossDownSprite.addChild(stageNameSprite);
        // description
        int fontSize = 24;
        int maxWidth = 272;
        posX = -136;
        posY = 165;
        if (Common.viewType == 1) {
            fontSize = 16;
            maxWidth = 181;
            posX = -91;
            posY = 110;
        }
        // The stage description wraps at 272 units, or 181 on viewType 1, starting at x = -136 so
        // the text block is centred.
        XLabel stageInfoLabel = new XLabel(stageInfo.description, fontSize);
        stageInfoLabel.setMaxWidth(maxWidth);
        stageInfoLabel.setPos(posX, posY);
        loadingBossDownSprite.addChild(stageInfoLabel);
        // okButton
        int btnX = 0;
        int btnY = 260;
        if (Common.viewType == 1) {
            btnY = 173;
        }
        // Three button states are given, and the third reuses the first image; shopOk.png is drawn
        // on top as the button's lettering.
        Bitmap[] smsOkImgs = new Bitmap[3];
        smsOkImgs[0] = XTool.createImage("ui/smsBtn0.png");
        smsOkImgs[1] = XTool.createImage("ui/smsBtn1.png");
        smsOkImgs[2] = smsOkImgs[0];
        Bitmap loadingNextImg = XTool.createImage("ui/shopOk.png");
        loadingNextBtn = XButton.createImgsButton(smsOkImgs);
        loadingNextBtn.setVisible(false);
        loadingNextBtn.setLetterImg(loadingNextImg);
        // setPos turns the centre (0, 260) into a top-left corner. The touch position adds the
        // view centre because loadingSprite sits there and the parents in between are not offset.
        // With an 800-pixel-high view and an 80-pixel-high button the touch top is 400 + 220 =
        // 620.
        loadingNextBtn.setPos(btnX - loadingNextBtn.getWidth() / 2, btnY - loadingNextBtn.getHeight() / 2);
        loadingNextBtn.setCustomTouchPos((int) ((Common.viewWidth >> 1) + loadingNextBtn.getPosX()), (int) ((Common.viewHeight >> 1) + loadingNextBtn.getPosY()));
        loadingBossDownSprite.addChild(loadingNextBtn);
        loadingNextBtn.setActionListener(this);
        loadingButtonGroup = new XButtonGroup();
        loadingButtonGroup.addButton(loadingNextBtn);
        //计费
        if (stageID == 1 && !UserData.bBuyMust) {
            loadingBuyMustSprite = new XSprite();
            loadingBossDownSprite.addChild(loadingBuyMustSprite);
            XAnimationSprite loadingbuyMustBgAS;
            doIndex = 1;
            smsSendType = 0;
            bLoadingBuyMust = true;
            // bg
            AnimationElement loadingAE5 = new AnimationElement(loadingAF, loadingImgs);
            loadingbuyMustBgAS = new XAnimationSprite(loadingAE5);
            // The panel background plays animation 7 of loading.am.
            loadingbuyMustBgAS.getAnimationElement().startAnimation(7);
            loadingBuyMustSprite.addChild(loadingbuyMustBgAS);
            loadingAnimationSet.addElement(loadingbuyMustBgAS);
            // buymustTitle
            posX = 0;
            posY = 80;
            if (Common.viewType == 1) {
                posY = 53;
            }
            XSprite buymustTitleSprite = new XSprite("ui/smsBuyMust.png");
            buymustTitleSprite.setAnchorPoint(0.5f, 0);
            buymustTitleSprite.setPos(posX, posY);
            loadingBuyMustSprite.addChild(buymustTitleSprite);
            // label
            fontSize = 20;
            maxWidth = 274;
            posX = -136;
            posY = 167;
            if (Common.viewType == 1) {
                fontSize = 12;
                maxWidth = 183;
                posX = -91;
                posY = 111;
            }
            XLabel buymustLabel = new XLabel("", fontSize);
            buymustLabel.setMaxWidth(maxWidth);
            buymustLabel.setPos(posX, posY);
            loadingBuyMustSprite.addChild(buymustLabel);
            // okButton
            btnX = 0;
            btnY = 260;
            if (Common.viewType == 1) {
                btnY = 173;
            }
            Bitmap smsOkImg = XTool.createImage("ui/smsOK.png");
            // okBtn reuses the smsOkImgs state array of loadingNextBtn but draws smsOK.png as its
            // lettering, at the same centre, (0, 260).
            okBtn = XButton.createImgsButton(smsOkImgs);
            okBtn.setLetterImg(smsOkImg);
            okBtn.setPos(btnX - okBtn.getWidth() / 2, btnY - okBtn.getHeight() / 2);
            okBtn.setCustomTouchPos((int) ((Common.viewWidth >> 1) + okBtn.getPosX()), (int) ((Common.viewHeight >> 1) + okBtn.getPosY()));
            loadingBuyMustSprite.addChild(okBtn);
            okBtn.setActionListener(this);
            loadingButtonGroup.addButton(okBtn);
            // return
            btnX = 145;
            btnY = 105;
            if (Common.viewType == 1) {
                btnX = 97;
                btnY = 70;
            }
            // The close mark is a plain sprite; returnBtn is a separate button built from a screen
            // rectangle of the same size. With btnX 145 and a 40-pixel-wide mark, the rectangle
            // starts at viewWidth/2 + 125.
            XSprite smsXSprite = new XSprite("ui/smsX.png");
            smsXSprite.setAnchorPoint(0, 0);
            smsXSprite.setPos(btnX - smsXSprite.getWidth() / 2, btnY - smsXSprite.getHeight() / 2);
            loadingBuyMustSprite.addChild(smsXSprite);
            returnBtn = new XButton((Common.viewWidth >> 1) + btnX - (smsXSprite.getWidth() >> 1),
                    (Common.viewHeight >> 1) + btnY - (smsXSprite.getHeight() >> 1),
                    smsXSprite.getWidth(), smsXSprite.getHeight());
            returnBtn.setActionListener(this);
            loadingButtonGroup.addButton(returnBtn);
        }
        // result
        loadingResultUpSprite = new XSprite();
        loadingUpSprite.addChild(loadingResultUpSprite);
        loadingResultDownSprite = new XSprite();
        LoadingDownSprite.addChild(loadingResultDownSprite);
        // rstLabel0
        AnimationElement loadingAE6 = new AnimationElement(loadingAF, loadingImgs);
        loadingResultUpAboveAS = new XAnimationSprite(loadingAE6);
        loadingResultUpSprite.addChild(loadingResultUpAboveAS);
        loadingAnimationSet.addElement(loadingResultUpAboveAS);
        // rstNum
        posX = 133;
        posY = -178;
        int gap = -4;
        if (Common.viewType == 1) {
            posX = 89;
            posY = -119;
            gap = -3;
        }
        // One digit image is shared by all three result labels. Their rows are 70 units apart
        // (-178, -108, -38), or about 47 apart on viewType 1, and they use layout 4 with a gap of
        // -4, or -3 on viewType 1.
        Bitmap rstNumImg = XTool.createNumImage("ui/rstNum0.png");
        hitEnemyLabel = new XBitmapLabel(0, rstNumImg);
        hitEnemyLabel.setLayout((byte) 4);
        hitEnemyLabel.setPos(posX, posY);
        hitEnemyLabel.setGap(gap);
        loadingResultUpSprite.addChild(hitEnemyLabel);
        posY = -108;
        if (Common.viewType == 1) {
            posY = -72;
        }
        moneyLabel = new XBitmapLabel(0, rstNumImg);
        moneyLabel.setLayout((byte) 4);
        moneyLabel.setPos(posX, posY);
        moneyLabel.setGap(gap);
        loadingResultUpSprite.addChild(moneyLabel);
        posY = -38;
        if (Common.viewType == 1) {
            posY = -25;
        }
        scoreLabel = new XBitmapLabel(0, rstNumImg);
        scoreLabel.setLayout((byte) 4);
        scoreLabel.setPos(posX, posY);
        scoreLabel.setGap(gap);
        loadingResultUpSprite.addChild(scoreLabel);
        // rstLabel1
        AnimationElement loadingAE7 = new AnimationElement(loadingAF, loadingImgs);
        loadingResultDownAboveAS = new XAnimationSprite(loadingAE7);
        loadingResultDownSprite.addChild(loadingResultDownAboveAS);
        loadingAnimationSet.addElement(loadingResultDownAboveAS);
        // rstLotteryCard
        int lotteryY = 177;
        int lotteryWidth = 350;
        int lotteryHeight = 80;
        if (Common.viewType == 1) {
            lotteryY = 118;
            lotteryWidth = 233;
            lotteryHeight = 53;
        }
        // The unary minus applies before the shift, so (-350) >> 1 = -175 and the default clip is
        // Rect(-175, 137, 175, 217). On viewType 1, (-233) >> 1 is -117 while 233 >> 1 is 116,
        // because an arithmetic shift rounds down.
        Rect lotteryClipRect = new Rect((-lotteryWidth >> 1), lotteryY - (lotteryHeight >> 1), (lotteryWidth >> 1), lotteryY + (lotteryHeight >> 1));
        lotteryAnimation = new LotteryAnimation();
        lotteryAnimation.setPos(0, lotteryY);
        lotteryAnimation.setClipRect(lotteryClipRect);
        lotteryAnimation.setActionListener(this);
        loadingResultDownSprite.addChild(lotteryAnimation);
        //rect
        XSprite lotteryRect = new XSprite("ui/rstLotteryRect.png");
        lotteryRect.setPos(0, lotteryY);
        loadingResultDownSprite.addChild(lotteryRect);
        //line
        Bitmap LotteryUgImg = XTool.createImage("ui/rstLotteryUg.png");
        XSprite lotteryUg0;
        XSprite lotteryUg1;
        // The edge images sit on the card's vertical edges. By default they go at x = -175 and x =
        // 174. On viewType 1 the one-unit shifts move them to -116 and 116, which makes up for the
        // uneven shift of 233.
        posX = (-lotteryWidth >> 1);
        posY = lotteryY;
        if (Common.viewType == 1) {
            posX = (-lotteryWidth >> 1) + 1;
        }
        lotteryUg0 = new XSprite(LotteryUgImg);
        lotteryUg0.setAnchorPointX(0);
        lotteryUg0.setPos(posX, posY);
        loadingResultDownSprite.addChild(lotteryUg0);
        posX = (lotteryWidth >> 1) - 1;
        if (Common.viewType == 1) {
            posX = (lotteryWidth >> 1);
        }
        lotteryUg1 = new XSprite(LotteryUgImg);
        lotteryUg1.setAnchorPointX(1);
        // The right edge reuses the left image, anchored at its right side and mirrored with a
        // horizontal scale of -1.
        lotteryUg1.setScaleX(-1);
        lotteryUg1.setPos(posX, posY);
        loadingResultDownSprite.addChild(lotteryUg1);
        // resultButtons
        resultButtonGroup = new XButtonGroup();
        // lotteryBtn
        Bitmap[] lotteryBtnImgs = new Bitmap[3];
        lotteryBtnImgs[0] = XTool.createImage("ui/resultBtn0_0.png");
        lotteryBtnImgs[1] = XTool.createImage("ui/resultBtn0_1.png");
        lotteryBtnImgs[2] = lotteryBtnImgs[0];
        // strengthenBtn
        Bitmap[] strengthenBtnImgs = new Bitmap[3];
        strengthenBtnImgs[0] = XTool.createImage("ui/resultBtn1_0.png");
        strengthenBtnImgs[1] = XTool.createImage("ui/resultBtn1_1.png");
        strengthenBtnImgs[2] = strengthenBtnImgs[0];
        // nextBtn
        Bitmap[] nextBtnImgs = new Bitmap[3];
        nextBtnImgs[0] = XTool.createImage("ui/resultBtn2_0.png");
        nextBtnImgs[1] = XTool.createImage("ui/resultBtn2_1.png");
        nextBtnImgs[2] = nextBtnImgs[0];
        // All three result buttons are taken to share the lottery button's size. The lottery
        // button is centred at x = -w/2, the strengthen button spans -w to 0 and the next button
        // spans 0 to w.
        int btnWidth = lotteryBtnImgs[0].getWidth();
        int btnHeight = lotteryBtnImgs[0].getHeight();
        btnX = -(btnWidth >> 1);
        btnY = -(btnHeight >> 1) + 260;
        if (Common.viewType == 1) {
            btnY = -(btnHeight >> 1) + 173;
        }
        lotteryBtn = XButton.createImgsButton(lotteryBtnImgs);
        lotteryBtn.setPos(btnX, btnY);
        // The lottery touch area is wider than its image: it spans the full card width and runs
        // from the card's top edge to the bottom of the button row. With a 60-pixel-high button
        // the height is (230 + 60) - 137 = 153.
        lotteryBtn.setCustomTouchRage((Common.viewWidth >> 1) + (-lotteryWidth >> 1), (Common.viewHeight >> 1) + lotteryY - (lotteryHeight >> 1), lotteryWidth, btnY + btnHeight - (lotteryY - (lotteryHeight >> 1)));
        lotteryBtn.setActionListener(this);
        resultButtonGroup.addButton(lotteryBtn);
        loadingResultDownSprite.addChild(lotteryBtn);
        // strengthenBtn
        btnX = -btnWidth;
        strengthenBtn = XButton.createImgsButton(strengthenBtnImgs);
        strengthenBtn.setPos(btnX, btnY);
        strengthenBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
        strengthenBtn.setActionListener(this);
        resultButtonGroup.addButton(strengthenBtn);
        loadingResultDownSprite.addChild(strengthenBtn);
        // nextBtn
        btnX = 0;
        nextBtn = XButton.createImgsButton(nextBtnImgs);
        nextBtn.setPos(btnX, btnY);
        nextBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
        nextBtn.setActionListener(this);
        resultButtonGroup.addButton(nextBtn);
        loadingResultDownSprite.addChild(nextBtn);
        // 强化引导
        if (!UserData.bStrengthenTutorial) {
            strengthenTutorialSprite = new XSprite();
            strengthenTutorialSprite.setVisible(false);
            loadingSprite.addChild(strengthenTutorialSprite);
            // (-viewWidth) >> 1 puts the rectangle's corner at the top-left of the view relative
            // to the centred root, so a 480 by 800 view starts at (-240, -400); black at 0.4 alpha
            // dims everything behind it.
            XColorRect colorRect = new XColorRect(-Common.viewWidth >> 1, -Common.viewHeight >> 1, Common.viewWidth, Common.viewHeight, 0x000000);
            colorRect.setAlpha(0.4f);
            strengthenTutorialSprite.addChild(colorRect);
            btnX = -btnWidth;
            // A second strengthen button sits at the same place as strengthenBtn, with status 3.
            // It is also registered in resultButtonGroup, so that group holds two buttons there
            // whenever the tutorial exists.
            strengthenTutorialBtn = XButton.createImgsButton(strengthenBtnImgs);
            strengthenTutorialBtn.setPos(btnX, btnY);
            strengthenTutorialBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
            strengthenTutorialBtn.setActionListener(this);
            strengthenTutorialBtn.setStatus((byte) 3);
            resultButtonGroup.addButton(strengthenTutorialBtn);
            strengthenTutorialSprite.addChild(strengthenTutorialBtn);
            XSprite strengthenTutorialBtnSprite = new XSprite(strengthenBtnImgs[1]);
            strengthenTutorialBtnSprite.setAnchorPoint(0, 0);
            strengthenTutorialBtnSprite.setPos(btnX, btnY);
            // A highlight sprite draws the pressed image at the same spot and fades to full
            // opacity and then to 0.2, each step taking 0.2 seconds, repeating forever.
            float time = 0.2f;
            XFiniteTimeMotion[] motions = new XFiniteTimeMotion[2];
            motions[0] = new XFadeTo(time, 1);
            motions[1] = new XFadeTo(time, 0.2f);
            strengthenTutorialBtnSprite.runMotion(new XRepeatForever(new XSequence(motions)));
            strengthenTutorialSprite.addChild(strengthenTutorialBtnSprite);
        }
    }

}
