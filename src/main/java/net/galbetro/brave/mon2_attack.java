/*
 * Runs one tick of Mon2's attack. The base frame comes from the facing and from whether anim1 is
 * null. When imgShot is null the final frames arm a melee hit box; otherwise they spawn one Magic
 * shot on the facing side. Once frame reaches frame_atk, the hit box is disarmed and control
 * returns to mode 0.
 */
package net.galbetro.brave;

class mon2_attack extends CharaOperate{
	Mon2	me;
	mon2_attack( Mon2 _me ){
		me = _me;
	}

	void func(){
		int sflame = 0;
		// The numbers differ depending on whether anim1 is null; for example, 'r' gives 18 when it
		// is null and 6 when it is not.
		switch( me.dir ){
		case 'r': if( me.anim1 == null ) sflame = 18; else sflame=6; break;
		case 'u': if( me.anim1 == null ) sflame = 8; else sflame=2; break;
		case 'l': if( me.anim1 == null ) sflame = 13; else sflame=4; break;
		default: if( me.anim1 == null ) sflame = 3; else sflame=0; break;
		}

		me.setHitObj();		// 当たり設定

		// The ending tick skips setFrame, so the last sprite frame stays on screen.
		if( me.frame >= me.frame_atk ){
			me.hitobj.fCheck = false;
			me.frame = 0;
			me.mode = 0;

		}else{
			if( me.imgShot == null ){		// 通常攻撃の場合

				// 当たり設定(位置、大きさがある)
				if( me.frame < me.frame_atk -3 ){
					me.hitobj.fCheck = false;
				}else{
					sflame++;
					if( me.frame == me.frame_atk -2 ){
						me.hitobj.x = me.x;			// あたり設定
						me.hitobj.y = me.y;
						me.hitobj.fCheck = true;
					}
				}
			}else{							// 射撃の場合
				// frame > frame_atk-4 is the same window as in the melee branch, from frame_atk-3
				// onward.
				if( me.frame > me.frame_atk -4 ){
					sflame++;
					if( me.frame == me.frame_atk -2 ){
						// 弾生成
						me.shot_num = 1;
						// One shot in slot 0 flies in mode 3 along the current facing and skips
						// the owner through no_hit.
						me.shot[0] = new Magic( me.app, me.imgShot, me.shot_w, me.shot_h );
						me.shot[0].mode = 3;			// モードセット
						me.shot[0].dir = me.dir;
						me.shot[0].pos_org = me.shot_pos;
						me.shot[0].layer = me.layer;
						me.shot[0].ATK = me.shot_atk;
						me.shot[0].SPD = me.shot_spd;
						me.shot[0].STT = me.shot_stt;
						me.shot[0].no_hit = me.own;
						me.shot[0].hit_list = new int[1][4];
						me.shot[0].hit_length = 1;
						me.shot[0].hit_list[0][0] = -me.shot_w/2;
						me.shot[0].hit_list[0][1] = -me.shot_h/2;
						me.shot[0].hit_list[0][2] = me.shot_w/2;
						me.shot[0].hit_list[0][3] = me.shot_h/2;

						// For 'r' and 'l', the shot starts a third of shot_w past half the body
						// width, at half height. For 'u' it starts above the head, and for 'd' it
						// starts shot_h/3+2 below. The shot's sprite frame follows the facing.
						switch( me.dir ){
						case 'r':
							me.shot[0].x = me.x + me.width/2 + me.shot_w/3;
							me.shot[0].y = me.y - me.height/2;
							me.shot[0].sprite.setFrame( 6 );
							break;
						case 'u':
							me.shot[0].x = me.x;
							me.shot[0].y = me.y - me.height/2 - me.shot_h/2;
							me.shot[0].sprite.setFrame( 2 );
							break;
						case 'l':
							me.shot[0].x = me.x - me.width/2 - me.shot_w/3;
							me.shot[0].y = me.y - me.height/2;
							me.shot[0].sprite.setFrame( 4 );
							break;
						case 'd':
						default:
							me.shot[0].x = me.x;
							me.shot[0].y = me.y + me.shot_h/3 + 2;
							me.shot[0].sprite.setFrame( 0 );
							break;
						}
					}
				}
			}
			me.sprite.setFrame( sflame );
		}

		me.frame++;
	}
}
