/*
 * Runs a monster with wait, attack, damage and dead handlers in slots 0, 5, 6 and 7. It starts
 * facing 'd' and holds a 24 by 24 texture img3 loaded from the eshot9 image. operate runs slot 6
 * while frame2 is not -1, then the current mode's handler in the same tick. damage only restarts
 * frame2 and sets the spark at the attacker's x, 25 above this y.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class Mon9 extends Chara{
	mTexture img3;
	Mon9(CharaData dat){
		super(dat);
		type=11;
		ope[0]=new mon9_wait(this);
		ope[5]=new mon9_attack(this);
		ope[6]=new mon9_damage(this);
		ope[7]=new mon9_dead(this);
		if( dat.pos_org!=0 ) pos_org=dat.pos_org;
		else pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		img3=app.loadTexture2(app.loadImage(R.drawable.eshot9),24,24);
		frame_atk=0;
		dir='d';
		mode=0;
	}
	/**
	 * Frees the img3 texture on app.gl, but only when one was loaded.
	 */
	void delete_mon9() {
		if (img3 != null)
			img3.delete(app.gl);
	}
	void operate(){}
	void operate(Chara player){
		py=y;px=x;
		if(frame2>-1){
			ope[6].func();
		}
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
					hmeter.paint(app.gl,hp,off_x,off_y);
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
