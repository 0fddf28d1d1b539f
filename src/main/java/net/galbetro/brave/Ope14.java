/*
 * Ends the thread once fevent passes 10 and key is 8, or fevent reaches 100.
 */
package net.galbetro.brave;

class Ope14 extends Operate{
	GameMain me;
	Ope14(GameMain m){
		this.me=m;
	}
	void func(){
		this.me.fevent++;
		if(this.me.fevent>10 && (this.me.key==8 || this.me.fevent>=100)){
			this.me.fEndThread=true;
		}
	}
}
