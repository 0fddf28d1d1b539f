/*
 * Checks the field's rules on a new game set up fresh for each test, mostly by calling GameMain
 * and Player methods directly. The tests cover damage and EXP, the save's byte layout, wall and
 * edge tests, item use through the menu, and the purchase observer's status codes.
 */
package net.galbetro.brave;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.galbetro.brave.inpurchase.Consts;
import net.galbetro.mylib.Utility;

/** The rules the jobs rest on, checked on a running field. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Host host;
	GameMain g;
	Player p;

	@Before
	public void field() {
		host = new Host();
		g = host.newGame();
		p = g.player;
	}

	@Test
	public void damageExpAndLevelUp() {
		Chara slime = g.mon[0];
		p.ATK = 20;
		slime.HP = slime.HP_MAX = 100;
		// (20*110/100 + sword 100 - DEF 3*9) / 10 = 9
		g.mon_damage(p, slime, true, 1);
		assertEquals(91, slime.HP);
		// A last argument of 2 leaves HP at 91.
		g.mon_damage(p, slime, true, 2);
		assertEquals(91, slime.HP);
		slime.DEF = 1000;
		// Even with DEF 1000, the slime still takes 1 damage.
		g.mon_damage(p, slime, true, 1);
		assertEquals(90, slime.HP);

		// a kill of at least half the monster's HP halves its EXP, but gives at least 1
		slime.DEF = 3;
		slime.HP = 5;
		slime.HP_MAX = 10;
		slime.EXP = 10;
		// A 9-point hit on 5 of 10 HP kills with at least half the maximum, so EXP 10 gives 5.
		g.mon_damage(p, slime, true, 1);
		assertEquals(0, slime.HP);
		assertEquals(5, p.EXP);
		Chara other = g.mon[1];
		other.HP = 1;
		other.HP_MAX = 1000;
		other.EXP = 10;
		other.DEF = 3;
		p.now_acc = 24;
		// Killing from 1 of 1000 HP is not halved, yet adds 20 with now_acc 24. That makes 5 + 20
		// = 25, passing calcLevelEXP(2) = 16, and the level-up refills HP.
		g.mon_damage(p, other, true, 1);
		assertEquals(25, p.EXP);
		assertEquals(2, p.LV);
		assertEquals(p.HP_MAX, p.HP);

		assertEquals(16, g.calcLevelEXP(2));
		assertEquals(45, g.calcLevelEXP(3));
		// Level 99 needs 9999999.
		assertEquals(9999999, g.calcLevelEXP(99));
		p.EXP = g.calcLevelEXP(5);
		other.HP = 1;
		// With EXP at level 5's threshold, the next kill raises LV from 2 to 5 at once.
		g.mon_damage(p, other, true, 1);
		assertEquals(5, p.LV);
	}

	@Test
	public void saveLayoutIsReadBackByLoad() {
		p.sceneID = 21;
		p.LV = 4;
		p.EXP = 123;
		p.x = 77;
		p.items[40] = 2;
		p.numSoul = 9;
		brave.flgG[10][0] = 1;
		brave.flgG[148][2] = 5;
		assertTrue(g.saveData(p));
		byte[] b = brave.mData;
		// sceneID is the first int, items start at byte 68, flgG rows take 12 bytes each from byte
		// 288, and numSoul is the last int. So item 40 is at 228 and flgG[10][0] at 408.
		assertEquals(21, Utility.Byte4toInteger(b, 0));
		assertEquals(2, Utility.Byte4toInteger(b, 68 + 40 * 4));
		assertEquals(1, Utility.Byte4toInteger(b, 288 + 10 * 12));
		assertEquals(9, Utility.Byte4toInteger(b, brave.SAVE_SIZE - 4));

		p.LV = 1;
		p.items[40] = 0;
		brave.flgG[10][0] = -1;
		// mData is emptied so the values can only come from the file read by the activity's
		// loadData; x comes back in px.
		brave.mData = new byte[brave.SAVE_SIZE];
		assertTrue(host.activity.loadData());
		assertTrue(g.loadData(p));
		assertEquals(21, p.sceneID);
		assertEquals(4, p.LV);
		assertEquals(123, p.EXP);
		assertEquals(77, p.px);
		assertEquals(2, p.items[40]);
		assertEquals(9, p.numSoul);
		assertEquals(1, brave.flgG[10][0]);
		assertEquals(5, brave.flgG[148][2]);
	}

	@Test
	public void wallsAndEdgesStopTheMove() {
		p.setStartPos(120, 120, 0);
		assertFalse(p.checkHitM(g.scene, 0));
		assertEquals(0, p.getFieldInfo(g.scene, 0));
		// (120, 50) hits the top with fout -1, and (235, 120) hits the right side with fout 1.
		p.setStartPos(120, 50, 0);
		assertTrue(p.checkHitM(g.scene, 0));
		assertEquals(-1, p.fout);
		p.setStartPos(235, 120, 0);
		assertTrue(p.checkHitM(g.scene, 0));
		assertEquals(1, p.fout);
		p.setStartPos(120, 120, 1);
		assertFalse(p.checkHitM(g.scene, 0));
	}

	@Test
	public void itemsHealUpToTheMaximumAndOnlyUsableOnesAreUsedUp() {
		host.tap(330, 20);
		// In the menu, pad down then L opens the items at gMode 5.
		host.tap(30, 180 + 25);
		host.tap(30, 110);
		assertEquals(5, g.gMode);
		p.items[40] = 2;
		p.HP = p.HP_MAX - 10;
		host.tap(30, 110);
		assertEquals(p.HP_MAX, p.HP);
		// Using one of two potions at HP_MAX - 10 heals only up to HP_MAX and leaves one potion.
		assertEquals(1, p.items[40]);

		host.tap(30 + 25, 180);
		p.items[41] = 1;
		p.MP = 0;
		host.tap(30, 110);
		assertEquals(p.MP_MAX, p.MP);
		assertEquals(0, p.items[41]);

		host.tap(30 + 25, 180);
		host.tap(30 + 25, 180);
		host.tap(30 + 25, 180);
		p.items[44] = 1;
		host.tap(30, 110);
		// Confirming on item 44 here does not use it up.
		assertEquals(1, p.items[44]);

		host.tap(30, 180 + 25);
		for (int i = 0; i < 3; i++) {
			host.tap(30 - 25, 180);
		}
		p.items[46] = 1;
		p.HP = 1;
		p.MP = 1;
		host.tap(30, 110);
		// Item 46 refills both HP and MP.
		assertEquals(p.HP_MAX, p.HP);
		assertEquals(p.MP_MAX, p.MP);
		assertEquals(0, p.items[46]);
	}

	@Test
	public void purchaseObserverStateCodes() {
		MyPurchaseObserver o = brave.mPurchaseObserver;
		Consts.PurchaseState[] states = { Consts.PurchaseState.PURCHASED, Consts.PurchaseState.CANCELED,
		        Consts.PurchaseState.REFUNDED };
		for (int i = 0; i < states.length; i++) {
			o.onPurchaseStateChange(states[i], brave.mPerchaseID, 1, 0, null);
			// PURCHASED, CANCELED and REFUNDED give status 1, 2 and 3. Purchase responses OK,
			// USER_CANCELED and SERVICE_UNAVAILABLE give p_status 1, 2 and 3, while restore
			// responses give 1 only for OK and 3 otherwise.
			assertEquals(i + 1, o.status);
		}
		Consts.ResponseCode[] codes = { Consts.ResponseCode.RESULT_OK, Consts.ResponseCode.RESULT_USER_CANCELED,
		        Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE };
		for (int i = 0; i < codes.length; i++) {
			o.onRequestPurchaseResponse(null, codes[i]);
			assertEquals(i + 1, o.p_status);
			o.onRestoreTransactionsResponse(null, codes[i]);
			assertEquals(i == 0 ? 1 : 3, o.p_status);
		}
		// init resets both codes to -1.
		o.init();
		assertEquals(-1, o.status);
		assertEquals(-1, o.p_status);
	}
}
