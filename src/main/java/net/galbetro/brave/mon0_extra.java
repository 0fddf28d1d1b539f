/*
 * Moves Mon0 with hits disabled by a PosTbl step scaled by 8/PIXEL_SIZE until y reaches 120, then
 * clears STT and returns to mode 0.
 */
package net.galbetro.brave;

class mon0_extra extends CharaOperate{
	Mon0	me;
	mon0_extra( Mon0 _me ){
		me = _me;
	}

	void func(){
		if( me.y >= 120 ){
			me.STT = 0;
			me.frame = 0;
			me.mode = 0;
		}else{
			me.STT = Chara.STT_NO_HIT|Chara.STT_NO_HITM;		//非あたり

			// frame is not advanced here, so every tick uses the same table row.
			me.x += PosTbl.pos[me.frame][0]*8/PosTbl.PIXEL_SIZE;
			me.y += PosTbl.pos[me.frame][1]*8/PosTbl.PIXEL_SIZE;
		}
	}

}
