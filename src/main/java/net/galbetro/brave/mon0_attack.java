/*
 * Drives one tick of Mon0's attack. The hit box is armed only on frames 3 and 4. At frame 12 it is
 * disarmed and control goes back to mode 0.
 */
package net.galbetro.brave;

class mon0_attack extends CharaOperate{
	Mon0	me;
	mon0_attack( Mon0 _me ) {
		me = _me;
	}
	void func(){
		me.hitobj.fCheck = false;
		int sflame = 0;
		switch( me.dir ){
		case 'r': sflame = 15;break;
		case 'u': sflame = 7;break;
		case 'l': sflame = 11;break;
		default: sflame = 3;break;
		}

		me.setHitObj();
		if (me.frame == 12) {
			me.hitobj.fCheck=false;
			me.frame = 0;
			me.mode = 0;
			return;
		} else {
			if (me.frame > 2 && me.frame < 5) {
				me.hitobj.fCheck = true;
			}
			// Facing 'r' shows frame 15, or frame 13 when frame%4 is below 2.
			if (me.frame%4 < 2) {
				sflame -= 2;
			} else {
				me.hitobj.x = me.x;
				me.hitobj.y = me.y;			// あたり設定
			}
			me.sprite.setFrame( sflame );	//描画フレーム設定
		}
		me.frame++;
	}
}
