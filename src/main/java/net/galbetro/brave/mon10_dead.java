/*
 * Pre-increments frame and sets fDead once frame reaches 3.
 */
package net.galbetro.brave;

class mon10_dead extends CharaOperate{
	Mon10	me;
	mon10_dead( Mon10 _me ) {
		me = _me;
	}
	void func(){
		if( ++me.frame >= 3 ){
			me.fDead = true;					// デフォルトでコールされなくするフラグ
		}
	}
}
