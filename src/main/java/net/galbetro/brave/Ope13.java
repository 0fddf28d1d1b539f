/*
 * Once the screen effect ends, stops it and flags thread end.
 */
package net.galbetro.brave;

class Ope13 extends Operate{
	GameMain me;
	Ope13(GameMain m){
		this.me=m;
	}
	void func(){
		if(this.me.owner.fEffect_End){this.me.owner.endEffect();this.me.fEndThread=true;}
	}
}
