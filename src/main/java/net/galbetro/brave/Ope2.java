/*
 * Moves the player into a neighbouring scene, placed by fout (0 bottom, 1 x=20, 2 y=20, 3 right
 * edge). Then loads neighbor_list[fout] and returns to mode 0.
 */
package net.galbetro.brave;

class Ope2 extends Operate{
	GameMain me;
	Ope2(GameMain m){
		this.me=m;
	}
	void func(){
		switch(this.me.player.fout){
		case 0:me.player.setStartPos(me.player.x,me.scene.num_height*GameMain.CHIP_SIZE-5,me.player.layer);
			break;
		case 1:me.player.setStartPos(20,me.player.y,me.player.layer);
			break;
		case 2:me.player.setStartPos(me.player.x,20,me.player.layer);
			break;
		case 3:me.player.setStartPos(me.scene.num_width*GameMain.CHIP_SIZE-20,me.player.y,me.player.layer);
			break;
		default :
		}
		me.fSceneLoad=true;
		// This must read fout before it is reset to -1 below.
		me.loadSceneID=me.scene.neighbor_list[me.player.fout];
		me.player.fout=-1;
		me.gMode=0;
	}
}
