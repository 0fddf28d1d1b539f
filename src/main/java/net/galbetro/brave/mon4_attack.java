/*
 * Runs one tick of the monster's attack, a nine-tick sequence counted in me.frame that ends by
 * returning the monster to mode 0. With no shot image the monster attacks in melee: it enables its
 * hit object at its own position on tick 7 and disables it when the sequence ends. With a shot
 * image it instead spawns Magic objects into me.shot on tick 7, and sets me.shot_num to their
 * count. That is one shot in its facing direction, or four, one per direction.
 */
package net.galbetro.brave;

class mon4_attack extends CharaOperate {
	Mon4 me;
	
	mon4_attack(Mon4 m) {
		me = m;
	}
	
	void func() {
		me.setHitObj();
		// Reached on the tenth tick. The increment at the end still runs, so the next mode starts
		// with frame at 1.
		if (me.frame >= 9) {
			me.hitobj.fCheck = false;
			me.frame = 0;
			me.mode = 0;
		}
		else if (me.imgShot == null) {
			if (me.frame < 6) {
				// Ticks 0 to 5 keep the sprite within frames 5 to 8; for example, frame 5 becomes
				// (6 % 4) + 5 = 7. Ticks 6 to 8 use frames 10 to 13.
				me.sprite.setFrame((me.sprite.frame + 1) % 4 + 5);
				me.hitobj.fCheck = false;
			}
			else {
				me.sprite.setFrame((me.sprite.frame + 1) % 4 + 10);
				if (me.frame == 7) {
					me.hitobj.x = me.x;
					me.hitobj.y = me.y;
					me.hitobj.fCheck = true;
				}
			}
		}
		else {
			if (me.frame < 6) {
				me.sprite.setFrame((me.sprite.frame + 1) % 4 + 5);
			}
			else {
				me.sprite.setFrame((me.sprite.frame + 1) % 4 + 10);
				if (me.frame == 7) {
					// With STT_ALL_DIR set it fires four shots, one each down, up, left and
					// right, regardless of facing.
					if ((me.STT & Chara.STT_ALL_DIR) == Chara.STT_ALL_DIR) {
						me.shot_num = 4;
						for (int i = 0;i < me.shot_num;i++) {
							me.shot[i] = new Magic(me.app, me.imgShot, me.shot_w, me.shot_h);
							if (me.shot[i] == null) return;
							me.shot[i].mode = 3;
							me.shot[i].pos_org = me.shot_pos;
							me.shot[i].layer = me.layer;
							me.shot[i].ATK = me.shot_atk;
							me.shot[i].SPD = me.shot_spd;
							me.shot[i].STT = me.shot_stt;
							me.shot[i].no_hit = me.own;
							me.shot[i].hit_list = new int[1][4];
							if (me.shot[i].hit_list == null) return;
							me.shot[i].hit_length = 1;
							// The hit box is given as left, top, right and bottom offsets. It
							// spans the full shot width and runs from half the shot height above
							// the shot's position down to that position.
							me.shot[i].hit_list[0][0] = -(me.shot_w / 2);
							me.shot[i].hit_list[0][1] = -(me.shot_h / 2);
							me.shot[i].hit_list[0][2] = me.shot_w / 2;
							me.shot[i].hit_list[0][3] = 0;

							switch (i) {
							case 0:
								me.shot[i].dir = 'd';
								me.shot[i].x = me.x;
								me.shot[i].y = me.y + me.shot_h / 2;
								me.shot[i].sprite.setFrame(0);
								break;
							case 1:
								me.shot[i].dir = 'u';
								me.shot[i].x = me.x;
								// Up and side shots are placed beyond the edges of the monster's
								// own hit box from me.hit_list, plus half the shot size, so each
								// shot starts outside that box.
								me.shot[i].y = me.y + me.hit_list[0][1] - me.shot_h / 2;
								me.shot[i].sprite.setFrame(2);
								break;
							case 2:
								me.shot[i].dir = 'l';
								me.shot[i].x = me.x + me.hit_list[0][0] - me.shot_w / 2 - 2;
								me.shot[i].y = me.y;
								me.shot[i].sprite.setFrame(4);
								break;
							case 3:
								me.shot[i].dir = 'r';
								me.shot[i].x = me.x + me.hit_list[0][2] + me.shot_w / 2 + 2;
								me.shot[i].y = me.y;
								me.shot[i].sprite.setFrame(6);
								break;
							}
						}
					}
					else {
						me.shot_num = 1;
						me.shot[0] = new Magic(me.app, me.imgShot, me.shot_w, me.shot_h);
						if (me.shot[0] == null) return;
						me.shot[0].mode = 3;
						me.shot[0].dir = me.dir;
						me.shot[0].pos_org = me.shot_pos;
						me.shot[0].layer = me.layer;
						me.shot[0].ATK = me.shot_atk;
						me.shot[0].SPD = me.shot_spd;
						me.shot[0].STT = me.shot_stt;
						me.shot[0].no_hit = me.own;
						me.shot[0].hit_list = new int[1][4];
						if (me.shot[0].hit_list == null) return;
						me.shot[0].hit_length = 1;
						me.shot[0].hit_list[0][0] = -(me.shot_w / 2);
						me.shot[0].hit_list[0][1] = -(me.shot_h / 2);
						me.shot[0].hit_list[0][2] = me.shot_w / 2;
						me.shot[0].hit_list[0][3] = 0;

						switch (me.dir) {
						// Any direction other than u, l or r, including 'd', fires downward.
						default:
							me.shot[0].x = me.x;
							me.shot[0].y = me.y + me.shot_h / 2;
							me.shot[0].sprite.setFrame(0);
							break;
						case 'u':
							me.shot[0].x = me.x;
							me.shot[0].y = me.y + me.hit_list[0][1] - me.shot_h / 2;
							me.shot[0].sprite.setFrame(2);
							break;
						case 'l':
							me.shot[0].x = me.x + me.hit_list[0][0] - me.shot_w / 2;
							me.shot[0].y = me.y;
							me.shot[0].sprite.setFrame(4);
							break;
						case 'r':
							me.shot[0].x = me.x + me.hit_list[0][2] + me.shot_w / 2;
							me.shot[0].y = me.y;
							me.shot[0].sprite.setFrame(6);
							break;
						}
					}
				}
			}
		}
		me.frame += 1;
	}
}
