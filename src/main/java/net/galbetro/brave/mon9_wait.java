/*
 * Alternates anim0 frames 0 and 1 every 3 ticks until timeW, then enters mode 5 with frame_atk
 * from getRand() % 2.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon9_wait extends CharaOperate {
	Mon9 me;
	
	mon9_wait(Mon9 m) {
		me = m;
	}
	
	void func() {
		if (me.frame % 6 < 3) me.anim0.setFrame(0);
		else me.anim0.setFrame(1);
		me.frame++;

		if (me.frame >= me.timeW) {
			me.mode = 5;
			me.frame = 0;
			me.frame_atk = Utility.getRand() % 2;
		}
	}
}
