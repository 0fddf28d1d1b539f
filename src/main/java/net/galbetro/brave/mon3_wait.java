/*
 * Animates a waiting Mon3. Every timeW ticks it either sets mode 5 facing vchara, when vchara is
 * closer than width plus hit_r, or queues a move in mode2 and enters mode 8.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon3_wait extends CharaOperate {
	Mon3	me;
	
	mon3_wait(Mon3 m) {
		me = m;
	}
	
	void func() {
		int	frame, frame2;
		
		switch(me.dir) {
		case 'u':
			frame = 7;
			break;
		case 'd':
			frame = 0;
			break;
		case 'l':
			frame = 14;
			break;
		case 'r':
			frame = 21;
			break;
		default:
			frame = 0;
			break;
		}
		// frame2 cycles from 0 to 4 and maps to offsets 0, 1, 2, 1, 0, so the pose rocks back and
		// forth within its row.
		frame2 = me.frame % 5;
		if (frame2 < 3) {
			frame += frame2;
		} else {
			frame += 4 - frame2;
		}
		me.sprite.setFrame(frame);
		if (++me.frame >= me.timeW) {
			int	x_mon = me.vchara.x - me.x;
			int	y_mon = me.vchara.y - me.y;
			int	dis = x_mon * x_mon + y_mon * y_mon;
			int	rot = PosTbl.getRot(x_mon, y_mon);
			frame = me.width + me.hit_r;
			if (dis < frame * frame) {
				me.mode = 5;
				if (rot > 315 && rot <= 360) me.dir = 'r';
				if (rot >= 0 && rot <= 45) me.dir = 'r';
				if (rot > 45 && rot <= 135) me.dir = 'd';
				if (rot > 135 && rot <= 180) me.dir = 'l';
				if (rot > 180 && rot <= 225) me.dir = 'l';
				if (rot > 225 && rot <= 315) me.dir = 'u';
			} 
			if (me.mode == 0) {
				// Within disF, the queued move follows the sign of the larger offset; farther away
				// it is random.
				if (dis <= me.disF * me.disF) {
					if (Math.abs(x_mon) > Math.abs(y_mon)) {
						if (x_mon > 0) me.mode2 = 1;
						else me.mode2 = 2;
					} else {
						if (y_mon > 0) me.mode2 = 4;
						else me.mode2 = 3;
					}
				} else {
					me.mode2 = Utility.getRand() % 4 + 1;
				}
				me.mode = 8;
				// STT is saved so the move modes can restore it once the STT_BACK bit is cleared.
				me.STT_back = me.STT;
				me.STT |= Chara.STT_BACK;
			}
			me.frame = 0;
		}
	}
}
