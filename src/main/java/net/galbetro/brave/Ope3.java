/*
 * Handles the main menu. Key 1 returns to mode 0 and key 4 ends the thread. With TouchID 0, up and
 * down keep cur_menu in 0..3 and confirm opens mode cur_menu+4.
 */
package net.galbetro.brave;

class Ope3 extends Operate{
	GameMain me;
	Ope3(GameMain m){
		this.me=m;
	}
	void func(){
//		メインメニュー
		if(me.key==1){
			me.owner.SetSoftkeyR(8);
			me.owner.SetSoftkeyC(-1);
			me.gMode=0;
		}
		else if(this.me.key==4) this.me.fEndThread=true;
		else if(this.me.owner.TouchID==0){
			switch(this.me.key){
			case 8://決定
				this.me.retSave=-1;//retSave初期化
				// cur_menu 0..3 maps to modes 4..7, e.g. cur_menu 3 gives mode 7.
				this.me.gMode=this.me.cur_menu+4;
				me.owner.SetSoftkeyR(6);
				me.cur_menu_x=0;me.cur_menu_y=0;
				this.me.playSE(GameMain.SE_CURSOR);
				break;
			case 64://上
				this.me.cur_menu--;if(this.me.cur_menu<0) this.me.cur_menu=0;
				// Removes the handled direction bit from keyMap.
				this.me.owner.keyMap-=64;
				break;
			case 128://下
				this.me.cur_menu++;if(this.me.cur_menu>3) this.me.cur_menu=3;
				this.me.owner.keyMap-=128;
				break;
			default:break;
			}
		}
	}
}
