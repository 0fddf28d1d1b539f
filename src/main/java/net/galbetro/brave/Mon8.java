/*
 * Runs a monster with only wait, attack, damage and dead handlers, in slots 0, 5, 6 and 7, and a
 * hit box 70 wide and 30 high. operate regenerates one HP every 20 ticks, up to HP_MAX. damage
 * only restarts the hit timer and places the spark; it leaves mode and dpoint unchanged.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

public class Mon8 extends Chara{
	int r_frame;
	Mon8(CharaData dat){
		super(dat);
		type=10;
		ope[0]=new mon8_wait(this);
		ope[5]=new mon8_attack(this);
		ope[6]=new mon8_damage(this);
		ope[7]=new mon8_dead(this);
		if( dat.pos_org!=0 ) pos_org=dat.pos_org;
		else pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		hitobj.hit_list[0][0]=-35;
		hitobj.hit_list[0][1]=-10;
		hitobj.hit_list[0][2]=35;
		hitobj.hit_list[0][3]=20;
		frame_atk=0;
		r_frame=0;
		mode=0;
	}
	void operate(){}
	void operate(Chara player){
		py=y;px=x;
		// While frame2 is running, the damage handler and the current mode's handler both run in
		// the same tick.
		if(frame2>-1){
			ope[6].func();
		}
		r_frame++;
		if(r_frame==20){
			HP++;r_frame=0;
		}
		if(HP>HP_MAX) HP=HP_MAX;
		ope[mode].func();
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
					// The bar sits at the spark height hy, which damage sets 25 above y.
					hmeter.setPos(x+width/3, hy);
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
						hp = (HP-100)*100/HP_MAX;
					}
					hmeter.paint(app.gl, hp, off_x, off_y);
				}
			}
			else{
				sprite.setPosition(x,y);
				sprite.drawDouble(app.gl,pos_org);
			}
		}
	}

	void damage( Chara chara ) {
		frame2=0;
		hx=chara.x;
		hy=y-25;
	}
}
