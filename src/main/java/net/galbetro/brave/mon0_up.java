/*
 * Walks Mon0 up by mov each tick for 20 ticks, switching between frames 4 and 6 every two ticks,
 * then returns to mode 0.
 */
package net.galbetro.brave;

class mon0_up extends CharaOperate{
	Mon0	me;
	mon0_up( Mon0 _me ) {
		me = _me;
	}
	void func(){
		if( me.frame == 20 ){
			me.frame = 0;
			me.mode = 0;
		}else{
			int a = me.frame%4;
			if( a < 2 ){
				me.sprite.setFrame( 4 );//描画フレーム設定
			}else{
				me.sprite.setFrame( 6 );//描画フレーム設定
			}
			me.frame++;
			me.y -= me.mov;
			me.dir = 'u';
		}
	}
}
