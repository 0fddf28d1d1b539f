/*
 * Sets fDead once frame, incremented first, reaches 3: the third call when frame starts at 0.
 */
package net.galbetro.brave;

class mon9_dead extends CharaOperate {
	Mon9 me;
	
	mon9_dead(Mon9 m) {
		me = m;
	}
	
	void func() {
		me.frame++;
		if (me.frame >= 3) me.fDead = true;
	}
}
