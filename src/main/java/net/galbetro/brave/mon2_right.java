/*
 * Walks a Mon2 right for 20 ticks, using texture row 3 when the sprite loops, then clears the
 * counter and returns to mode 0.
 */
package net.galbetro.brave;

class mon2_right extends CharaOperate {
	Mon2	me;
	
	mon2_right(Mon2 m) {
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
				frame += cols * 3;
				me.sprite.setFrame(frame);
				me.x += me.mov;
				me.dir = 'r';
			} else {
				int frame = me.frame % me.frame_mov;
				if (me.anim1 == null) {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(16);
					} else {
						me.sprite.setFrame(17);
					}
				} else {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(10);
					} else {
						me.sprite.setFrame(11);
					}
				}
				// x changes only at the start and midpoint of each frame_mov cycle; with frame_mov
				// 8, steps land on ticks 0, 4, 8, 12 and 16.
				if (frame == 0 || frame == me.frame_mov / 2) {
					me.x += me.mov;
					me.dir = 'r';
				}
			}

			me.frame++;
		}
	}
}
