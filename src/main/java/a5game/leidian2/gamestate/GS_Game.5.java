/*
 * Runs the play state of a shooting game: it holds the player plane, the boss and the live
 * collections of enemies, bullets, blasts, loot and guides, which other objects fill through the
 * add methods. Before play, the stage's enemy and boss resources, every bullet and blast resource,
 * the sounds and the shop sprites are loaded. Each special effect is split into show, cycle and
 * draw methods: show starts it and sets its flag, cycle advances it once per frame, and draw
 * renders it. The bomb and trans moves spend counters, fall back to the shop when a counter is
 * empty, and may save state and switch it to another value.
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
import a5game.common.media.XMusic;
import a5game.common.media.XSound;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.StageData;
import a5game.leidian2.object.Blast;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyBullet;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Guide;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.Plane;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XLabel;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Implements several delegate and listener interfaces, so the buttons and the motion it creates
 * report back to this same instance through setActionListener(this) and setDelegate(this).
 */
public class GS_Game implements A5GameState,MessageBoxDelegate,SmsSenderDelegate,XActionListener,AnimationDelegate,XMotionDelegate
{
    /**
     * Compared with 2 to pick endless mode, which loads the rankings sprites and turns off the
     * shop fallbacks in showBomb and showTrans.
     */
    int stageMode;
    StageData stageData;
    int state;

    /**
     * Counts every enemy ever passed to addEnemy; nothing in this class lowers it.
     */
    int enemyCount;

    Plane plane;
    Boss boss;
    Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
    Vector<WeaponBullet> weaponBulletSet = new Vector<WeaponBullet>();
    Vector<EnemyBullet> enemyBulletSet = new Vector<EnemyBullet>();
    Vector<Blast> blastSet = new Vector<Blast>();
    Vector<LootItem> lootItemSet = new Vector<LootItem>();
    Vector<Guide> guideSet = new Vector<Guide>();

    BlastData[] blastDatas;

    boolean bShowBomb;
    int bombNum;
    int bombCount;
    AnimationElement bombAE;
    XSprite bombSprite;
    XSound bombSnd;
    boolean bShowBombWord;
    AnimationElement bombWordAE;
    float bombWordX,bombWordY;

    boolean bShowTrans;
    int transNum;
    int transCount;
    int transPreState;
    AnimationElement transAE;
    XSprite transSprite;
    XSound transSnd;

    int transTime;

    AnimationElement beanAE;
    float beanAlpha;
    int beanPreState;

    boolean bBossWarning;
    int bossWarningStep;
    int bossWarningCount;
    XSound bossWarningSnd;

    XSound crystalSnd;
    XSound upgradeSnd;
    XSound loadingCloseSnd;
    XSound loadingOpenSnd;

    /**
     * Shared screen-shake offset; bomb and trans cycles add random multiples of 3 to it each
     * frame, and draws add it to world positions.
     */
    float viewOffX,viewOffY;

    Bitmap uiPlaneImg;
    XSprite shopSprite,reviveSprite;
    XLabel smsReturnSprite;
    XButtonGroup shopButtonGroup;
    XButton returnBtn,okBtn;

    XMoveTo endlessModeEnd;
    XSprite endlessEnd;
    Bitmap rankingsBG;
    XSprite rkBG;

    private float transX;
    private float transY;
    boolean bTransActive;

    /**
     * Only the first BossData of each boss row is loaded here. Enemy groups resolve every member's
     * enemyID, so each enemy type a stage can spawn has its .am file and its normal and white
     * images loaded. Duplicates are passed to ResManager again as they come up.
     */
    private void loadGameRes(){

        for(int i=0;i<stageData.enemyActions.length;i++){
            EnemyAction ea = stageData.enemyActions[i];
            if(ea.type == EnemyAction.TYPE_ENEMY){
                EnemyData ed = Leidian2Data.enemyDatas[ea.enemyID];
                // Animation files (.am) always load with type 2 and images (.png) with type 1,
                // throughout this method.
                ResManager.sharedInstance().loadRes(2, "enemy/" + ed.amStr + ".am");
                int j;
                for(j=0;j<ed.imageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + ed.imageStrs[j] + ".png");
                for(j=0;j<ed.whiteImageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + ed.whiteImageStrs[j] + ".png");
            }else if(ea.type == EnemyAction.TYPE_ENEMY_GROUP){
                EnemyGroupData[] egds = Leidian2Data.enemyGroupDatas[ea.enemyID];
                for(int k=0;k<egds.length;k++){
                    EnemyData ed = Leidian2Data.enemyDatas[egds[k].enemyID];
                    ResManager.sharedInstance().loadRes(2, "enemy/" + ed.amStr + ".am");
                    int j;
                    for(j=0;j<ed.imageStrs.length;j++)
                        ResManager.sharedInstance().loadRes(1, "enemy/" + ed.imageStrs[j] + ".png");
                    for(j=0;j<ed.whiteImageStrs.length;j++)
                        ResManager.sharedInstance().loadRes(1, "enemy/" + ed.whiteImageStrs[j] + ".png");
                }
            }else if(ea.type == EnemyAction.TYPE_BOSS){
                BossData bd = Leidian2Data.bossDatas[ea.bossID][0];
                ResManager.sharedInstance().loadRes(2, "enemy/" + bd.amStr + ".am");
                int j;
                for(j=0;j<bd.imageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + bd.imageStrs[j] + ".png");
                for(j=0;j<bd.whiteImageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + bd.whiteImageStrs[j] + ".png");
            }
        }
        // Every bullet and blast type is loaded, whether or not the stage uses it.
        for(int i=0;i<Leidian2Data.bulletDatas.length;i++){
            ResManager.sharedInstance().loadRes(2, "bullet/" + Leidian2Data.bulletDatas[i].amStr + ".am");
            for(int j=0;j<Leidian2Data.bulletDatas[i].imageStrs.length;j++)
                ResManager.sharedInstance().loadRes(1, "bullet/" + Leidian2Data.bulletDatas[i].imageStrs[j] + ".png");
        }

        for(int i=0;i<Leidian2Data.blastDatas.length;i++){
            ResManager.sharedInstance().loadRes(2, "effect/" + Leidian2Data.blastDatas[i].amStr + ".am");
            for(int j=0;j<Leidian2Data.blastDatas[i].imageStrs.length;j++)
                ResManager.sharedInstance().loadRes(1, "effect/" + Leidian2Data.blastDatas[i].imageStrs[j] + ".png");
        }

        // endless mode: rankings background slides in from above the screen
        if(stageMode == 2){
            endlessEnd = new XSprite();
            rankingsBG = XTool.createImage("ui/bgmuohu_menu.jpg");
            rkBG = new XSprite(rankingsBG);
            // Unary minus binds before the shift, so the y value is (-viewHeight)>>1. For a height
            // of 800 that is -400, which places the sprite a full half-screen above the top edge.
            // The XMoveTo then carries it to the center over 1.0.
            rkBG.setPos(Common.viewWidth>>1, -Common.viewHeight>>1);
            rkBG.setVisible(false);
            endlessModeEnd = new XMoveTo(1.0f,Common.viewWidth>>1,Common.viewHeight>>1);
            endlessModeEnd.setDelegate(this);
            endlessEnd.addChild(rkBG);
        }
    }

    public void loadMedia(){

        crystalSnd = new XSound("media/shuijing.ogg");
        upgradeSnd = new XSound("media/upgrade.ogg");
        bossWarningSnd = new XSound("media/bosswarning.ogg");
        // The sound file suffix is curplaneId%2+1. Planes 0 and 2 use suffix 1, and planes 1 and 3
        // use suffix 2.
        bombSnd = new XSound("media/bisha"+(UserData.curplaneId%2+1)+".ogg");
        transSnd = new XSound("media/hudun.ogg");

        loadingCloseSnd = new XSound("media/guanmen.ogg");
        loadingOpenSnd = new XSound("media/kaimen.ogg");
    }

    /**
     * Builds three hidden panels with the same background under one centered shopSprite: revive,
     * bomb and trans. Each panel has a word image and an icon, and revive also has the plane
     * image. Children use offsets from the center, so viewType 1 uses roughly two-thirds of each
     * offset. uiPlaneImg must already be loaded before this runs.
     */
    private void loadShopRes() {
        shopSprite = new XSprite();
        shopSprite.setPos(Common.viewWidth >> 1,Common.viewHeight>>1);

        Bitmap shopBgImg = XTool.createImage("ui/shopBg.png");
        reviveSprite = new XSprite(shopBgImg);
        reviveSprite.setVisible(false);
        shopSprite.addChild(reviveSprite);
        Bitmap reviveIconImg = XTool.createImage("ui/shopReviveIcon.png");
        Bitmap reviveWordImg = XTool.createImage("ui/shopReviveWord.png");
        float vx = 0,vy = -135;
        if(Common.viewType==1){ vx = 0; vy = -90;}
        XSprite reviveWordSprite = new XSprite(reviveWordImg);
        reviveWordSprite.setAnchorPoint(.5f,0);
        reviveWordSprite.setPos(vx,vy);
        reviveSprite.addChild(reviveWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==1){ vx = 0; vy = -6;}
            XSprite reviveIconSprite = new XSprite(reviveIconImg);
            reviveIconSprite.setAnchorPoint(.5f,1);
            reviveIconSprite.setPos(vx, vy);
            reviveSprite.addChild(reviveIconSprite);

            vx = -11; vy = -35;
            if(Common.viewType==1){ vx = -8; vy = -24;}
            XSprite revivePlaneSprite = new XSprite(uiPlaneImg);
            revivePlaneSprite.setScale(1.5f);
            revivePlaneSprite.setPos(vx,vy);
            reviveSprite.addChild(revivePlaneSprite);
        }
        bombSprite = new XSprite(shopBgImg);
        bombSprite.setVisible(false);
        shopSprite.addChild(bombSprite);
        Bitmap bombIconImg = XTool.createImage("ui/shopBombIcon.png");
        Bitmap bombWordImg = XTool.createImage("ui/shopBombWord.png");
        vx = 0; vy = -135;
        if(Common.viewType==1){ vx = 0; vy = -90;}
        XSprite bombWordSprite = new XSprite(bombWordImg);
        bombWordSprite.setAnchorPoint(.5f,0);
        bombWordSprite.setPos(vx,vy);
        bombSprite.addChild(bombWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==1){ vx = 0; vy = -6;}
            XSprite bombIconSprite = new XSprite(bombIconImg);
            bombIconSprite.setAnchorPoint(.5f,1);
            bombIconSprite.setPos(vx, vy);
            bombSprite.addChild(bombIconSprite);
        }
        transSprite = new XSprite(shopBgImg);
        transSprite.setVisible(false);
        shopSprite.addChild(transSprite);
        Bitmap transIconImg = XTool.createImage("ui/shopTransIcon.png");
        Bitmap transWordImg = XTool.createImage("ui/shopTransWord.png");
        vx = 0; vy = -135;
        if(Common.viewType==1){ vx = 0; vy = -90;}
        XSprite transWordSprite = new XSprite(transWordImg);
        transWordSprite.setAnchorPoint(.5f,0);
        transWordSprite.setPos(vx,vy);
        transSprite.addChild(transWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==1){ vx = 0; vy = -6;}
            XSprite transIconSprite = new XSprite(transIconImg);
            transIconSprite.setAnchorPoint(.5f,1);
            transIconSprite.setPos(vx, vy);
            transSprite.addChild(transIconSprite);
        }

        int fs = 20;
        if(Common.viewType==1){fs = 12;}
        smsReturnSprite = new XLabel("", fs, 3);
        shopSprite.addChild(smsReturnSprite);

        shopButtonGroup = new XButtonGroup();
        //returnBtn
        {
            // The return button is an image-less hit area up and to the right of the screen
            // center. At viewType 1 its offset and size shrink by about a third (150→100, 45→30).
            int vbtx=(Common.viewWidth>>1)+150,vbty=(Common.viewHeight>>1)-145;
            int vbtw=45,vbth=30;
            if(Common.viewType==1){
                vbtx=(Common.viewWidth>>1)+100; vbty=(Common.viewHeight>>1)-97;
                vbtw=30; vbth=20;
            }
            returnBtn = new XButton(vbtx,vbty,vbtw, vbth);
            returnBtn.setActionListener(this);
            shopButtonGroup.addButton(returnBtn);
        }
        //okBtn
        {
            String letterImgName = "Ok";
            Bitmap[] imgs0=new Bitmap[3];
            imgs0[0]=XTool.createImage("ui/smsBtn0.png");
            imgs0[1]=XTool.createImage("ui/smsBtn1.png");
            // The third button image reuses the first, so that state looks the same as the normal
            // one.
            imgs0[2]=imgs0[0];
            Bitmap letterImg0 = XTool.createImage("ui/shop"+letterImgName+".png");
            okBtn = XButton.createImgsButton(imgs0);
            // Subtraction binds before >>, so this is (viewWidth - buttonWidth)>>1, which centers
            // the button. For a width of 480 and a 100-wide button, x is 190.
            int vbtx0=Common.viewWidth-okBtn.getWidth()>>1,vbty0=(Common.viewHeight>>1)+50;
            if(Common.viewType==1){ vbty0=(Common.viewHeight>>1)+34; }
            okBtn.setLetterImg(letterImg0);
            okBtn.setPos(vbtx0,vbty0);
            okBtn.setActionListener(this);
            shopButtonGroup.addButton(okBtn);
        }
    }

    public Plane getPlane(){
        return plane;
    }

    public void addWeaponBullet(WeaponBullet b){
        weaponBulletSet.addElement(b);
    }

    public void killLaser(){
        // Only bullets whose isbLaser() is true are told to die. Removal from the set is left to
        // whatever later sweeps dead bullets.
        for(int i=0;i<weaponBulletSet.size();i++){
            WeaponBullet b = weaponBulletSet.elementAt(i);
            if(b.isbLaser())
                b.die();
        }
    }

    public void addEnemyBullet(EnemyBullet eb){
        enemyBulletSet.addElement(eb);
    }

    // kills all enemy bullets, optionally spawning a blast group at each one
    private void clearEnemyBullets(boolean bBlast){
        for(EnemyBullet eb : enemyBulletSet){
            if(bBlast){
                BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[15];
                float time = 0;
                for(int k=0;k<bgds.length;k++){
                    for(int j=0;j<bgds[k].num;j++){
                        time += bgds[k].time;
                        Blast blast = new Blast(blastDatas[bgds[k].blastID], (byte)2, eb.posX, eb.posY, time);
                        addBlast(blast);
                    }
                }
            }
            eb.die();
        }
    }

    public void addEnemy(EnemyPlane ep){
        enemyCount++;
        enemySet.addElement(ep);
    }

    /**
     * Does a linear search by id and returns the first match, or null when none matches or the set
     * is empty.
     */
    public EnemyPlane getEnemy(int id){
        if(!enemySet.isEmpty()){
            for(int i=0;i<enemySet.size();i++){
                EnemyPlane e = enemySet.elementAt(i);
                if(e.getId() == id)
                    return e;
            }
            return null;
        }
        return null;
    }

    public void addBlast(Blast b){
        blastSet.addElement(b);
    }

    public void addLootItem(LootItem loot){
        lootItemSet.addElement(loot);
    }

    public void addGuide(Guide guide){
        guideSet.addElement(guide);
    }

    /**
     * Does nothing while a bomb is already showing. With no bombs left it may open shop page 1,
     * but not in endless mode. Otherwise it spends one bomb and adds to this plane's use count.
     * From then on, once all four planes' counts reach 3, every bomb calls showAchPop(9). It then
     * starts the bomb animation, stops the plane shooting, resets its ballistic count, and starts
     * the bean and bomb word effects. Enemy bullets are cleared with blasts only here, at the
     * moment of firing.
     */
    public void showBomb(){
        if(!bShowBomb){
            if(bombNum <= 0){
                if(UserData.bBuyMust && stageMode != 2)
                    gotoShop(1, true);
            }else{
                bombNum--;
                UserData.useBombCounts[UserData.curplaneId]++;
                if(UserData.useBombCounts[0] >= 3 && UserData.useBombCounts[1] >= 3 && UserData.useBombCounts[2] >= 3
                        && UserData.useBombCounts[3] >= 3)
                    Utilities.showAchPop(9);
                bShowBomb = true;
                bombCount = 0;
                bombAE.startAnimation(0);
                planePauseShoot();
                plane.setBallisticCount(0);
                bombSnd.play();
                showBean();
                showBombWord();
                clearEnemyBullets(true);
            }
        }
    }

    public void cycleBomb(){
        if(bShowBomb){
            // The count goes up before the modulo test, so the first damage tick lands on the 5th
            // cycle, then the 10th, and so on.
            bombCount++;
            bombAE.cycle();
            viewOffX += (float)(XTool.getNextRnd(-3, 3) * 3);
            viewOffY += (float)(XTool.getNextRnd(-3, 3) * 3);
            // damage ticks every 5 frames
            if(bombCount % 5 == 0){
                for(EnemyPlane ep : enemySet){
                    if(!ep.isDead())
                        hurtEnemy(ep, 200);
                }
                // The boss only takes the doubled 400 damage when it exists, is alive, is
                // damageable and has a current frame.
                if(boss != null && !boss.isDead() && boss.bDamageable && boss.getCurFrame() != null)
                    hurtBoss(400);
            }
            // Enemy bullets fired during the bomb die every frame but spawn no blasts, unlike the
            // ones cleared when the bomb starts.
            clearEnemyBullets(false);
        }
    }

    public void drawBomb(Canvas c, Paint p){
        if(bShowBomb){
            // The bomb is drawn at the plane's attack point each frame, so it follows the plane.
            float dx = plane.getAttackX() + viewOffX;
            float dy = plane.getAttackY() + viewOffY;
            bombAE.draw(c, dx, dy, 1.0f);
        }
    }

    /**
     * The effect's position is taken once when it starts, so it stays where the plane was. With
     * bActive it saves state into transPreState and switches to state 7. Without it, it sets the
     * shake counter to Math.round(6.060606f), which is 6. Every live enemy bullet goes through
     * transCrystal and is then killed. The early return means the shop fallback, page 2 outside
     * endless mode, only runs when transNum is 0.
     */
    public void showTrans(boolean bActive){
        if(!bShowTrans){
            if(transNum > 0){
                transNum--;
                bShowTrans = true;
                transCount = 0;
                transAE.startAnimation(0);
                transX = plane.getBodyX() + viewOffX;
                transY = plane.getBodyY() + viewOffY;
                plane.showShieldAttacked();
                bTransActive = bActive;
                if(bTransActive){
                    beanAlpha = 1.0f;
                    transPreState = state;
                    state = 7;
                }else{
                    transTime = Math.round(6.060606f);
                }
                for(int i=0;i<enemyBulletSet.size();i++){
                    EnemyBullet eb = enemyBulletSet.elementAt(i);
                    if(!eb.isDead()){
                        transCrystal(eb);
                        eb.die();
                    }
                }
                transSnd.play();
                return;
            }
            if(stageMode != 2 && UserData.bBuyMust)
                gotoShop(2, true);
        }
    }

    public void cycleTrans(){
        if(bShowTrans){
            transCount++;
            // Counting down while transTime >= 0 means a start value of 6 shakes for 7 frames (6
            // through 0) and leaves it at -1.
            if(transTime >= 0){
                transTime--;
                viewOffX += (float)(XTool.getNextRnd(-3, 3) * 3);
                viewOffY += (float)(XTool.getNextRnd(-3, 3) * 3);
            }
            transAE.cycle();
            // Every 5th cycle, enemy bullets fired since the last pass are again turned into
            // crystals and killed.
            if(transCount % 5 == 0){
                for(int i=0;i<enemyBulletSet.size();i++){
                    EnemyBullet eb = enemyBulletSet.elementAt(i);
                    if(!eb.isDead()){
                        transCrystal(eb);
                        eb.die();
                    }
                }
                return;
            }
        }
    }

    public void drawTrans(Canvas c, Paint p){
        if(bShowTrans)
            transAE.draw(c, transX, transY, 1.0f);
    }

    /**
     * Saves the current state into beanPreState before switching to state 6, so that the earlier
     * state can be restored.
     */
    public void showBean(){
        beanAlpha = 1.0f;
        beanAE.startAnimation(0);
        beanPreState = state;
        state = 6;
    }

    public void drawBean(Canvas c, Paint p){
        // Unlike the bomb, the bean is drawn at the plane's posX/posY, and drawBean draws even
        // when no bean has been started.
        float dx = plane.posX + viewOffX;
        float dy = plane.posY + viewOffY;
        beanAE.draw(c, dx, dy);
    }

    public void showBombWord(){
        bShowBombWord = true;
        bombWordAE.startAnimation(0);
        // The bomb word is centered on the screen and is not affected by the shake offset.
        bombWordX = Common.viewWidth>>1;
        bombWordY = Common.viewHeight>>1;
    }

    public void cycleBombWord(){
        if(bShowBombWord)
            bombWordAE.cycle();
    }

    public void drawBombWord(Canvas c, Paint p){
        if(bShowBombWord)
            bombWordAE.draw(c, bombWordX, bombWordY, 1.0f);
    }

    /**
     * Background music is paused and the plane stops shooting for the warning. The warning sound
     * is played with arguments 5 and 3. Step and count start again at 0.
     */
    public void showBossWarning(){
        XMusic.pause();
        bBossWarning = true;
        bossWarningStep = 0;
        bossWarningCount = 0;
        bossWarningSnd.play(5, 3);
        planePauseShoot();
    }

    public void cycleBossWarning(){
        // Only counts frames while the warning is active; bossWarningStep is not advanced here.
        if(bBossWarning)
            bossWarningCount++;
    }

}
