/*
 * Idles the monster through sprite frames 0 to 3, and every timeW ticks picks its next mode from
 * its offset to me.vchara. When no rule fires, the mode comes from getRand() % 4 + 1, so every
 * choice relies on me.mode being 0 on entry.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon4_wait extends CharaOperate {
	Mon4 me;
	
	mon4_wait(Mon4 m) {
		me = m;
	}
	
	void func() {
		me.sprite.setFrame((me.sprite.frame + 1) % 4);
		me.frame++;

		if (me.frame >= me.timeW) {
			int x_mon = me.vchara.x - me.x;
			int y_mon = me.vchara.y - me.y;
			int dis = x_mon * x_mon + y_mon * y_mon;	// squared distance to the target
			int rot = PosTbl.getRot(x_mon, y_mon);

			if (me.imgShot == null) {
				// Within disF the monster moves along the axis with the larger gap: mode 1 or 2
				// for a target to the right or left, and mode 4 or 3 for one below or above.
				if (dis <= me.disF * me.disF) {
					if (Math.abs(x_mon) > Math.abs(y_mon)) {
						if (x_mon > 0) me.mode = 1;
						else me.mode = 2;
					}
					else {
						if (y_mon > 0) me.mode = 4;
						else me.mode = 3;
					}
				}
				// Being closer than width overrides that with mode 5, and the facing is set by
				// 90-degree sectors of the angle; rot 100, for example, gives 'd'.
				if (dis < me.width * me.width) {
					me.mode = 5;
					if (rot > 315 && rot <= 360) me.dir = 'r';
					if (rot >= 0   && rot <=  45) me.dir = 'r';
					if (rot >  45  && rot <= 135) me.dir = 'd';
					if (rot > 135  && rot <= 180) me.dir = 'l';
					if (rot > 180  && rot <= 225) me.dir = 'l';
					if (rot > 225  && rot <= 315) me.dir = 'u';
				}
				if (me.mode == 0) {
					me.mode = Utility.getRand() % 4 + 1;
				}
			}
			else {
				// A shooter attacks only when the target lies within 15 degrees of an axis. Rot 90
				// fires down, while rot 50 falls through to a random mode.
				if (dis <= me.disF * me.disF) {
					if (rot > 345 && rot <= 360) {
						me.mode = 5;
						me.dir = 'r';
					}
					if (rot >=   0 && rot <=  15) {
						me.mode = 5;
						me.dir = 'r';
					}
					if (rot >  75 && rot <= 105) {
						me.mode = 5;
						me.dir = 'd';
					}
					if (rot > 165 && rot <= 195) {
						me.mode = 5;
						me.dir = 'l';
					}
					if (rot > 255 && rot <= 285) {
						me.mode = 5;
						me.dir = 'u';
					}
				}
				if (me.mode == 0) {
					me.mode = Utility.getRand() % 4 + 1;
				}
			}

			me.frame = 0;
		}
	}
}
