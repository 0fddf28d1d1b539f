/*
 * Walks a Mon3 left for 20 ticks without changing its sprite frame.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon3_left extends CharaOperate {
	Mon3	me;
	
	mon3_left(Mon3 m) {
		me = m;
	}
	
	void func() {
		if (me.frame == 20) {
			if (me.checkHit(me.vchara) != 0) {
				me.mode = Utility.getRand() % 4 + 1;
				me.frame = 0;
			} else {
				me.STT = me.STT_back;
				me.frame = 0;
				me.mode = 8;
				// mode2 set to -1 makes mode 8 play its frames in reverse and then return to mode
				// 0.
				me.mode2 = -1;
			}
		} else {
			int	frame = me.frame % me.frame_mov;
			me.frame++;
			if (frame == 0 || frame == me.frame_mov / 2) {
				me.x -= me.mov;
				me.dir = 'l';
			}
		}
	}
}
