package net.galbetro.brave;

class mon2_damage extends CharaOperate{
	Mon2	me;
	mon2_damage( Mon2 _me ) {
		me = _me;
	}
	void func(){
		//次のモードになるまで frame2 をサンプルしてフラグ立てる

		int limit;
		// The first stagger lasts 10 ticks, and once fdamage is set later ones last 3.
		if( !me.fdamage ) limit = 10;
		else limit = 3;							// ひるみ時間
		if( me.frame2 >= limit ){
			me.frame2 = -1;
			if( me.HP <= 0 ){
				me.frame = 0;					// 消滅を開始
				me.mode = 7;
			}else
			if( me.mode == 6 ){				// 復帰時 (also after a knockback during the stagger)
				// Wait begins with frame at timeW, so a new move is chosen on the next tick.
				me.frame = me.timeW;		// ウエイトを開始
				me.mode = 0;
			}
			me.fdamage = true;					// ダメージフラグを表明

		}else{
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
