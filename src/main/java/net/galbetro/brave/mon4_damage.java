package net.galbetro.brave;

/**
 * fdamage selects between a knockback phase of 3 ticks and a stagger phase of 10 ticks.
 */
class mon4_damage extends CharaOperate {
	Mon4 me;
	
	mon4_damage(Mon4 m) {
		me = m;
	}
	
	void func() {
		int limit = (me.fdamage == false) ? 10 : 3;
		if (me.frame2 >= limit) {
			me.frame2 = -1;
			if (me.HP <= 0) {
				me.frame = 0;
				// Mode 7 is the dead state, so zero or negative HP always ends in death after the
				// phase.
				me.mode = 7;
			}
			else {
				if (me.mode == 6) {
					// Setting frame to timeW makes the wait state decide its next move on its
					// first tick. A knockback that came during the stagger ends here too.
					me.frame = me.timeW;
					me.mode = 0;
				}
			}
			me.fdamage = true;
		}
		else {
			if (me.fdamage) {
				// Knockback moves dpoint per tick in damage_dir; any unmatched dir pushes down.
				switch (me.damage_dir) {
				case 'u': me.y -= me.dpoint; break;
				case 'l': me.x -= me.dpoint; break;
				case 'r': me.x += me.dpoint; break;
				default: me.y += me.dpoint; break;
				}
			}
			me.frame2++;
		}
	}
}
