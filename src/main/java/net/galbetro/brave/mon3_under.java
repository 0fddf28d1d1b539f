/*
 * Plays a five-tick Mon3 transition. The first two ticks set a pose, the rest hold it, and the
 * mode then switches to mode2, or to mode 0 when mode2 is -1.
 */
package net.galbetro.brave;

class mon3_under extends CharaOperate {
	Mon3	me;
	
	mon3_under(Mon3 m) {
		me = m;
	}
	
	void func() {
		if (me.frame == 5) {
			me.frame = 0;
			if (me.mode2 != -1) {
				me.mode = me.mode2;
			} else {
				me.mode = 0;
			}
		} else {
			if (me.frame < 2) {
				// Columns 3 and 4 of each direction's row play forward before a move and backward
				// before waiting; for 'd' the order is 3, 4 versus 4, 3.
				if (me.mode2 != -1) {
					switch(me.dir) {
					case 'u':
						me.sprite.setFrame(me.frame + 10);
						break;
					case 'd':
						me.sprite.setFrame(me.frame + 3);
						break;
					case 'l':
						me.sprite.setFrame(me.frame + 17);
						break;
					case 'r':
						me.sprite.setFrame(me.frame + 24);
						break;
					default:
						me.sprite.setFrame(me.frame + 3);
						break;
					}
				} else {
					switch(me.dir) {
					case 'u':
						me.sprite.setFrame(11 - me.frame);
						break;
					case 'd':
						me.sprite.setFrame(4 - me.frame);
						break;
					case 'l':
						me.sprite.setFrame(18 - me.frame);
						break;
					case 'r':
						me.sprite.setFrame(25 - me.frame);
						break;
					default:
						me.sprite.setFrame(4 - me.frame);
						break;
					}
				}
			}
			me.frame++;
		}
	}
}
