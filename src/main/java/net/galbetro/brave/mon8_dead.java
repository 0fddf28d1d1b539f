/*
 * Fades the sprite out with additive blending, 15 alpha per tick clamped at 0, then sets fDead and
 * fSoulStart.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

class mon8_dead extends CharaOperate {
	Mon8 me;
	
	mon8_dead(Mon8 m) {
		me = m;
	}
	
	void func() {
		if (me.sprite.alpha == 0) {
			me.fDead = true;
			me.fSoulStart = true;
		}
		else {
			me.sprite.blend = Sprite.BLEND_ADD;
			me.sprite.alpha -= 15;
			if (me.sprite.alpha < 0) me.sprite.alpha = 0;
		}
	}
}
