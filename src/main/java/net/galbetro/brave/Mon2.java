/*
 * Drives one enemy character per game tick. operate runs the handler in slot ope[mode], or the
 * damage handler in slot 6 while a hit is active, and the handlers move it between states by
 * changing mode. draw renders the body, a hit spark and a health bar, or the death sprite when
 * mode is 7. damage records a hit, scales its points and places the spark between the two
 * characters.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;

public class Mon2 extends Chara{
	Mon2( CharaData dat ){
		super( dat );
		type=4;
		ope[0]=new mon2_wait(this);
		ope[1]=new mon2_right(this);
		ope[2]=new mon2_left(this);
		ope[3]=new mon2_up(this);
		ope[4]=new mon2_down(this);
		ope[5]=new mon2_attack(this);
		ope[6]=new mon2_damage(this);
		ope[7]=new mon2_dead(this);
		if( dat.pos_org!=0 ) pos_org=dat.pos_org;
		else pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		// The starting state is the remainder of a random number divided by 5, which picks one of
		// slots 0 to 4.
		mode=Utility.getRand()%5;
	}
	void operate(){}
	void operate( Chara player ){
		py=y;px=x;
		if(anim1!=null){
			if(mode<5) sprite=anim0;
			else sprite=anim1;
		}
		if( fdamage && frame2>-1 ) ope[6].func();
		else ope[mode].func();
		// Facing 'l' or 'r' uses the alternate hit boxes; any other direction restores the saved
		// set.
		if( hit_list2!=null )
		switch(dir){
			case 'l':
			case 'r':
				hit_list=hit_list2;
				break;
			default:
				hit_list=hlist_bk;
				break;
		}
	}
	void draw(int off_x,int off_y){
		if(fDead==false){
			if(mode!=7){
				sprite.setPosition(x+off_x,y+off_y);
				sprite.draw(app.gl,pos_org);
				if(frame2>-1&&frame2<5){
					int hp;
					if(frame2<3){
						sHit.setFrame(frame2);
						sHit.setPosition(hx+off_x,hy+off_y);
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
						hp = (HP-100)*100/HP_MAX;
					}
					hmeter.paint(app.gl, hp, off_x, off_y);
				}
			}
			else{
				sDead.setFrame(frame);
				sDead.setPosition(x+off_x,y+off_y);
				sDead.drawDouble(app.gl,pos_org);
			}
		}
	}

	void damage( Chara chara ) {
		frame2=0;
		if(fdamage==false) mode=6;
		damage_dir=chara.dir;
		// Points are scaled by 20/HP_MAX and then clamped to 1..DAMAGE_MAX, so 50 against an
		// HP_MAX of 200 becomes 5.
		dpoint=dpoint*20/HP_MAX;
		if(dpoint<1) dpoint=1;
		if(dpoint>DAMAGE_MAX) dpoint=DAMAGE_MAX;
		hitobj.fCheck=false;
		hx=(x+chara.x)/2;
		hy=(y+hit_list[0][1]+chara.y+chara.hit_list[0][1])/2;
	}
}
