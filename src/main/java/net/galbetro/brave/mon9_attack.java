/*
 * Runs one tick of the monster's attack, tracking time in me.frame and the pose in anim0. With
 * frame_atk 0 it fires one mode-7 Magic on tick 5 and ends on tick 10. Any other value fires five
 * img3 shots on tick 7 and ends on tick 9. Ending resets frame and mode to 0 and returns before
 * the closing increment.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

class mon9_attack extends CharaOperate {
	Mon9 me;
	
	mon9_attack(Mon9 m) {
		me = m;
	}
	
	void func() {
		if (me.frame_atk == 0) {
			if (me.frame == 5) {
				me.anim0.setFrame(2);

				me.shot_num = 1;
				me.shot[0] = new Magic(me.app, me.imgShot, me.shot_w, me.shot_h);
				if (me.shot[0] == null) return;
				me.shot[0].mode = 7;
				me.shot[0].pos_org = me.shot_pos;
				me.shot[0].layer = me.layer;
				me.shot[0].ATK = me.shot_atk;
				me.shot[0].SPD = me.shot_spd;
				me.shot[0].STT = me.shot_stt;
				me.shot[0].hit_list = new int[1][4];
				if (me.shot[0].hit_list == null) return;
				me.shot[0].hit_length = 1;
				// A fixed 60 by 70 box around the shot, independent of shot_w and shot_h.
				me.shot[0].hit_list[0][0] = -30;
				me.shot[0].hit_list[0][1] = -30;
				me.shot[0].hit_list[0][2] = 30;
				me.shot[0].hit_list[0][3] = 40;
				me.shot[0].sprite.setFrame(0);
				me.shot[0].no_hit = me.own;
				me.shot[0].dir = 'd';
				me.shot[0].px = me.shot[0].x = me.x;
				me.shot[0].py = me.shot[0].y = me.y - 20;
				me.shot[0].disF = 90;
			}
			else if (me.frame == 10) {
				me.anim0.setFrame(0);
				me.frame = 0;
				me.mode = 0;
				return;
			}
		}
		else {
			if (me.frame == 3) {
				me.anim0.setFrame(3);
			}
			else if (me.frame == 6) {
				me.anim0.setFrame(4);
			}
			else if (me.frame == 7) {
				// These five shots use a fixed size, attack, speed and status instead of the
				// monster's shot_ settings.
				int sw = 24;
				int sh = 24;

				me.shot_num = 5;
				for (int i = 0;i < me.shot_num;i++) {
					me.shot[i] = new Magic(me.app, me.img3, sw, sh);
					if (me.shot[i] == null) return;
					me.shot[i].mode = 4;
					me.shot[i].pos_org = Sprite.POS_C_CENTER;
					me.shot[i].layer = me.layer;
					me.shot[i].ATK = 150;
					me.shot[i].SPD = 4;
					me.shot[i].STT = Chara.STT_NO_HITM;
					me.shot[i].hit_list = new int[1][4];
					if (me.shot[i].hit_list == null) return;
					me.shot[i].hit_length = 1;
					me.shot[i].hit_list[0][0] = -(sw / 2);
					me.shot[i].hit_list[0][1] = -(sh / 2);
					me.shot[i].hit_list[0][2] = sw / 2;
					me.shot[i].hit_list[0][3] = 0;
					me.shot[i].sprite.setFrame(0);
					me.shot[i].no_hit = me.own;
					me.shot[i].dir = 'd';
					me.shot[i].px = me.shot[i].x = me.x;
					me.shot[i].py = me.shot[i].y = me.y - 5;
					// The shots all head down from the same point and differ only in disF: 30, 60,
					// 90, 120 and 150 for i = 0 to 4.
					me.shot[i].disF = 30 + i * 30;
				}
			}
			if (me.frame == 9) {
				me.anim0.setFrame(0);
				me.frame = 0;
				me.mode = 0;
				return;
			}
		}
		// Only ticks that don't end the attack advance, and that includes the shot-spawning ticks.
		me.frame++;
	}
}
