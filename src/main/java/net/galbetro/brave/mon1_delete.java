/*
 * Counts frame up to 3, then sets fDead so the delete finishes.
 */
package net.galbetro.brave;

class mon1_delete extends CharaOperate{
	Mon1	me;
	mon1_delete( Mon1 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame >= 3 ){
			me.fDead = true;					// デフォルトでコールされなくするフラグ
		}else
			me.frame++;
	}

}
