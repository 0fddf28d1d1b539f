/*
 * Runs a monster with state handlers in slots 0 to 7, starting in a random one of slots 0 to 4.
 * operate runs ope[mode], or slot 6 while fdamage is set and frame2 is not -1. draw shows the
 * body, a hit spark for frame2 0 to 2 and a health bar for frame2 0 to 4, or the death sprite in
 * mode 7.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;

public class Mon4 extends Chara{
	Mon4(CharaData dat){
		super(dat);
		type=6;
		ope[0]=new mon4_wait(this);
		ope[1]=new mon4_right(this);
		ope[2]=new mon4_left(this);
		ope[3]=new mon4_up(this);
		ope[4]=new mon4_down(this);
		ope[5]=new mon4_attack(this);
		ope[6]=new mon4_damage(this);
		ope[7]=new mon4_dead(this);
		pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		mode=Utility.getRand()%5;
	}

	void operate(){}
	void operate(Chara player){
		py=y;px=x;
		if( fdamage && frame2>-1 ) ope[6].func();
		else ope[mode].func();
	}
	void draw(int off_x,int off_y){
		if(fDead==false){
			if(mode!=7){
				sprite.setPosition(x,y);
				sprite.draw(app.gl,pos_org);
				if(frame2>-1&&frame2<5){
					int hp;
					if(frame2<3){
						sHit.setFrame(frame2);
						sHit.setPosition(hx,hy);
						sHit.drawDouble(app.gl,Sprite.POS_C_CENTER);
					}
					if(HP_MAX < 30)
						hp = HP_MAX;
					else
						hp = 30;
					hmeter.setPos(x+width/3, y-height*2/3);
					hmeter.setSize(hp,3);
					if(HP < 30) {
						hmeter.bcolor = 0xff0000;
						hmeter.bkcolor = 0x000000;
						hp = HP*100/30;
					}
					else if(HP < 100) {
						hmeter.bcolor = 0xffff00;
						hmeter.bkcolor = 0x000000;
						hp = HP-30;
					}
					else {
						hmeter.bcolor = 0x88FF88;
						hmeter.bkcolor = 0x000000;
						// Above 100, the fill is the excess over 100 as a share of HP_MAX, so HP
						// 150 of 200 gives 50*100/200=25.
						hp = (HP-100)*100/HP_MAX;
					}
					hmeter.paint(app.gl, hp, off_x, off_y);
				}
			}
			else{
				sDead.setFrame(frame);
				sDead.setPosition(x,y);
				sDead.drawDouble(app.gl,pos_org);
			}
		}
	}

	void damage( Chara chara ) {
		frame2=0;
		if(fdamage==false) mode=6;
		damage_dir=chara.dir;
		// Points shrink by 20/HP_MAX and are clamped to 1..DAMAGE_MAX, so 50 against an HP_MAX of
		// 200 becomes 5.
		dpoint=dpoint*20/HP_MAX;
		if(dpoint<1) dpoint=1;
		if(dpoint>DAMAGE_MAX) dpoint=DAMAGE_MAX;
		hitobj.fCheck=false;
		hx=(x+chara.x)/2;
		hy=(y+hit_list[0][1]+chara.y+chara.hit_list[0][1])/2;
	}
}
