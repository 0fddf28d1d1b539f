/*
 * Plays a nine-tick Mon3 strike. Ticks 0–5 show one pose and later ticks show the next frame, and
 * the hit object is placed and enabled only on tick 7.
 */
package net.galbetro.brave;

class mon3_attack extends CharaOperate {
	Mon3	me;
	
	mon3_attack(Mon3 m) {
		me = m;
	}
	
	void func() {
		int	frame;
		
		switch(me.dir) {
		case 'u':
			frame = 12;
			break;
		case 'd':
			frame = 5;
			break;
		case 'l':
			frame = 19;
			break;
		case 'r':
			frame = 26;
			break;
		default:
			frame = 5;
			break;
		}
		me.setHitObj();
		if (me.frame >= 9) {
			me.hitobj.fCheck = false;
			me.frame = 0;
			me.mode = 0;
		} else {
			if (me.frame < 6) {
				me.hitobj.fCheck = false;
			} else {
				frame++;
				if (me.frame == 7) {
					me.hitobj.x = me.x;
					me.hitobj.y = me.y;
					me.hitobj.fCheck = true;
				}
			}
			me.sprite.setFrame(frame);
		}

		// This increment also runs after the reset, so the following mode starts its counter at 1.
		me.frame++;
	}
}
