/*
 * Once the effect ends, warps the player using row warpID of wa_list: column 5 gives start x, 6
 * gives y and 4 the scene. Then effect 0,1 starts and the mode becomes 9.
 */
package net.galbetro.brave;

class Ope8 extends Operate{
	GameMain me;
	Ope8(GameMain m){
		this.me=m;
	}
	void func(){
		if(this.me.owner.fEffect_End){
			this.me.player.setStartPos(this.me.scene.wa_list[this.me.warpID][5],this.me.scene.wa_list[this.me.warpID][6],this.me.player.layer);
			this.me.deleteSceneBuffer();//シーンバッファ削除
			this.me.fSceneLoad=true;
			this.me.loadSceneID=this.me.scene.wa_list[this.me.warpID][4];
			this.me.warpID=-1;
			this.me.player.fout=-1;//移動終了
			this.me.owner.startEffect(0,1);
			this.me.gMode=9;
		}
	}
}
