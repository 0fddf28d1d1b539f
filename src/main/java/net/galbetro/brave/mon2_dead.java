/*
 * Counts up to three ticks, then marks Mon2 dead and starts the soul effect.
 */
package net.galbetro.brave;

class mon2_dead extends CharaOperate{
	Mon2	me;
	mon2_dead( Mon2 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame >= 3 ){
			me.fDead = true;					// デフォルトでコールされなくするフラグ

			me.fSoulStart = true;				// 魂演出開始！
		}else
			me.frame++;
	}
}
