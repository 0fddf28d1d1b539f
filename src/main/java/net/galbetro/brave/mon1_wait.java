/*
 * Resets frame to 0 on construction; its tick does nothing.
 */
package net.galbetro.brave;

class mon1_wait extends CharaOperate{
	Mon1	me;
	mon1_wait( Mon1 _me ) {
		me = _me;
		me.frame = 0;
	}
	void func(){
		// 必要ない
	}
}
