/*
 * Runs a monster whose state handlers fill slots 0 to 8. operate calls ope[mode] each tick, or
 * slot 6 while fdamage is set and the hit timer frame2 is running. The body and health bar are
 * drawn only when mode is 0 or less, or 5 or more, so states 1 to 4 show nothing. In those same
 * states damage is ignored, apart from restarting frame2.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

public class Mon3 extends Chara{
	int mode2;
	int STT_back;
	Mon3(CharaData dat){
		super(dat);
		type=5;
		ope[0]=new mon3_wait(this);
		ope[1]=new mon3_right(this);
		ope[2]=new mon3_left(this);
		ope[3]=new mon3_up(this);
		ope[4]=new mon3_down(this);
		ope[5]=new mon3_attack(this);
		ope[6]=new mon3_damage(this);
		ope[7]=new mon3_dead(this);
		ope[8]=new mon3_under(this);
		pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		mode=0;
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
				// Mode 8 also hides the body on frame 0 when mode2 is -1.
				if( (mode<=0||mode>=5) && !( mode==8 && mode2==-1 && frame==0 ) ){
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
						// The colour band picks the fill: HP 15 fills 15*100/30=50, and HP 60
						// fills 60-30=30.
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
		if( (mode<=0||mode>=5) ){
			if(fdamage==false) mode=6;
			damage_dir=chara.dir;
			dpoint=dpoint*20/HP_MAX;
			if(dpoint<1) dpoint=1;
			if(dpoint>DAMAGE_MAX) dpoint=DAMAGE_MAX;
			hitobj.fCheck=false;
			hx=(x+chara.x)/2;
			hy=(y+hit_list[0][1]+chara.y+chara.hit_list[0][1])/2;
		}
	}
}
