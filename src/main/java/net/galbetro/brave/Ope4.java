/*
 * Runs the equipment and magic menu, a grid of rows 0..3 by columns 0..8 mapped to item slot
 * row*10+column. Confirm equips armor (row 1) or accessory (row 2) at once, but only stages weapon
 * and magic in prev_weapon and prev_magic. Key 1 then raises fChangeWeapon or fChangeMagic and
 * returns to mode 3. After each input with TouchID 0, textInfo shows the selected slot's name and
 * text.
 */
package net.galbetro.brave;

import android.widget.TextView;

class Ope4 extends Operate{
	GameMain me;
	Ope4(GameMain m){
		this.me=m;
	}
	void func(){
//		武器魔法メニュー
		int slot;
		if(this.me.key==1){
			// Change flags are raised only when the staged choice differs, so leaving unchanged
			// triggers no swap.
			if(this.me.player.now_weapon!=this.me.prev_weapon){
				this.me.fChangeWeapon=true;
				this.me.weaponID=this.me.prev_weapon;
			}
			if(this.me.player.now_magic!=this.me.prev_magic){
				this.me.fChangeMagic=true;
				this.me.magicID=this.me.prev_magic;
			}
			me.owner.SetSoftkeyR(6);me.owner.SetSoftkeyC(7);
			this.me.gMode=3;
			brave.textInfo.setVisibility(TextView.INVISIBLE);
		}
		else if(this.me.owner.TouchID==0){
			switch(this.me.key){
			case 8://決定
				switch(this.me.cur_menu_y){
				case 1:
					// A slot counts as owned when its items entry is nonzero; choosing an unowned
					// slot does nothing.
					if(this.me.player.items[this.me.cur_menu_x+10]!=0){
						this.me.player.now_armor=this.me.cur_menu_x+10;
					}
					break;
				case 2:
					if(this.me.player.items[this.me.cur_menu_x+20]!=0){
						this.me.player.now_acc=this.me.cur_menu_x+20;
					}
					break;
				case 3:
					if(this.me.player.items[this.me.cur_menu_x+30]!=0){
						this.me.prev_magic=this.me.cur_menu_x+30;
					}
					break;
				default://剣
					if(this.me.player.items[this.me.cur_menu_x]!=0){
						this.me.prev_weapon=this.me.cur_menu_x;
					}
				}
				this.me.playSE(GameMain.SE_CURSOR);
				break;
			case 16://右
				this.me.cur_menu_x++;if(this.me.cur_menu_x>8) this.me.cur_menu_x=8;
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
				this.me.cur_menu_y++;if(this.me.cur_menu_y>3) this.me.cur_menu_y=3;
				this.me.owner.keyMap-=128;
				break;
			default:break;
			}
			// Uses the cursor after this call's move, e.g. row 2, column 3 gives slot 23.
			slot=this.me.cur_menu_x+this.me.cur_menu_y*10;
			String stemp;if(this.me.player.items[slot]!=0){
				if(this.me.cur_menu_y==3){
					//魔法のLvも表示
					int lv=this.me.player.items[this.me.cur_menu_x+30];if(lv>4) lv=4;
					stemp=this.me.itemlist.dat[slot]+"Lv."+lv+":"+this.me.itemlist.text[slot];
					brave.textInfo.setText(stemp);
					brave.textInfo.setVisibility(TextView.VISIBLE);
				}
				else{
					stemp=this.me.itemlist.dat[slot]+":"+this.me.itemlist.text[slot];
					brave.textInfo.setText(stemp);
					brave.textInfo.setVisibility(TextView.VISIBLE);
				}
			}
			else{
				stemp=" ";
				brave.textInfo.setText(stemp);
				brave.textInfo.setVisibility(TextView.VISIBLE);
			}
		}
	}
}
