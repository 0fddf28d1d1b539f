/*
 * Runs one tick of Mon10's attack, which has two patterns chosen by frame_atk. Pattern 0 is a
 * melee swing with a fixed hit box over frames 0 to 13. Pattern 1 winds up, releases a ring of
 * eight Magic shots, and returns to mode 0 at frame 22. The sprite frame is set on anim0.
 */
package net.galbetro.brave;

class mon10_attack extends CharaOperate{
	Mon10	me;
	mon10_attack( Mon10 _me ){
		me = _me;
	}

	void func(){
		int sflame = 0;
		// A value of 2, or any other value, leaves sflame at 0 and only advances frame.
		switch( me.frame_atk ){
		case 0:
			// 当たり設定(位置、大きさ)
			me.hitobj.hit_list[0][0] = -46;
			me.hitobj.hit_list[0][1] = -70;
			me.hitobj.hit_list[0][2] = 46;
			me.hitobj.hit_list[0][3] = 10;

			me.hitobj.x = me.x;			// あたり設定
			me.hitobj.y = me.y;
			me.hitobj.fCheck = true;

			if( me.frame < 14 ){
				// Cycles through frames 3, 4 and 5; for example, frame 7 gives 7%3 = 1, which
				// shows frame 4.
				int a = me.frame%3;
				if( a < 1 ){		// 後ろ
					sflame = 3;
				}else if( a < 2 ){	// 横
					sflame = 4;
				}else{				// 前
					sflame = 5;
				}
			}else{
				me.hitobj.fCheck = false;

				sflame=0;
				me.mode = 0;
				// Setting frame to -1 means the frame++ at the end leaves it at 0 for the next
				// mode.
				me.frame = -1;
			}
			break;
		case 1:
			if( me.frame < 2 ){
				sflame = 1;
			}else if( me.frame < 4 ){
				sflame = 2;
			}else if( me.frame < 6 ){
				sflame = 7;
			}else if( me.frame < 8 ){
				sflame = 8;
			}else{
				sflame = 8;
				// The shots spawn only on frame 11; frames 8 to 21 otherwise hold sprite frame 8,
				// except frame 20.
				if( me.frame == 11 ){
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
						me.shot[i].hit_list[0][0] = -me.shot_w/2;
						me.shot[i].hit_list[0][1] = -me.shot_h/2;
						me.shot[i].hit_list[0][2] = me.shot_w/2;
						me.shot[i].hit_list[0][3] = me.shot_h/2;
						me.shot[i].sprite.setFrame( 0 );
						me.shot[i].no_hit = me.own;

						// Index 0 gets 'r', indices 1 to 3 get 'd', index 4 gets 'l', and indices
						// 5 to 7 get 'u'.
						if( i == 0 ) me.shot[i].dir = 'r';
						if( i>0 && i<4 ) me.shot[i].dir = 'd';
						if( i == 4 ) me.shot[i].dir = 'l';
						if( i>4 ) me.shot[i].dir = 'u';

						// 位置設定
						me.shot[i].px = me.shot[i].x = me.x;
						me.shot[i].py = me.shot[i].y = me.y - 64;
						// Across the eight shots, disF runs 0, 45, up to 315.
						me.shot[i].disF = i*45;
					}
				}
			
				if( me.frame == 20 ) sflame = 2;
				if( me.frame == 22 ){
					me.mode = 0;
					sflame = 0;
					me.frame = -1;
				}
			}
			break;
		case 2:
			break;
		}

		me.anim0.setFrame( sflame );	//描画フレーム設定

		me.frame++;
	}
}
