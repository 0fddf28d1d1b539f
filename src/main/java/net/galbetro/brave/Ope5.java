/*
 * Runs the item menu, a 5-by-3 grid mapped to slots 40..54 as 40+column+row*5. Confirm uses an
 * owned item: slots 40 and 42 add param to HP, 41 and 43 add it to MP, and 46 fully restores both,
 * each spending one. Key 1 hides textItem and returns to mode 3; otherwise textItem shows the
 * slot's name, count and text.
 */
package net.galbetro.brave;

import android.widget.TextView;

class Ope5 extends Operate{
	GameMain me;
	Ope5(GameMain m){
		this.me=m;
	}
	void func(){
		int slot;
//		アイテムメニュー
		if(me.key==1){
			me.owner.SetSoftkeyR(6);me.owner.SetSoftkeyC(7);
			me.gMode=3;
			brave.textItem.setVisibility(TextView.INVISIBLE);
		}
		else{
			// slot is computed before the cursor moves, so use and the text refer to the cell at
			// call start. For example, column 2, row 1 gives slot 47.
			slot=this.me.cur_menu_x+40+this.me.cur_menu_y*5;
			if(this.me.owner.TouchID==0){
				switch(this.me.key){
				case 8://使う
					if(this.me.player.items[slot]!=0){
						switch(slot){
						case 40:
						case 42:
							this.me.player.HP+=this.me.itemlist.param[slot];
							this.me.playSE(GameMain.SE_RECOVER);//回復
							this.me.player.items[slot]--;
							break;
						case 41:
						case 43:
							this.me.player.MP+=this.me.itemlist.param[slot];
							this.me.playSE(GameMain.SE_RECOVER);//回復
							this.me.player.items[slot]--;
							break;
						case 46:
							this.me.player.HP=this.me.player.HP_MAX;
							this.me.player.MP=this.me.player.MP_MAX;
							this.me.playSE(GameMain.SE_RECOVER);//回復
							this.me.player.items[slot]--;
							break;
						default:
						}
						// Clamp after any use so recovery never leaves HP or MP above their
						// maxima.
						if(this.me.player.HP>this.me.player.HP_MAX) this.me.player.HP=this.me.player.HP_MAX;
						if(this.me.player.MP>this.me.player.MP_MAX) this.me.player.MP=this.me.player.MP_MAX;
					}
					break;
				case 16://右
					this.me.cur_menu_x++;if(this.me.cur_menu_x>4) this.me.cur_menu_x=4;
					this.me.owner.keyMap-=16;
					break;
				case 32://左
					this.me.cur_menu_x--;if(this.me.cur_menu_x<0) this.me.cur_menu_x=0;
					this.me.owner.keyMap-=32;
					break;
				case 64://上
					this.me.cur_menu_y--;if(this.me.cur_menu_y<0) this.me.cur_menu_y=0;
					this.me.owner.keyMap-=64;
					break;
				case 128://下
					this.me.cur_menu_y++;if(this.me.cur_menu_y>2) this.me.cur_menu_y=2;
					this.me.owner.keyMap-=128;
					break;
				default:break;
				}
			}
			String stemp;if(this.me.player.items[slot]>0){
				stemp=this.me.itemlist.dat[slot]+":"+this.me.player.items[slot]+"\n"+this.me.itemlist.text[slot];
			}
			else stemp=" ";
			brave.textItem.setText(stemp);
			brave.textItem.setVisibility(TextView.VISIBLE);
		}
	}
}
