package net.galbetro.brave;

class mon0_damage extends CharaOperate{
	Mon0	me;
	mon0_damage( Mon0 _me ) {
		me = _me;
	}
	void func(){
		//次のモードになるまで frame2 をサンプルしてフラグ立てる

		int limit;
		// The first stagger lasts 10 ticks, and once fdamage is set later ones last 3.
		if( !me.fdamage ) limit = 10;
		else limit = 3;							// ひるみ時間
		// frame2 is set to -1 so the increment on the next hit starts it from 0.
		if( me.frame2 >= limit ){
			me.frame2 = -1;
			if( me.HP <= 0 ){
				me.frame = 0;					// 消滅を開始
				me.mode = 7;
			}else{
				// Wait begins with frame at timeW, so the next wait call ends at once and picks a
				// new move.
				if( me.mode == 6 ){				// 復帰時 (also after a knockback during the stagger)
					me.frame = me.timeW;		// ウエイトを開始
					me.mode = 0;
				}
			}
			me.fdamage = true;					// ダメージフラグを表明

		}else{
			// Knockback applies only while fdamage is set, and any direction other than 'u', 'l'
			// or 'r' pushes down.
			if( me.fdamage ){					// 反動を処理する
				switch( me.damage_dir ){
				case 'u': me.y -= me.dpoint; break;
				case 'l': me.x -= me.dpoint; break;
				default: me.y += me.dpoint; break;
				case 'r': me.x += me.dpoint; break;
				}
			}
			me.frame2++;						// damage カウンタ
		}
	}
}
