/*
 * Counts frame2 up to 3, then resets it to -1 and starts mode 7 if HP has run out.
 */
package net.galbetro.brave;

class mon11_damage extends CharaOperate{
	Mon11	me;
	mon11_damage( Mon11 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame2 >= 3 ){
			me.frame2 = -1;
			if( me.HP <= 0 ){
				me.frame = 0;					// 消滅を開始
				me.mode = 7;
			}
		}else{
			me.frame2++;						// damage カウンタ
		}
	}
}
