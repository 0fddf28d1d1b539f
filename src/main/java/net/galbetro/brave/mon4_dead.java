/*
 * Counts three ticks in frame, then sets fDead and fSoulStart on every later tick.
 */
package net.galbetro.brave;

class mon4_dead extends CharaOperate {
	Mon4 me;
	
	mon4_dead(Mon4 m) {
		me = m;
	}
	
	void func() {
		if (me.frame >= 3) {
			me.fDead = true;
			me.fSoulStart = true;
		}
		else {
			me.frame++;
		}
	}
}
