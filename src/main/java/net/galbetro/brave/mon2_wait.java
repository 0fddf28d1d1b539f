/*
 * Holds a Mon2 in a still pose for its facing and, once per timeW ticks, chooses the next mode
 * from the offset to vchara. Within disF, the sign of the larger offset picks one of modes 1–4.
 * Mode 5 is checked afterwards and overrides that choice when the target is in reach, or lies near
 * an axis for a shooter. A mode still at 0 is then replaced by a random one.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon2_wait extends CharaOperate {
	Mon2	me;
	
	mon2_wait(Mon2 m) {
		me = m;
	}
	
	void func() {
		int		frame;
		
		if ((me.STT & Chara.STT_M_LOOP) == Chara.STT_M_LOOP) {
			// The column count of the sheet, scaled by the direction's row index.
			frame = me.sprite.tex.width / (int)me.sprite.width;
			switch(me.dir) {
			case 'u':
				frame *= 1;
				break;
			case 'd':
				frame *= 0;
				break;
			case 'l':
				frame *= 2;
				break;
			case 'r':
				frame *= 3;
				break;
			default:
				frame = 0;
				break;
			}
		} else if (me.anim1 == null) {
			switch(me.dir) {
			case 'u':
				frame = 5;
				break;
			case 'd':
				frame = 0;
				break;
			case 'l':
				frame = 10;
				break;
			case 'r':
				frame = 15;
				break;
			default:
				frame = 0;
				break;
			}
		} else {
			switch(me.dir) {
			case 'u':
				frame = 3;
				break;
			case 'd':
				frame = 0;
				break;
			case 'l':
				frame = 6;
				break;
			case 'r':
				frame = 9;
				break;
			default:
				frame = 0;
				break;
			}
		}

		me.sprite.setFrame(frame);

		if (++me.frame >= me.timeW) {
			int	x_mon = me.vchara.x - me.x;
			int	y_mon = me.vchara.y - me.y;
			int	dis = x_mon * x_mon + y_mon * y_mon;
			int	rot = PosTbl.getRot(x_mon, y_mon); // Angle: 0-360

			// Squared values are compared so no square root is needed; a disF of 50 gives a
			// threshold of 2500.
			if (dis <= me.disF * me.disF) {
				if (Math.abs(x_mon) > Math.abs(y_mon)) {
					if (x_mon > 0) {
						me.mode = 1;
					} else {
						me.mode = 2;
					}
				} else {
					if (y_mon > 0) {
						me.mode = 4;
					} else {
						me.mode = 3;
					}
				}
			}

			if (me.imgShot == null) {
				switch(me.dir) {
				case 'u':
				case 'd':
					// Reach depends on the axis: vertical facing uses the negated hit_list[0][1]
					// and horizontal facing uses hit_list[0][2]. Both are widened by hit_r and
					// then by 10.
					frame = -me.hit_list[0][1] + me.hit_r;
					break;
				default:
					frame = me.hit_list[0][2] + me.hit_r;
					break;
				}
				frame += 10; 
				if (dis <= frame * frame) {
					me.mode = 5;
					if (rot > 315 && rot <= 360) me.dir = 'r';
					if (rot >= 0 && rot <= 45) me.dir = 'r';
					if (rot > 45 && rot <= 135) me.dir = 'd';
					if (rot > 135 && rot <= 225) me.dir = 'l';
					if (rot > 225 && rot <= 315) me.dir = 'u';
				}
			} else {
				// With imgShot set, distance is ignored, and mode 5 is chosen only when the angle
				// is within 15 degrees of an axis; for example, rot 95 faces down.
				if (rot > 345 && rot <= 360) {me.mode = 5; me.dir = 'r';}
				if (rot >= 0 && rot <= 15) {me.mode = 5; me.dir = 'r';}
				if (rot > 75 && rot <= 105) {me.mode = 5; me.dir = 'd';}
				if (rot > 165 && rot <= 195) {me.mode = 5; me.dir = 'l';}
				if (rot > 255 && rot <= 285) {me.mode = 5; me.dir = 'u';}
			}

			if (me.mode == 0) {
				// random
				me.mode = Utility.getRand() % 4 + 1;
			}

			me.frame = 0;
		}
	}

}
