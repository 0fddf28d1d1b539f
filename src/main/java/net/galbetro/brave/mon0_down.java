/*
 * Walks Mon0 down by mov each tick for 20 ticks, switching between frames 0 and 2 every two ticks,
 * then returns to mode 0.
 */
package net.galbetro.brave;

class mon0_down extends CharaOperate{
	Mon0	me;
	mon0_down( Mon0 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame == 20 ){
			me.frame = 0;
			me.mode = 0;
		}else{
			int a = me.frame%4;
			if( a < 2 ){
				me.sprite.setFrame( 0 );//描画フレーム設定
			}else{
				me.sprite.setFrame( 2 );//描画フレーム設定
			}
			me.frame++;
			me.y += me.mov;
			me.dir = 'd';
		}
	}
}
