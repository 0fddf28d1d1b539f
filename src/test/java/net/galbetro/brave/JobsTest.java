/*
 * Drives each game feature end to end. launch builds a fresh Host, so each test starts at the
 * title. Tests reach their states by tapping virtual points and running frames, and set GameMain
 * and Player fields directly only to jump to a scene, a position or a stat. Scene loads are forced
 * with fSceneLoad and loadSceneID followed by two frames. Touch points follow keyAt's layout: the
 * pad around (30, 180), the sword at (330, 180), magic 65 above it, soft key L at (30, 110) and
 * soft key R at (330, 20).
 */
package net.galbetro.brave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import net.galbetro.brave.inpurchase.Consts;
import net.galbetro.mylib.showString;

/** One short test for each job, through the real activity, frames and touches. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * A 25-unit offset from the pad centre lands on one arrow: PAD_X - 25 gives dx -25, so left.
	 */
	static final int PAD_X = 30, PAD_Y = 180, SWORD_X = 330, SWORD_Y = 180;
	Host host;

	@Before
	public void launch() {
		host = new Host();
	}

	@Test
	public void launchOpensTheTitleWithMusicAndFadesInTheMenu() {
		assertTrue(host.main.scene instanceof Title);
		// Title music runs on track 0, and the menu's alpha has reached 0xff by the time title
		// returns.
		assertEquals(brave.CV_TITLE, host.main.gMode);
		assertTrue(host.main.MM.getBGMState(0));
		Title title = host.title();
		assertEquals(0xff, title.menu.alpha);
		host.frame();
		assertTrue(host.lastDrawCalls > 0);
	}

	@Test
	public void newGameRunsTheIntroIntoTheFieldWithANewPlayer() {
		host.title();
		// (74, 216) is the menu item for a new game.
		host.tap(74, 216);
		assertTrue(host.until(() -> host.main.scene instanceof Story, 40));
		Story story = (Story) host.main.scene;
		assertTrue(host.until(() -> story.gMode == 1, 200));
		assertEquals("Long ago, darkness fell over the kingdom.", brave.textInfo.getText().toString());
		assertEquals(View.VISIBLE, brave.textInfo.getVisibility());
		assertEquals(View.VISIBLE, brave.adView.getVisibility());
		host.tap(180, 120);
		assertEquals(0, story.i_index);
		host.tap(180, 120);
		assertEquals(1, story.i_index);
		while (host.main.scene == story && story.gMode == 1) {
			host.tap(180, 120);
		}
		assertTrue(host.until(() -> host.field() != null && host.field().gMode == 0, 300));
		Player p = host.field().player;
		assertEquals(0, p.sceneID);
		assertEquals(1, p.LV);
		assertEquals(0, p.now_weapon);
		assertEquals(10, p.now_armor);
		assertEquals(brave.CV_GAME0, host.main.gMode);
	}

	@Test
	public void continueLoadsTheSaveAndStartsTheIntroWithoutOne() {
		host.title();
		// (74, 181) continues; with no save it starts the intro story instead.
		host.tap(74, 181);
		assertTrue(host.until(() -> host.main.scene instanceof Story, 40));

		byte[] save = new byte[brave.SAVE_SIZE];
		// saved where scene 21's monster spawns: the first load moves the player out of it
		int[] header = { 21, 7, 300, 40, 12, 60, 20, 30, 31, 32, 33, 168, 84, 0, 10, -1, -1 };
		// Header int i goes into bytes i*4 to i*4+3, so the 17 ints fill bytes 0 to 67 and item 40
		// sits at 68 + 40*4 = 228. Int 0 comes back as sceneID, int 1 as LV and int 11 as x.
		for (int i = 0; i < header.length; i++) {
			net.galbetro.mylib.Utility.IntegerToByte4(save, header[i], i * 4);
		}
		net.galbetro.mylib.Utility.IntegerToByte4(save, 3, 68 + 40 * 4);
		brave.mData = save;
		assertTrue(host.activity.saveData());
		// A new Host launches a new activity, so continue reads the saved file.
		host = new Host();
		host.title();
		host.tap(74, 181);
		assertTrue(host.until(() -> host.field() != null && host.field().gMode == 0, 200));
		Player p = host.field().player;
		assertEquals(21, p.sceneID);
		assertEquals(7, p.LV);
		assertEquals(168, p.x);
		assertEquals(124, p.y);
		assertEquals(3, p.items[40]);
		assertEquals("An old shrine. A spell lies on the altar.", host.field().scene.ev_text[0]);
	}

	@Test
	public void padMovesTheWallsBlockAndTheEdgeLoadsTheNeighbour() {
		GameMain g = host.newGame();
		Player p = g.player;
		// the slimes wander at random and may block the edge: this test is about the pad
		for (Chara m : g.mon) {
			if (m != null) {
				m.fDead = true;
			}
		}
		host.walk(PAD_X - 25, PAD_Y, 5);
		assertTrue(p.x < 120);
		// Forty frames up end at a wall between y 48 and 120, and ten more frames leave y
		// unchanged.
		host.walk(PAD_X, PAD_Y - 25, 40);
		assertTrue(p.y > 48 && p.y < 120);
		int wallY = p.y;
		host.walk(PAD_X, PAD_Y - 25, 10);
		assertEquals(wallY, p.y);
		p.setStartPos(200, 120, 0);
		// Walking right from x 200 crosses the edge into scene 21, entering near its left side.
		host.walk(PAD_X + 25, PAD_Y, 8);
		assertTrue(host.until(() -> host.field().gMode == 0 && p.sceneID == 21, 200));
		assertTrue(p.x < 60);
	}

	@Test
	public void warpSlipperyAndDamagingFloors() {
		GameMain g = host.newGame();
		Player p = g.player;
		g.fSceneLoad = true;
		g.loadSceneID = 21;
		// Two frames let the forced load run before the player is placed.
		host.frames(2);
		p.setStartPos(150, 180, 0);
		// In scene 21, walking right from (150, 180) warps to scene 52 at x 120.
		host.walk(PAD_X + 25, PAD_Y, 10);
		assertTrue(host.until(() -> p.sceneID == 52 && g.gMode == 0, 300));
		assertEquals(120, p.x);

		g.fSceneLoad = true;
		g.loadSceneID = 97;
		host.frames(2);
		// In scene 97, one frame facing right at (72, 170) sets fSlip, and three frames at (168,
		// 170) cost HP.
		p.setStartPos(72, 170, 0);
		p.dir = 'r';
		host.frame();
		assertTrue(g.fSlip);
		p.setStartPos(168, 170, 0);
		int hp = p.HP;
		host.frames(3);
		assertTrue(p.HP < hp);
	}

	@Test
	public void swordChargeAndMagicHurtMonstersAndGiveExp() {
		GameMain g = host.newGame();
		Player p = g.player;
		Chara slime = g.mon[0];
		for (int i = 0; i < 10 && slime.HP > 0; i++) {
			// Each strike places the player 16 below the slime, facing up; there are up to ten
			// strikes, 15 frames apart.
			p.setStartPos(slime.x, slime.y + 16, 0);
			p.dir = 'u';
			host.press(SWORD_X, SWORD_Y, 2);
			host.frames(15);
		}
		assertEquals(0, slime.HP);
		assertTrue(p.EXP > 0);

		Chara other = g.mon[1];
		other.HP = other.HP_MAX = 500;
		// A hit with false puts the monster in mode 6; a hit with true plus 20 frames takes it out
		// again.
		g.mon_damage(p, other, false, 1);
		assertEquals(6, other.mode);
		host.frame();
		g.mon_damage(p, other, true, 1);
		host.frames(20);
		assertNotEquals(6, other.mode);

		// Holding the sword for 40 frames gives attack 1.
		host.press(SWORD_X, SWORD_Y, 40);
		assertEquals(1, p.nowAttackID);
		host.frames(30);

		p.items[30] = 1;
		g.player.setMagic(30);
		p.MP = p.MP_MAX = 50;
		// Casting spell item 30 with the magic button costs 15 of the 50 MP.
		host.press(SWORD_X, SWORD_Y - 65, 1);
		assertEquals(35, p.MP);
	}

	@Test
	public void everyMonsterOperatorMovesAndAttacks() {
		GameMain g = host.newGame();
		for (int id : new int[] { 0, 21, 97, 52, 198 }) {
			g.fSceneLoad = true;
			g.loadSceneID = id;
			host.frames(2);
			g.player.setStartPos(120, 200, 0);
			g.player.HP = g.player.HP_MAX = 999;
			boolean acted = false;
			// A scene passes once any live monster with fmon 1 changes x, y or mode, or any shot
			// exists, within 150 frames; 999 HP keeps the player alive meanwhile.
			for (int f = 0; f < 150; f++) {
				int[] before = new int[GameMain.NUM_MON * 3];
				for (int i = 0; g.mon[i] != null; i++) {
					before[i * 3] = g.mon[i].x;
					before[i * 3 + 1] = g.mon[i].y;
					before[i * 3 + 2] = g.mon[i].mode;
				}
				host.frame();
				for (int i = 0; g.mon[i] != null; i++) {
					acted |= g.mon[i].fmon == 1 && (before[i * 3] != g.mon[i].x || before[i * 3 + 1] != g.mon[i].y
					        || before[i * 3 + 2] != g.mon[i].mode);
				}
				for (Chara shot : g.shot) {
					acted |= shot != null;
				}
			}
			assertTrue("scene " + id, acted);
		}
		Chara boss = g.boss;
		boss.frame_atk = 1;
		boss.mode = 5;
		boss.frame = 7;
		// From mode 5 at frame 7 with frame_atk 1, one mon_ope call fires five shots from 5 above
		// the boss.
		g.mon_ope(boss);
		for (int i = 0; i < 5; i++) {
			assertEquals(boss.x, boss.shot[i].x);
			assertEquals(boss.y - 5, boss.shot[i].y);
		}
	}

	/**
	 * Returns the first monster whose data ID matches, or null.
	 */
	Chara monster(GameMain g, int id) {
		for (Chara m : g.mon) {
			if (m != null && m.dat != null && m.dat.ID == id) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void chestEventSwitchAndDoor() {
		GameMain g = host.newGame();
		Player p = g.player;
		g.fSceneLoad = true;
		g.loadSceneID = 21;
		host.frames(2);
		Chara chest = monster(g, 3);
		// From 30 below the chest, facing up, a sword press opens it and gives item 40.
		p.setStartPos(chest.x, chest.y + 30, 0);
		p.dir = 'u';
		host.press(SWORD_X, SWORD_Y, 2);
		assertTrue(host.until(() -> brave.textField.getVisibility() == View.VISIBLE, 20));
		assertEquals(1, p.items[40]);
		assertEquals("Potion\nYou got it!", brave.textField.getText().toString());
		// After 20 frames, a press closes the text and returns to gMode 0.
		host.frames(20);
		host.press(SWORD_X, SWORD_Y, 1);
		assertEquals(0, g.gMode);

		// Facing up at (72, 100) reads the shrine's event, which gives item 30 once its text is
		// closed.
		p.setStartPos(72, 100, 0);
		p.dir = 'u';
		host.press(SWORD_X, SWORD_Y, 2);
		assertTrue(host.until(() -> brave.textField.getVisibility() == View.VISIBLE, 20));
		assertEquals("An old shrine. A spell lies on the altar.", brave.textField.getText().toString());
		host.frames(10);
		host.press(SWORD_X, SWORD_Y, 1);
		assertEquals(1, p.items[30]);

		Chara door = monster(g, 15);
		assertFalse(door.fDead);
		// Two frames at (72, 180) kill door 15 and set flgG[10][0] to 1.
		p.setStartPos(72, 180, 0);
		host.frames(2);
		assertTrue(door.fDead);
		assertEquals(1, brave.flgG[10][0]);
	}

	@Test
	public void deathRevivesWithThePhoenixElseGameOverAndTitle() {
		GameMain g = host.newGame();
		Player p = g.player;
		// Item 46 revives the player: gMode goes to 11 and back to 0, and the item is used up. The
		// second death, without it, goes to gMode 14 and then the title.
		p.items[46] = 1;
		p.setStartPos(168, 170, 0);
		g.fSceneLoad = true;
		g.loadSceneID = 97;
		host.frames(2);
		p.setStartPos(168, 170, 0);
		p.HP = 1;
		assertTrue(host.until(() -> g.gMode == 11, 60));
		assertTrue(host.until(() -> g.gMode == 0, 300));
		assertEquals(0, p.items[46]);
		assertTrue(p.HP > 0);

		p.setStartPos(168, 170, 0);
		p.HP = 1;
		assertTrue(host.until(() -> g.gMode == 14, 300));
		assertTrue(host.until(() -> host.main.scene instanceof Title, 300));
	}

	@Test
	public void menuEquipsUsesAPotionShowsStatusAndSaves() {
		GameMain g = host.newGame();
		Player p = g.player;
		p.items[40] = 1;
		p.items[1] = 1;
		p.HP = 10;
		// (330, 20) is soft key R, bit 1, which opens the menu at gMode 3; L at (30, 110)
		// confirms.
		host.tap(330, 20);
		assertEquals(3, g.gMode);
		host.tap(PAD_X, PAD_Y + 25);
		host.tap(30, 110);
		assertEquals(5, g.gMode);
		host.tap(30, 110);
		assertEquals(50, p.HP);
		assertEquals(0, p.items[40]);
		host.tap(330, 20);
		host.tap(PAD_X, PAD_Y - 25);
		host.tap(30, 110);
		assertEquals(4, g.gMode);
		host.tap(PAD_X + 25, PAD_Y);
		host.tap(30, 110);
		host.tap(330, 20);
		assertEquals(1, p.now_weapon);
		// Three steps down reach saving; confirming gives gMode 7 and writes a file of SAVE_SIZE
		// bytes.
		for (int i = 0; i < 3; i++) {
			host.tap(PAD_X, PAD_Y + 25);
		}
		host.tap(30, 110);
		assertEquals(7, g.gMode);
		host.frame();
		assertEquals("Save Finished.", brave.textInfo.getText().toString());
		assertTrue(new File(host.activity.getFilesDir(), brave.SAVE_NAME).length() == brave.SAVE_SIZE);
		host.tap(180, 120);
		assertEquals(3, g.gMode);
		host.tap(330, 20);
		assertEquals(0, g.gMode);
	}

	@Test
	public void pauseButtonTogglesPause() {
		GameMain g = host.newGame();
		// (32, 20) lies outside every box keyAt tests, so keyMap stays 0 for this tap.
		host.tap(32, 20);
		assertTrue(g.fPause);
		int x = g.player.x;
		host.walk(PAD_X - 25, PAD_Y, 5);
		assertEquals(x, g.player.x);
		host.tap(32, 20);
		assertFalse(g.fPause);
	}

	/** Kills the boss of the loaded scene with the game's own damage rule. */
	void killBoss(GameMain g, int scene) {
		g.fSceneLoad = true;
		g.loadSceneID = scene;
		host.frames(2);
		assertTrue(g.fBoss);
		// HP 1 and one hit kill the boss: gMode goes to 10, then to 1 within 400 frames, and the
		// press after 30 frames closes the prize text.
		g.boss.HP = 1;
		g.mon_damage(g.player, g.boss, true, 1);
		assertEquals(10, g.gMode);
		assertTrue(host.until(() -> g.gMode == 1, 400));
		host.frames(30);
		host.press(SWORD_X, SWORD_Y, 1);
	}

	@Test
	public void chapterBossLeadsToStoryAndPartTwo() {
		GameMain g = host.newGame();
		Player p = g.player;
		// Boss 52 gives the Crystal, item 51, and its story leads on to scene 97 with the same
		// Player object.
		killBoss(g, 52);
		assertEquals("Crystal\nYou got it!", brave.textField.getText().toString());
		assertTrue(host.until(() -> host.main.scene instanceof Story, 100));
		assertEquals(52, ((Story) host.main.scene).stage);
		host.readStory();
		assertTrue(host.until(() -> host.field() != null && host.field().gMode == 0, 300));
		assertSame(p, host.field().player);
		assertEquals(97, p.sceneID);
		assertEquals(1, p.items[51]);
	}

	@Test
	public void finalBossLeadsToTheEndingAndBackToTitle() {
		GameMain g = host.newGame();
		killBoss(g, 198);
		assertTrue(host.until(() -> host.main.scene instanceof Story, 100));
		host.readStory();
		assertTrue(host.until(() -> host.main.scene instanceof Ending, 100));
		host.frames(10);
		// a centred string spreads its 0.7-width advances evenly about the point
		showString number = ((Ending) host.main.scene).number;
		number.drawString(host.gl.gl, "50%", 180, 35, 4);
		assertEquals(180f, number.x + 0.7f * number.width - 0.7f * number.width * 3 / 2, 0.01f);
		host.tap(180, 120);
		assertTrue(host.until(() -> host.main.scene instanceof Title, 10));
	}

	@Test
	public void backKeyAsksBeforeFinishingOrReturningToTitle() {
		host.back();
		// On the title, answering no keeps the app running; in the field, no keeps the scene.
		assertNotNull(host.dialog());
		host.answer(false);
		assertFalse(host.activity.isFinishing());
		GameMain g = host.newGame();
		host.back();
		host.answer(false);
		host.frame();
		assertSame(g, host.main.scene);
		killBoss(g, 52);
		assertTrue(host.until(() -> host.main.scene instanceof Story, 100));
		// Answering yes during the story returns to the title, and the next new game starts at LV
		// 1 without item 51.
		host.back();
		host.answer(true);
		host.frames(2);
		assertTrue(host.main.scene instanceof Title);
		Player p = host.newGame().player;
		assertEquals(1, p.LV);
		assertEquals(0, p.items[51]);
		host.back();
		host.answer(true);
		host.frames(2);
		assertTrue(host.main.scene instanceof Title);
		// Answering yes on the title finishes the activity.
		host.back();
		host.answer(true);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void fullVersionStaysUnpaidUnlessAPurchaseIsReported() {
		Title title = host.title();
		// (290, 216) asks to buy; the request fails here, giving p_status 3 and gMode 4, and a tap
		// returns to gMode 1.
		host.tap(290, 216);
		assertEquals(4, title.gMode);
		assertEquals("InPurchase Failed!", title.textInPurchase);
		assertEquals(3, brave.mPurchaseObserver.p_status);
		host.tap(180, 120);
		assertEquals(1, title.gMode);
		assertFalse(brave.fBuy);

		brave.mPurchaseObserver.init();
		// A PURCHASED report while gMode is 5 sets fBuy, swaps the buy button's texture and stores
		// inPurchase in the purchase_data preferences.
		title.gMode = 5;
		brave.mPurchaseObserver.onPurchaseStateChange(Consts.PurchaseState.PURCHASED, brave.mPerchaseID, 1, 0, null);
		host.frame();
		assertTrue(brave.fBuy);
		assertSame(title.imgInPurchase2, title.buttonBuy.tex);
		assertTrue(host.activity.getSharedPreferences("purchase_data", 0).getBoolean("inPurchase", false));
	}

	@Test
	public void moreOpensTheMakersPageAndFinishes() {
		host.title();
		// (290, 181) starts a VIEW intent and finishes the activity.
		host.tap(290, 181);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void adsShowInTheFieldAndOnStoriesWhileNotBought() {
		GameMain g = host.newGame();
		g.player.setStartPos(120, 150, 0);
		host.frame();
		assertEquals(View.VISIBLE, brave.adView.getVisibility());
		// Ads hide on the next frame after fBuy is set.
		brave.fBuy = true;
		host.frame();
		assertEquals(View.INVISIBLE, brave.adView.getVisibility());
	}

	@Test
	public void scenesSetAndPlayTheirMusic() {
		GameMain g = host.newGame();
		assertEquals(0, g.bgmID);
		assertTrue(host.main.MM.getBGMState(GameMain.BGM_MASTER));
		ShadowMediaPlayer[] bgm = new ShadowMediaPlayer[1];
		// Captures the shadow of each MediaPlayer made from here on, so bgm[0] ends up as the last
		// one the load creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> bgm[0] = shadow);
		g.fSceneLoad = true;
		g.loadSceneID = 52;
		host.frames(2);
		// Loading scene 52 switches the field's music from 0 to 1.
		assertEquals(1, g.bgmID);
		assertTrue(host.main.MM.getBGMState(GameMain.BGM_MASTER));
		// master volume 100 is full gain; muting keeps it for the unmute
		assertEquals(1f, bgm[0].getLeftVolume(), 0);
		host.main.MM.muteTrack(GameMain.BGM_MASTER, true);
		assertEquals(0f, bgm[0].getLeftVolume(), 0);
		host.main.MM.muteTrack(GameMain.BGM_MASTER, false);
		assertEquals(1f, bgm[0].getRightVolume(), 0);
		assertEquals(android.media.AudioTrack.PLAYSTATE_STOPPED, host.main.MM.getSEState(GameMain.SE_SWING));
	}

	@Test
	public void lifecycleReachesTheViewAndReleases() {
		host.newGame();
		host.controller.pause();
		assertFalse(host.main.MM.getBGMState(GameMain.BGM_MASTER));
		host.controller.resume();
		assertTrue(host.main.MM.getBGMState(GameMain.BGM_MASTER));
		// A BGM stopped by hand stays stopped across pause and resume.
		host.main.MM.stopBGM(GameMain.BGM_MASTER, false);
		host.controller.pause();
		host.controller.resume();
		assertFalse(host.main.MM.getBGMState(GameMain.BGM_MASTER));
		host.controller.pause().stop();
		// After stop, SE_SWING reports -1.
		assertEquals(-1, host.main.MM.getSEState(GameMain.SE_SWING));
		host.controller.destroy();
	}
}
