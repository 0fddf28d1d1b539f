/*
 * Counts damage ticks on frame2 and, once fdamage is set, pushes the Mon3 by dpoint along
 * damage_dir each tick. At the limit it enters mode 7 if HP is gone, or goes from mode 6 back to
 * mode 0.
 */
package net.galbetro.brave;

class mon3_damage extends CharaOperate {
	Mon3	me;
	
	mon3_damage(Mon3 m) {
		me = m;
	}
	
	void func() {
		int	limit;
		
		if (!me.fdamage) limit = 10;
		else limit = 3;
		if (me.frame2 >= limit) {
			me.frame2 = -1;
			if (me.HP <= 0) {
				me.frame = 0;
				me.mode = 7;
			} else if (me.mode == 6) {
				// Setting frame to timeW makes the wait mode decide on its next tick.
				me.frame = me.timeW;
				me.mode = 0;
			}
			me.fdamage = true;
		} else {
			if (me.fdamage) {
				switch(me.damage_dir) {
				case 'l':
					me.x -= me.dpoint;
					break;
				case 'r':
					me.x += me.dpoint;
					break;
				case 'u':
					me.y -= me.dpoint;
					break;
				default:
					me.y += me.dpoint;
					break;
				}
			}
			me.frame2++;
		}
	}
}
