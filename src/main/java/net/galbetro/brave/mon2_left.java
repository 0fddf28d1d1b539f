/*
 * Walks a Mon2 left for 20 ticks, then clears the frame counter and returns to mode 0.
 */
package net.galbetro.brave;

class mon2_left extends CharaOperate {
	Mon2	me;

	mon2_left(Mon2 m) {
		me = m;
	}
	
	void func() {
		if (me.frame == 20) {
			me.frame = 0;
			me.mode = 0;
		} else {
			if ((me.STT & Chara.STT_M_LOOP) == Chara.STT_M_LOOP) {
				int cols = (int) (me.sprite.tex.width / me.sprite.width);
				int	frame = (me.sprite.frame + 1) % cols;
				// Row 2 offset: with a 128-wide texture of 32-wide cells, cols is 4, so frame 9
				// advances to (10 % 4) + 8 = 10, and frame 11 wraps back to 8.
				frame += cols * 2;
				me.sprite.setFrame(frame);
				me.x -= me.mov;
				me.dir = 'l';
			} else {
				int frame = me.frame % me.frame_mov;
				if (me.anim1 == null) {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(11);
					} else {
						me.sprite.setFrame(12);
					}
				} else {
					if (frame < me.frame_mov / 2) {
						me.sprite.setFrame(7);
					} else {
						me.sprite.setFrame(8);
					}
				}
				if (frame == 0 || frame == me.frame_mov / 2) {
					me.x -= me.mov;
					me.dir = 'l';
				}
			}

			me.frame++;
		}
	}
}
