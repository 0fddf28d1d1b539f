/*
 * Switches between wait frames 0 and 1 while stepping Mon10 toward vchara. Each step uses the
 * PosTbl row for the angle, scaled by mov. After timeW ticks it enters mode 5 with frame_atk taken
 * from getRand()%2.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon10_wait extends CharaOperate{
	Mon10	me;
	mon10_wait( Mon10 _me ) {
		me = _me;
	}
	void func(){
		// 待機アニメ(２パターン)
		if( me.frame %4 < 2 ) me.sprite.setFrame( 0 );
		else me.sprite.setFrame( 1 );		

		me.frame++;

		if( me.frame >= me.timeW ){					// ウエイト終了
			me.mode = 5;
			me.frame = 0;
			me.frame_atk = Utility.getRand()%2;
		}else{
			// 待機中の移動
			int w = me.vchara.x-me.x;
			int h = me.vchara.y-me.y;
			int rot = PosTbl.getRot( w, h );		// 角度

			me.x += me.mov * PosTbl.pos[rot][0]/PosTbl.PIXEL_SIZE;
			me.y += me.mov * PosTbl.pos[rot][1]/PosTbl.PIXEL_SIZE;
		}
	}
}
