/*
 * Runs one tick of the monster's attack. me.frame_atk picks the melee swing (the default case) or
 * the cast (1), and the run ends at tick frame_atk * 14 + 14, which is 14 or 28. Ending disables
 * the hit object, resets the sprite and returns to mode 0.
 */
package net.galbetro.brave;

class mon8_attack extends CharaOperate {
	Mon8 me;
	
	mon8_attack(Mon8 m) {
		me = m;
	}
	
	void func() {
		me.frame++;
		if (me.frame >= me.frame_atk * 14 + 14) {
			me.hitobj.fCheck = false;
			me.sprite.setFrame(0);
			me.frame = 0;
			me.mode = 0;
		}
		else {
			int clip;
			switch (me.frame_atk) {
			case 1:
				clip = 1;
				if (me.frame >= 5) clip++;
				me.sprite.setFrame(clip);
				// The cast spawns one downward mode-4 Magic 10 pixels above the monster on tick 6,
				// with disF 90.
				if (me.frame == 6) {
					me.shot_num = 1;
					me.shot[0] = new Magic(me.app, me.imgShot, me.shot_w, me.shot_h);
					if (me.shot[0] == null) return;
					me.shot[0].mode = 4;
					me.shot[0].pos_org = me.shot_pos;
					me.shot[0].layer = me.layer;
					me.shot[0].ATK = me.shot_atk;
					me.shot[0].SPD = me.shot_spd;
					me.shot[0].STT = me.shot_stt;
					me.shot[0].hit_list = new int[1][4];
					if (me.shot[0].hit_list == null) return;
					me.shot[0].hit_length = 1;
					me.shot[0].hit_list[0][0] = -(me.shot_w / 2);
					me.shot[0].hit_list[0][1] = -(me.shot_h / 2);
					me.shot[0].hit_list[0][2] = me.shot_w / 2;
					me.shot[0].hit_list[0][3] = 0;
					me.shot[0].sprite.setFrame(0);
					me.shot[0].no_hit = me.own;
					me.shot[0].dir = 'd';
					me.shot[0].px = me.shot[0].x = me.x;
					me.shot[0].py = me.shot[0].y = me.y - 10;
					me.shot[0].disF = 90;
				}
				break;
			default:
				// Frame is incremented first, so the hit object is live on ticks 1 to 10 and then
				// disabled until the end at tick 14.
				if (me.frame <= 10) {
					me.hitobj.fCheck = true;
					me.hitobj.x = me.x;
					me.hitobj.y = me.y;
					clip = 3;
				}
				else {
					me.hitobj.fCheck = false;
					clip = 4;
				}
				me.sprite.setFrame(clip);
				break;
			}
		}
	}
}
