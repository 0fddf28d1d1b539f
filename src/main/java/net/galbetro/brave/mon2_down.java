package net.galbetro.brave;

class mon2_down extends CharaOperate {
	Mon2	me;

	mon2_down(Mon2 m) {
		me = m;
	}

	void func() {
		if (me.frame == 20) {
			me.frame = 0;
			me.mode = 0;
		} else {
			// When STT_M_LOOP is set, the sprite cycles through one texture row per tick; the down
			// row is row 0.
			if ((me.STT & Chara.STT_M_LOOP) == Chara.STT_M_LOOP) {
				int		cols = me.sprite.tex.width / (int)me.sprite.width;
				int		frame = (me.sprite.frame + 1) % cols;
				me.sprite.setFrame(frame);
				me.y += me.mov;
				me.dir = 'd';
			} else {
				// Position only advances twice per frame_mov ticks, at phase 0 and at frame_mov/2,
				// so the step lands in sync with the frame swap.
				int frame = me.frame % me.frame_mov;
				if (frame < me.frame_mov / 2) {
					me.sprite.setFrame(1);
				} else {
					me.sprite.setFrame(2);
				}

				if (frame == 0 || frame == me.frame_mov / 2) {
					me.y += me.mov;
					me.dir = 'd';
				}
			}

			me.frame++;
		}
	}
}
