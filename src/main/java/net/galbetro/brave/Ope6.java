/*
 * Waits on a menu screen until key 1 returns to mode 3.
 */
package net.galbetro.brave;

class Ope6 extends Operate{
	GameMain me;
	Ope6(GameMain m){
		this.me=m;
	}
	void func(){
		if(me.key==1){
			me.owner.SetSoftkeyR(6);me.owner.SetSoftkeyC(7);
			me.gMode=3;
		}
	}
}
