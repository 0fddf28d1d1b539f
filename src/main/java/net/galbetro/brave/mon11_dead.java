/*
 * Fades Mon11 with additive blending, lowering alpha by 15 per tick and clamping it at 0. Once
 * alpha reaches 0, it flags Mon11 dead and starts the soul effect.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

class mon11_dead extends CharaOperate{
	Mon11	me;
	mon11_dead( Mon11 _me ) {
		me = _me;
	}

	void func(){
		if( me.sprite.alpha == 0 ){
			me.fDead = true;
			me.fSoulStart = true;
		}else{
			me.sprite.blend = Sprite.BLEND_ADD;
			me.sprite.alpha -= 15;
			if( me.sprite.alpha < 0 ) me.sprite.alpha = 0;
		}
	}
}
