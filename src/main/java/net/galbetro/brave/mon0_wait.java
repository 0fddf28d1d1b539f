/*
 * Holds Mon0 in its wait pose for timeW ticks. It then picks the next mode from the offset to
 * vchara: modes 1 to 4 along the larger axis when within disF, or attack mode 5 facing vchara when
 * their ranges touch. Otherwise it picks a random mode from 1 to 4.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Utility;

class mon0_wait extends CharaOperate{
	Mon0	me;
	mon0_wait( Mon0 _me ) {
		me = _me;
	}
	void func(){
		int a=0;

		switch( me.dir ){
		case 'r': a = 13;break;
		case 'u': a = 1+4;break;
		case 'l': a = 9;break;
		default: a = 1;break;
		}

		if( !me.fWaitAnim )
			me.sprite.setFrame( a );//描画フレーム設定
		else{
			// With fWaitAnim set, the frame cycles a-1, a, a+1, for example 12, 13, 14 when facing
			// 'r'.
			me.sprite.setFrame( a-1 + me.frame %3 );//描画フレーム設定
		}
		me.frame++;

		if( me.frame >= me.timeW ){					// ウエイト終了
			int tx = me.vchara.x-me.x;
			int ty = me.vchara.y-me.y;
			// disx is a squared distance, so both range tests compare it against squared radii.
			int disx = tx*tx + ty*ty;				// 距離
			int rot = PosTbl.getRot( tx, ty );		// 角度

			if( disx <= me.disF*me.disF ){			// 主人公が近接したとき、フラグ
				if( Math.abs(tx) > Math.abs(ty) ){
					if( tx>0 ) me.mode = 1;
					else me.mode = 2;
				}else{
					if( ty>0 ) me.mode = 4;
					else me.mode = 3;
				}
			}
			// This test runs after the disF test, so mode 5 overrides any walk mode chosen there.
			if( disx <= (me.vchara.width/2 + me.width/2 + me.hit_r)*(me.vchara.width/2 + me.width/2 + me.hit_r) ){
				me.mode = 5;					// 攻撃モードに遷移

				// 角度から方向をセットする
				if( rot>315 && rot<=360 ) me.dir = 'r';
				// rot up to 45 or above 315 faces 'r', 45 to 135 faces 'd', 135 to 225 faces 'l',
				// and 225 to 315 faces 'u'.
				if( rot>=0 && rot<=45 ) me.dir = 'r';
				if( rot>45 && rot<=135 ) me.dir = 'd';
				if( rot>135 && rot<=180 ) me.dir = 'l';
				if( rot>180 && rot<=225 ) me.dir = 'l';
				if( rot>225 && rot<=315 ) me.dir = 'u';

			}
			if( me.mode == 0 ){		// モードを再選択
				me.mode =( Utility.getRand()%4 ) + 1;
			}
			me.frame = 0;
		}
	}
}
