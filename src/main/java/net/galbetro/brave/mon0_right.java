/*
 * Walks Mon0 right by mov each tick for 20 ticks, switching between frames 12 and 14 every two
 * ticks, then returns to mode 0.
 */
package net.galbetro.brave;

class mon0_right extends CharaOperate{
	Mon0	me;
	mon0_right( Mon0 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame == 20 ){
			me.frame = 0;
			me.mode = 0;
		}else{
			int a = me.frame%4;
			if( a < 2 ){
				me.sprite.setFrame( 12 );//描画フレーム設定
			}else{
				me.sprite.setFrame( 14 );//描画フレーム設定
			}
			me.frame++;
			me.x += me.mov;
			me.dir = 'r';
		}
	}
}
