/*
 * Animates an item pickup: once the screen effect ends, flg moves from 0 to 1 and an item sprite
 * falls toward the player. When it lands, the item message and music play and gMode becomes 1.
 */
package net.galbetro.brave;

class Ope12 extends Operate{
	GameMain me;
	int flg;
	Ope12(GameMain m){
		this.me=m;
		this.flg=0;
	}
	void func(){
		String stemp;
		if(this.flg==0){
			if(me.owner.fEffect_End){
				me.owner.endEffect();
				this.flg=1;
				// The sprite starts at y -12 and falls 2 per call, so with player.y 100 it lands
				// after 56 calls.
				this.me.fevent=-12;
				if(me.player.sceneID==52){
					me.items.setFrame(51);
				}
				else{
					me.items.setFrame(50);
				}
				me.items.setPosition(me.player.x,this.me.fevent);
				me.items.visible=true;
			}
		}
		else if(this.flg==1){
			//アイテム取得メッセージ表示
			me.items.setPosition(me.player.x,this.me.fevent);
			this.me.fevent+=2;
			if(this.me.fevent>=me.player.y){
				me.items.visible=false;
				if(this.me.player.sceneID==52){
					stemp=me.itemlist.dat[51]+"\n"+me.owner.app.getString(R.string.itemget);
				}
				else{
					stemp=me.itemlist.dat[50]+"\n"+me.owner.app.getString(R.string.itemget);
				}
				brave.textField.setText(stemp);
				me.player.sprite=me.player.anim0;me.player.sprite.setFrame(22);
				me.playBGM(GameMain.BGM_ITEMGET);
				me.fevent=0;
				this.me.gMode=1;
			}
		}
	}
}
