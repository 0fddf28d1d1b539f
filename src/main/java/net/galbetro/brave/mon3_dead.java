/*
 * Waits three ticks, then flags the Mon3 dead and starts its soul.
 */
package net.galbetro.brave;

class mon3_dead extends CharaOperate {
	Mon3	me;
	
	mon3_dead(Mon3 m) {
		me = m;
	}
	
	void func() {
		if (me.frame >= 3) {
			me.fDead = true;
			me.fSoulStart = true;
		} else {
			me.frame++;
		}
	}
}
