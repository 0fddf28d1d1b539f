/*
 * Walks Mon0 left by mov each tick for 20 ticks, switching between frames 8 and 10 every two
 * ticks, then returns to mode 0.
 */
package net.galbetro.brave;

class mon0_left extends CharaOperate{
	Mon0	me;
	mon0_left( Mon0 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame == 20 ){
			me.frame = 0;
			me.mode = 0;
		}else{
			int a = me.frame%4;
			if( a < 2 ){
				me.sprite.setFrame( 8 );//描画フレーム設定
			}else{
				me.sprite.setFrame( 10 );//描画フレーム設定
			}
			me.frame++;
			me.x -= me.mov;
			me.dir = 'l';
		}
	}
}
