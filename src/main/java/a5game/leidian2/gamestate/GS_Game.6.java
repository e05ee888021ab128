/*
 * Runs the per-frame play logic of a vertical shooter stage: it advances the player's weapon
 * bullets, enemy bullets, explosions, enemies and the boss, and tests their attack and body
 * rectangles against each other. Hits become damage, delayed explosion groups, loot, score and
 * gold. Weapon bullets try the boss first and try enemies only when no boss hit happened. A boss
 * hit may switch it to its next form or start its destruction, which cycleBossBlast then steps
 * each frame until the boss is removed. drawBossWarning plays a three-step banner driven by
 * bossWarningStep and bossWarningCount; the count is only read and reset here, never incremented.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.Rectangle;
import a5game.common.RectangleF;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.object.Blast;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyBullet;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Plane;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.motion.XMotionDelegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class GS_Game implements A5GameState, MessageBoxDelegate, SmsSenderDelegate, XActionListener, AnimationDelegate, XMotionDelegate
{
	/**
	 * True from bossBlast until cycleBossBlast removes the boss; it stops the destruction sequence
	 * from starting twice.
	 */
	boolean bBossBlast;
	/**
	 * Set by hurtPlane each time the plane takes a hit.
	 */
	boolean bInjury;
	/**
	 * Cleared by cycleEnemy whenever a live enemy reports isPauseEnemyCreate.
	 */
	boolean bEnemyCreate;
	/**
	 * Set when an enemy is removed without having been hurt to death.
	 */
	boolean bEnemyLeave;
	
	/**
	 * Mode 2 changes the rules: score is divided by 20, score and hit achievements are skipped,
	 * transNum comes from UserData.transLevel, and the boss music alternates.
	 */
	int stageMode;
	
	Plane plane;
	Boss boss;
	/**
	 * Each cycle method removes dead entries in place and steps its index back, so no element is
	 * skipped.
	 */
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
	Vector<WeaponBullet> weaponBulletSet = new Vector<WeaponBullet>();
	Vector<EnemyBullet> enemyBulletSet = new Vector<EnemyBullet>();
	Vector<Blast> blastSet = new Vector<Blast>();
	
	/**
	 * Indexed by the blastID of each BlastGroupData entry.
	 */
	BlastData[] blastDatas;
	
	StageInfoData stageInfo;
	
	/**
	 * Counts every enemy removed from enemySet, whether destroyed or gone off-screen.
	 */
	public int killEnemyCount = 0;
	
	float viewOffX;
	float viewOffBackupX;
	/**
	 * Widens the view test: bullets are checked against a box shifted left by half this value,
	 * enemies by the full value.
	 */
	float viewOffMaxX;
	
	int bossBlastTime;
	int bossBlastStep;
	
	Bitmap bossWarningBgImg;
	Bitmap bossWarningImg;
	Bitmap bossDangerImg;
	boolean bBossWarning;
	int bossWarningStep;
	int bossWarningCount;
	
	/**
	 * While above zero, a bullet touching the plane calls showTrans instead of hurting it;
	 * hurtPlane refills it.
	 */
	int transNum;

	// step 0 reveals the background tiles, step 1 scrolls the danger strips and flashes the warning,
	// step 2 hides the tiles again and starts the boss music
	public void drawBossWarning(Canvas c, Paint p)
	{
		if(bBossWarning
				)
		{
			int bW = bossWarningBgImg.getWidth();
			int bH = bossWarningBgImg.getHeight();
			// Ten tiles are placed bDX apart and the whole row is centred; with scale 1, bW 60 and
			// viewWidth 480 the span is 60+9*55=555, so bX=(480-555)>>1=-38.
			int bDX = Math.round(55.0f *Common.imageScale);
			int bBgTotalGapW = bW +bDX *9;
			int bX = (Common.viewWidth -bBgTotalGapW) >>1;
			int bY = Math.round(240.0f *Common.imageScale);
			
			if(bossWarningStep == 0)
			{
				// Step 0 reveals one more tile per count; at count 11 it resets and falls straight
				// into step 1 in the same frame.
				int bBgShowNum = bossWarningCount;
				
				if(bBgShowNum <= 10)
				{
					for(int i =0; i<bBgShowNum; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
				}
				else
				{
					bossWarningStep = 1;
					bossWarningCount = 0;
				}
			}
			
			if(bossWarningStep ==1)
			{
				// Step 1 lasts while the count is at most 65.
				if(bossWarningCount <= 65)
				{
					for(int i =0; i<10; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
					
					int bDW = bossDangerImg.getWidth();
					int bDH = bossDangerImg.getHeight();
					int bDY1 = bY +Math.round(8.0f *Common.imageScale);
					int bDY2 = bY+bH -bDH -Math.round(8.0f *Common.imageScale);
					int bDDX = Math.round(55.0f *Common.imageScale);
					int bDSpeed = Math.round(20.0f *Common.imageScale);
					// Top strips slide in from the left and bottom strips from the right; with
					// scale 1 and count 10, bDX1 is 200-bDW.
					int bDX1 = -bDW +bossWarningCount *bDSpeed;
					int bDX2 = Common.viewWidth -bossWarningCount *bDSpeed;

					for(int i =0; i<7; ++i)
					{
						// Seven copies trail behind, spaced one strip width plus bDDX apart.
						int dx = bDX1 -(bDDX +bDW) *i;

						// Copies lying wholly outside the screen are not drawn.
						if(dx > -bDW && dx < Common.viewWidth)
						{
							XTool.drawImage(c, bossDangerImg, dx, bDY1);
						}

						dx = bDX2 +(bDDX +bDW) *i;

						if(dx > -bDW && dx < Common.viewWidth)
						{
							XTool.drawImage(c, bossDangerImg, dx, bDY2);
						}
					}
					
					// Minus binds tighter than the shift, so this centres the image horizontally.
					int bWX = Common.viewWidth -bossWarningImg.getWidth() >> 1;
					int bWY = bY +(bH -bossWarningImg.getHeight() >> 1);
					// The image fades in over the first ten counts; after that it blinks, shown
					// while count%6 is 0 to 2.
					float alpha = 0.1f *bossWarningCount;

					if(alpha < 1.0f)
					{
						XTool.drawImage(c, bossWarningImg, bWX, bWY ,alpha);
					}
					else if(bossWarningCount %6 < 3)
					{
						XTool.drawImage(c, bossWarningImg, bWX, bWY);
					}
				}
				else
				{
					bossWarningStep = 2;
					bossWarningCount = 0;
				}
			}
			
			if(bossWarningStep == 2)
			{
				int bBgShowNum = bossWarningCount;
				
				if(bBgShowNum <= 10)
				{
					// Step 2 hides the tiles from the left, one per count.
					for(int i =bBgShowNum; i<10; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
				}
				else
				{
					bBossWarning = false;
					
					if(stageMode ==2)
					{
						// In mode 2 the parity of soundXcount picks the track, so successive
						// bosses alternate music.
						switch(soundXcount %2)
						{
						case 0:
							XMusic.setData("media/bossbeijing.ogg");
							XMusic.play(true);
							break;
						case 1:
							XMusic.setData("media/gamebattle.ogg");
							XMusic.play(true);
							break;
						default:
							break;
						}
						
						++soundXcount;
					}
					else
					{
						XMusic.setData("media/bossbeijing.ogg");
						XMusic.play(true);
					}
					
					// Opens the shop only when UserData.bBuyMust is set, no transNum is left and
					// the mode is not 2.
					if(UserData.bBuyMust && transNum <=0 && stageMode !=2)
					{
						gotoShop(2, true);
					}
				}
			}
		}
	}
	
	public void bossBlast()
	{
		if(bBossBlast)
		{
			return;
		}
		
		if(boss.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[boss.getDestroyBlastType()];
			
			// Delays accumulate over every blast, so each starts later than the last; groups (num
			// 2, time 5) then (num 1, time 3) start at 5, 10 and 13.
			float time = 0.0f;
			
			for(int i =0; i<bgds.length; ++i)
			{
				for(int j =0; j <bgds[i].num; ++j)
				{
					time+=bgds[i].time;
					
					Blast b = new Blast(blastDatas[bgds[i].blastID], (byte) 0, boss.posX +bgds[i].posDX, boss.posY +bgds[i].posDY, time);

					addBlast(b);
				}
			}
		}

		// Runs even when no explosion group applies; the flag and step counters then drive
		// cycleBossBlast.
		boss.blast();
		bBossBlast = true;
		bossBlastTime = 0;
		bossBlastStep = 0;
	}

	public void cycleBossBlast()
	{
		if(bBossBlast)
		{
			// Drops loot on ticks 0, 3, ..., 30 of step 0, so up to 11 drops if the boss carries
			// loot.
			if(bossBlastStep ==0 && bossBlastTime <=30 && bossBlastTime %3 ==0
					&& boss.isEnemyLoot()
					)
			{
				generateEnemyLoot(boss);
			}
			
			++bossBlastTime;
			
			// Step 0 ends after 51 ticks; step 1 waits 40 more ticks before killing the boss.
			if(bossBlastStep ==0 && bossBlastTime >50 )
			{
				bossBlastStep = 1;
				bossBlastTime = 0;
			}
			
			if(bossBlastStep ==1 && bossBlastTime == 40)
			{
				boss.die();
				bossBlastStep = 2;
			}
			
			// Score is paid once the boss reports dead; shooting, paused by hurtBoss, resumes
			// here.
			if(bossBlastStep ==2 && boss.isDead())
			{
				addGameScore(boss.getScore());
				boss = null;
				bBossBlast = false;
				
				plane.setbPauseShoot(false);
			}
		}
	}
	
	static int gameScore;
	
	public void addGameScore(int value)
	{
		// Integer division in mode 2: a value of 45 adds 2.
		if(stageMode ==2)
		{
			gameScore += value /20;
		}
		else
		{
			gameScore += value;
			
			// Thresholds are tested from highest down, so one call shows at most one achievement.
			if(gameScore >=1000000)
			{
				Utilities.showAchPop(18);
			}
			else if(gameScore >=500000)
			{
				Utilities.showAchPop(17);
			}
			else if(gameScore >=200000)
			{
				Utilities.showAchPop(16);
			}
		}
	}

	int gameGold;

	public void addGameGold(int value)
	{
		gameGold += value;
		// The total in UserData keeps growing across games, unlike gameGold.
		UserData.gameGoldTotal+=value;
		
		if(UserData.gameGoldTotal >= 100000)
		{
			Utilities.showAchPop(15);
		}
		else if(UserData.gameGoldTotal >= 50000)
		{
			Utilities.showAchPop(14);
		}
		else if(UserData.gameGoldTotal >= 10000)
		{
			Utilities.showAchPop(13);
		}
	}

	int hitEnemy;

	public void addHitEnemy(int value)
	{
		hitEnemy+=value;
		
		if(stageMode ==2)
		{
			return;
		}
		
		if(hitEnemy >= 2000)
		{
			Utilities.showAchPop(12);
		}
		else if(hitEnemy >= 1000)
		{
			Utilities.showAchPop(11);
		}
		else if(hitEnemy >= 500)
		{
			Utilities.showAchPop(10);
		}
	}

	public boolean useGameGold(int value)
	{
		boolean b = true;

		// Subtracts first and restores on a negative balance: 30 gold spending 50 gives -20, so it
		// goes back to 30 and returns false; an exact balance leaves 0 and returns true.
		gameGold -= value;

		if(gameGold <0)
		{
			b = false;
			gameGold +=value;
		}

		return b;
	}

	public void hurtEnemy(EnemyPlane e, int v)
	{
		e.hurt(v);
		
		// Score, hit count, explosion and loot apply only on the hit that leaves the enemy dead.
		if(e.isDead())
		{
			addGameScore(e.getScore());
			addHitEnemy(1);
			
			if(e.isDestoryBlast())
			{
				BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[e.getDestroyBlastType()];
				
				float time = 0.0f;
				
				for(int i =0; i<bgds.length; ++i)
				{
					for(int j =0; j <bgds[i].num; ++j)
					{
						time+=bgds[i].time;
						
						Blast b = new Blast(blastDatas[bgds[i].blastID], (byte) 0, e.posX +bgds[i].posDX, e.posY +bgds[i].posDY, time);
	
						addBlast(b);
					}
				}
			}
			
			if(e.isEnemyLoot()
					)
			{
				generateEnemyLoot(e);
			}
		}
	}
	
	public void hurtBoss(int value)
	{
		if(boss !=null)
		{
			boss.hurt(value);
			
			int i = boss.getFormIndex();
			
			// Each form has its own entry in hps; depleting it moves on. With 3 forms, depleting
			// form 2 makes i 3, past the last, so the boss blows up.
			if(boss.hps[i] <=0)
			{
				++i;
				
				if(i > boss.getFormNum()-1)
				{
					i = boss.getFormNum()-1;
					bossBlast();
				}
				else
				{
					bossTransform(i);
				}
				
				// Both a form change and destruction wipe enemy bullets and pause the plane's
				// fire.
				clearEnemyBullets(true);
				planePauseShoot();
			}
		}
	}
	
	private void bossTransform(int i)
	{
		if(boss.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[boss.getDestroyBlastType()];
			
			float time = 0.0f;
			
			for(int j =0; j<bgds.length; ++j)
			{
				for(int k =0; k <bgds[j].num; ++k)
				{
					time+=bgds[j].time;
					
					Blast b = new Blast(blastDatas[bgds[j].blastID], (byte) 0, boss.posX +bgds[j].posDX, boss.posY +bgds[j].posDY, time);

					addBlast(b);
				}
			}
		}				

		// Loot and explosions come from the old form before the index changes.
		if(boss.isEnemyLoot()
				)
		{
			generateEnemyLoot(boss);
		}
		
		boss.setFormIndex(i);
		// Position and third argument are scaled by Common.imageScale.
		boss.moveToPos(240 *Common.imageScale, 200 *Common.imageScale, 10 *Common.imageScale);
		boss.setAction((byte) 1);
	}

	int transInitNum;
	
	private void hurtPlane(int v)
	{
		// Loot drops before the damage and weapon loss are applied.
		generatePlaneLoot();

		if(plane.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[plane.getDestroyBlastType()];
			
			float time = 0.0f;
			
			for(int j =0; j<bgds.length; ++j)
			{
				for(int k =0; k <bgds[j].num; ++k)
				{
					time+=bgds[j].time;
					
					Blast b = new Blast(blastDatas[bgds[j].blastID], (byte) 0, plane.posX +bgds[j].posDX, plane.posY +bgds[j].posDY, time);

					addBlast(b);
				}
			}
		}				
		
		plane.hurt(v);
		// Each hit also lowers the weapon by 5 and removes any active laser.
		plane.reduceWeapon(5);
		killLaser();

		// Refilling transNum makes the following bullet contacts call showTrans instead of hurting
		// the plane.
		if(stageMode == 2)
		{
			transNum = UserData.transLevel;
		}
		else
		{
			transNum = transInitNum;
		}

		bInjury = true;
		
		Utilities.showAchPop(6);
		
		// Keeps the current view offset in viewOffBackupX.
		viewOffBackupX = viewOffX;
	}

	private void cycleWeaponBulletSet()
	{		
		for(int i =0; i<weaponBulletSet.size(); ++i)
		{
			WeaponBullet b = weaponBulletSet.elementAt(i);
			
			// Dead bullets are removed before cycling, so one killed this frame is still tested
			// for hits and removed next frame.
			if(b.isDead())
			{
				weaponBulletSet.removeElementAt(i);
				--i;
				continue;
			}
			
			b.cycle();
			
			if(!b.isInView(-viewOffMaxX /2, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
			{
				b.die();
			}
			
			if(b.isbLaser())
			{
				b.setPosByOwner();
			}
			
			if(b.isFollow())
			{
				if(boss !=null)
				{
					b.setFollowEnd(0, boss.posX, boss.posY);
				}
				else if(b.getEnemyId() == -1)
				{
					int id = -2;
					float endX = 0;
					float endY = 0;
					
					if(!enemySet.isEmpty())
					{
						int index = XTool.getNextRnd(0 , enemySet.size() -1);
						EnemyPlane ep = enemySet.elementAt(index);
						id = ep.getId();
						endX = ep.posX;
						endY = ep.posY;
					}
					
					b.setFollowEnd(id, endX, endY);
				}
				else if(b.getEnemyId() != -2)
				{
					EnemyPlane ep = getEnemy(b.getEnemyId());
					
					if(ep !=null)
					{
						b.setFollowEnd(ep.getId(), ep.posX, ep.posY);
					}
				}
			}
			
			if(b.isAim())
			{
				// With no boss and no enemies the bullet aims at -90 degrees.
				int curDegree = -90;
				
				if(boss !=null)
				{	
					curDegree = Math.round(XTool.getLineDegrees(b.posX, b.posY, boss.posX, boss.posY));
				}
				else
				{
					if(!enemySet.isEmpty())
					{
						int index = XTool.getNextRnd(0 , enemySet.size() -1);
						EnemyPlane ep = enemySet.elementAt(index);
						curDegree = Math.round(XTool.getLineDegrees(b.posX, b.posY, ep.posX, ep.posY));
					}
				}

				b.setAimDir(curDegree);
			}
			
			if(b.getCurFrame() !=null)
			{
				Rectangle attackRect = b.getCurFrame().attackRect;

				boolean bAttackEnemy = false;

				if(boss !=null && !boss.isDead() && boss.bDamageable	
						&& boss.getCurFrame() !=null
						)
				{
					Rectangle eBody = boss.getCurFrame().bodyRect;
					// The attack box starts laserHeight lower and is that much shorter.
					RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y +b.getLaserHeight(), attackRect.width, attackRect.height -b.getLaserHeight(),
							boss.posX +eBody.x, boss.posY +eBody.y, eBody.width, eBody.height);
					
					if(rectF !=null)
					{
						if(b.isbLaser())
						{
							// A laser's height is set so the beam ends four fifths of the way down
							// the target's body.
							b.setLaserHeight(boss.posY +eBody.y +eBody.height *4 /5 -b.posY -attackRect.y);
						}
						
						hurtBoss(b.attack);					
						
						if(!b.isbLaser() && b.isHitBlast())
						{
							BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
							
							float time = 0.0f;
							
							for(int j =0; j<bgds.length; ++j)
							{
								for(int k =0; k <bgds[j].num; ++k)
								{
									time+=bgds[j].time;
									// Adds a random vertical jitter in steps of 10.
									int dy = XTool.getNextRnd(-3, 3 +1) *10;
									Blast blast = new Blast(blastDatas[bgds[j].blastID], (byte) 1, rectF.getCenterX() +bgds[j].posDX, rectF.getCenterY() +dy +bgds[j].posDY,  time);

									addBlast(blast);
								}
							}
						}
						
						bAttackEnemy = true;
					}
				}
				
				if(!bAttackEnemy)
				{
					// There is no break here, so one bullet can damage every enemy it overlaps in
					// the same frame.
					for(int j =0; j<enemySet.size(); ++j)
					{
						EnemyPlane e = enemySet.elementAt(j);
	
						if(e.isDead()
								||
								e.getCurFrame() == null
								)
						{
							continue;
						}
	
						Rectangle eBody = e.getCurFrame().bodyRect;			
						RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y +b.getLaserHeight(), attackRect.width, attackRect.height -b.getLaserHeight(),
								e.posX +eBody.x, e.posY +eBody.y, eBody.width, eBody.height);
						
						if(rectF !=null)
						{
							if(b.isbLaser())
							{
								b.setLaserHeight(e.posY +eBody.y +eBody.height *4 /5 -b.posY -attackRect.y);
							}
							
							hurtEnemy(e, b.attack);
							
							if(!b.isbLaser() && b.isHitBlast())
							{
								BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
								
								float time = 0.0f;
								
								for(int j1 =0; j1<bgds.length; ++j1)
								{
									for(int k =0; k <bgds[j1].num; ++k)
									{
										time+=bgds[j1].time;
										int dy = XTool.getNextRnd(-3, 3 +1) *10;
										Blast blast = new Blast(blastDatas[bgds[j1].blastID], (byte) 1, rectF.getCenterX() +bgds[j1].posDX, rectF.getCenterY() +dy +bgds[j1].posDY,  time);
	
										addBlast(blast);
									}
								}
							}
							
							bAttackEnemy = true;
						}
					}
				}
								
				// Lasers survive their hits; other bullets die after any hit.
				if(!b.isbLaser() && bAttackEnemy)
				{
					b.die();
				}
			}
		}
	}
	
	private void cycleEnemyBulletSet()
	{
		for(int i =0; i<enemyBulletSet.size(); ++i)
		{
			EnemyBullet b = enemyBulletSet.elementAt(i);
			
			if(b.isDead())
			{
				enemyBulletSet.removeElementAt(i);
				--i;
				continue;
			}
			
			// The plane can only be hit while it is not against attack, alpha, dead or on standby,
			// and both frames exist.
			if(!plane.isAgainstAttack() &&
				!plane.isAlpha()
				&& !plane.isDead()
					&&
					!plane.isStandby()
					&& b.getCurFrame() !=null && plane.getCurFrame() !=null
					)
			{
				Rectangle attackRect = b.getCurFrame().attackRect;
				Rectangle pBody = plane.getCurFrame().bodyRect;
				RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y, attackRect.width, attackRect.height,
						plane.posX +pBody.x, plane.posY +pBody.y, pBody.width, pBody.height);
				
				if(rectF !=null)
				{
					int attack = b.attack;
					
					// Owner type 0 uses the stage's enemy rate; any other type uses the boss rate.
					if(b.getOwnerType() == 0)
					{
						attack = Math.round(attack *stageInfo.enemyAttackRate);
					}
					else
					{
						attack = Math.round(attack *stageInfo.bossAttackRate);
					}
					
					if(transNum <=0)
					{
						hurtPlane(b.attack);
						
						if(b.isHitBlast())
						{
							BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
							
							float time = 0.0f;
							
							for(int j =0; j<bgds.length; ++j)
							{
								for(int k =0; k <bgds[j].num; ++k)
								{
									time+=bgds[j].time;
									
									Blast blast = new Blast(blastDatas[bgds[j].blastID], (byte) 1, rectF.getCenterX() +bgds[j].posDX, rectF.getCenterY() +bgds[j].posDY, time);

									addBlast(blast);
								}
							}
						}
						
						b.die();
					}
					else
					{
						// While transNum is positive the bullet is not killed, so it calls
						// showTrans every frame it overlaps.
						showTrans(false);
					}
				}
			}
			
			// Movement comes after the hit test, so contact is judged at last frame's position.
			b.cycle();
			
			if(!b.isInView(-viewOffMaxX /2, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
			{
				b.die();
			}
		}
	}
	
	private void cycleBlastSet()
	{
		for(int i =0; i<blastSet.size(); ++i)
		{
			Blast b = blastSet.elementAt(i);
			
			// A dead blast is removed without another cycle.
			if(b.isDead())
			{
				blastSet.removeElementAt(i);
				--i;
			}
			else
			{
				b.cycle();
			}
		}		
	}

	private void cyclePlane()
	{
		if(plane !=null)
		{
			plane.cycle();
		}
	}
	
	private void planePauseShoot()
	{
		plane.setbPauseShoot(true);
		// Shooting stays paused until cycleBossBlast clears it once the boss is gone.
		killLaser();
	}
	
	private void cycleEnemy()
	{
		for(int i =0; i<enemySet.size(); ++i)
		{
			EnemyPlane e = enemySet.elementAt(i);
			
			if(e.canBeRemove())
			{
				// An enemy removed without being hurt to death counts as having left.
				if(!e.isHurtToDie()
						)
				{
					bEnemyLeave = true;
				}
				
				enemySet.removeElementAt(i);
				++killEnemyCount;
				--i;
			}
			else
			{
				e.cycle();
				
				// Enemies are culled only after their track ends and they are outside the widened
				// view.
				if(e.isTrackOver())
				{
					if(!e.isInView(-viewOffMaxX, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
					{
						e.die();
					}
				}

				if(e.isPauseEnemyCreate())
				{
					bEnemyCreate = false;
				}
			}
		}
	}

	
	/**
	 * Its parity picks the boss track in mode 2, and it advances each time a warning ends.
	 */
	int soundXcount;
}
