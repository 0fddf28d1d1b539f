/*
 * Shows frame 0 when constructed and frame 1 on every tick after that.
 */
package net.galbetro.brave;

class mon1_open extends CharaOperate{
	Mon1	me;
	mon1_open( Mon1 _me ){
		me = _me;
		me.sprite.setFrame( 0 );
	}

	void func(){
		me.sprite.setFrame( 1 );
	}
}
