/*
 * Runs the save screen. Key 1 or TouchID 0 leaves to mode 3 and resets fDon. While fSave is set,
 * textInfo reports whether saveData succeeded.
 */
package net.galbetro.brave;

import android.widget.TextView;

class Ope7 extends Operate{
	GameMain me;
	boolean fDon;
	Ope7(GameMain m){
		this.me=m;
		this.fDon=false;
	}
	void func(){
//		セーブ
		String ttemp;
		if(me.key==1||me.owner.TouchID==0){
			this.fDon=false;
			me.owner.SetSoftkeyR(6);me.owner.SetSoftkeyC(7);
			me.gMode=3;
			brave.textInfo.setVisibility(TextView.INVISIBLE);
		}
		else if(me.fSave){
			// fDon makes saveData run once per visit, not every call.
			if(!fDon){
				if (me.saveData(me.player)) this.me.retSave=1;
				else this.me.retSave=2;
				fDon=true;
			}
			if(me.retSave==1) ttemp="Save Finished.";
			else{
				ttemp="Save Error!";
			}
			brave.textInfo.setText(ttemp);
			brave.textInfo.setVisibility(TextView.VISIBLE);
		}
	}
}
