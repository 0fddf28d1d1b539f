/*
 * Walks a Mon2 up for 20 ticks by decreasing y, then clears the counter and returns to mode 0.
 */
package net.galbetro.brave;

class mon2_up extends CharaOperate {
	Mon2	me;
	
	mon2_up(Mon2 m) {
		me = m;
	}
	
	void func() {
		if (me.frame == 20) {
			me.frame = 0;
			me.mode = 0;
		} else {
			if ((me.STT & Chara.STT_M_LOOP) == Chara.STT_M_LOOP) {
				int		cols = me.sprite.tex.width / (int)me.sprite.width;
				int		frame = (me.sprite.frame + 1) % cols;
				frame += cols * 1;
				me.sprite.setFrame(frame);
				me.y -= me.mov;
				me.dir = 'u';
			} else {
				// The pose follows the half of the frame_mov cycle; with frame_mov 8 and no anim1,
				// ticks 0–3 show frame 6 and ticks 4–7 show frame 7.
				int frame = me.frame % me.frame_mov;
				if (me.anim1 == null) {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(6);
					} else {
						me.sprite.setFrame(7);
					}
				} else {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(4);
					} else {
						me.sprite.setFrame(5);
					}
				}
				if (frame == 0 || frame == me.frame_mov / 2) {
					me.y -= me.mov;
					me.dir = 'u';
				}
			}
			
			me.frame++;
		}
	}
}
