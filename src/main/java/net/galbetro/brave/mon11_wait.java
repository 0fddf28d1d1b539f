/*
 * Switches between frames 0 and 1 for timeW ticks, then clears frame_atk and enters mode 5 from
 * frame 0.
 */
package net.galbetro.brave;

class mon11_wait extends CharaOperate{
	Mon11	me;
	mon11_wait( Mon11 _me ) {
		me = _me;
	}
	void func(){
		// 待機アニメ(２パターン)
		me.sprite.setFrame( me.frame%2 );

		me.frame++;

		if( me.frame >= me.timeW ){					// ウエイト終了
			me.frame_atk = 0;
			me.mode = 5;
			me.frame = 0;
		}
	}
}
