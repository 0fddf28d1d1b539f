/*
 * Runs Mon11's attack. Frames 0 to 6 show ready frame 2, and frames 7 to 39 show fire frame 3
 * while volleys of eight Magic shots go out. Frames 40 to 49 show frame 0, and at frame 50 control
 * returns to mode 0.
 */
package net.galbetro.brave;

class mon11_attack extends CharaOperate{
	Mon11	me;
	mon11_attack( Mon11 _me ){
		me = _me;
	}

	void func(){
		int sflame = 0;
		if( me.frame < 7 ){				// Ready
			sflame = 2;
		}else if( me.frame < 40 ){		// Fire
			sflame = 3;
			// Within frames 7 to 39 this is true only at frames 18 and 36, so each attack fires
			// two volleys.
			if( me.frame % 18 == 0 ){
				me.shot_num = 8;
				for( int i=0; i<me.shot_num; i++ ){		// すべての弾をセットする
					// 弾生成
					me.shot[i] = new Magic( me.app, me.imgShot, me.shot_w, me.shot_h );
					me.shot[i].mode = 4;			// モードセット
					me.shot[i].pos_org = me.shot_pos;
					me.shot[i].layer = me.layer;
					me.shot[i].ATK = me.shot_atk;
					me.shot[i].SPD = me.shot_spd;
					me.shot[i].STT = me.shot_stt;
					me.shot[i].hit_list = new int[1][4];
					me.shot[i].hit_length = 1;
					me.shot[i].hit_list[0][0] = -5;
					me.shot[i].hit_list[0][1] = -5;
					me.shot[i].hit_list[0][2] = 5;
					me.shot[i].hit_list[0][3] = 5;
					me.shot[i].sprite.setFrame( 0 );
					me.shot[i].no_hit = me.own;

					// With eight shots, indices 0 and 1 get 'r', 2 to 5 get 'd', and 6 and 7 get
					// 'l'.
					if( i>13 ){
						me.shot[i].dir = 'r';
					}else if( i<2 ){
						me.shot[i].dir = 'r';
					}else if( i<6 ){
						me.shot[i].dir = 'd';
					}else if( i<10 ){
						me.shot[i].dir = 'l';
					}else if( i<14 ){
						me.shot[i].dir = 'u';
					}

					// 位置設定
					me.shot[i].px = me.shot[i].x = me.x;
					me.shot[i].py = me.shot[i].y = me.y - 40;
					// mon11_wait resets frame_atk to 0, so the first volley uses disF 0, 45, up to
					// 315 and the second uses 22, 67, up to 337.
					me.shot[i].disF = i*45 + (me.frame_atk%2)*22;
				}
				me.frame_atk++;
			}
		}else if( me.frame >= 50 ){		// brake
			me.mode = 0;
			me.frame = 0;
			me.sprite.setFrame( 0 );
			return;
		}
		me.sprite.setFrame( sflame );

		me.frame++;
	}
}
