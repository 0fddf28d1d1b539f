/*
 * Counts frame2 up to 3, then resets it to -1 and enters mode 7 when HP is 0 or less.
 */
package net.galbetro.brave;

class mon8_damage extends CharaOperate {
	Mon8 me;
	
	mon8_damage(Mon8 m) {
		me = m;
	}
	
	void func() {
		if (me.frame2 >= 3) {
			me.frame2 = -1;
			if (me.HP <= 0) {
				me.frame = 0;
				me.mode = 7;
			}
		}
		else {
			me.frame2++;
		}
	}
}
