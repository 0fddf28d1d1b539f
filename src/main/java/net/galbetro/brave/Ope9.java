/*
 * When the screen effect ends, closes it and returns to mode 0.
 */
package net.galbetro.brave;

class Ope9 extends Operate{
	GameMain me;
	Ope9(GameMain m){
		this.me=m;
	}
	void func(){
		if(me.owner.fEffect_End){
			this.me.owner.endEffect();
			this.me.gMode=0;
		}
	}
}
