/*
 * Alternates sprite frames 0 and 1 every 3 ticks until timeW, then starts mode 5 with frame_atk
 * from getRand() % 2.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon8_wait extends CharaOperate {
	Mon8 me;
	
	mon8_wait(Mon8 m) {
		me = m;
	}
	
	void func() {
		if (me.frame % 6 < 3) me.sprite.setFrame(0);
		else me.sprite.setFrame(1);
		me.frame++;

		if (me.frame >= me.timeW) {
			me.mode = 5;
			me.frame = 0;
			me.frame_atk = Utility.getRand() % 2;
			me.sprite.setFrame(0);
		}
	}
}
