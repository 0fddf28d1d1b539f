/*
 * Walks the monster left for 20 ticks, stepping mov pixels whenever frame % frame_mov is 0 or
 * frame_mov / 2, then returns to mode 0.
 */
package net.galbetro.brave;

class mon4_left extends CharaOperate {
	Mon4 me;
	
	mon4_left(Mon4 m) {
		me = m;
	}
	
	void func() {
		int move_frame;

		me.sprite.setFrame((me.sprite.frame + 1) % 4);
		if (me.frame == 20) {
			me.frame = 0;
			me.mode = 0;
		}
		else {
			move_frame = me.frame % me.frame_mov;
			me.frame++;

			if (move_frame == 0 || move_frame == me.frame_mov / 2) {
				me.x -= me.mov;
				me.dir = 'l';
			}
		}
	}
}
