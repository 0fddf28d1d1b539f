/*
 * A monster that starts in a random one of its first five modes and runs one of nine behavior
 * objects per tick. operate saves the previous position, runs the damage behavior while fdamage is
 * set and a hit is showing, then runs the current mode. damage starts the hit display and scales
 * the damage. For five frames after a hit, draw shows the body with a three-frame hit spark and an
 * HP bar; in mode 7 it shows the death animation.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;

public class Mon0 extends Chara {
	int STT_bk;

	Mon0(CharaData dat)
    {
    	super(dat);
    	
    	type=1;   //1:mon0 2:mon1
    	ope[0] = new mon0_wait(this);  	
    	ope[1] = new mon0_right(this);
    	ope[2] = new mon0_left(this);
    	ope[3] = new mon0_up(this);
        ope[4] = new mon0_down(this);
        ope[5] = new mon0_attack(this);
        ope[6] = new mon0_damage(this);
        ope[7] = new mon0_dead(this);
        ope[8] = new mon0_extra(this);
        if(dat.pos_org!=0) 
        	pos_org=dat.pos_org;
        else
        	pos_org=Sprite.POS_B_CENTER;

		hitobj=new Hit();
		mode = Utility.getRand()%5;
    }
	void operate()
	{

	}
	void operate(Chara player)
	{
		px=x;
		py=y;
		if(fdamage&&frame2>-1)
		{
     		ope[6].func();
		}
		ope[mode].func();
	}
	void draw(int off_x,int off_y)
    {
		if(fDead)
			return;
		if(mode!=7)
		{
			sprite.setPosition(x,y);
			sprite.draw(app.gl, pos_org);
			if(frame2>-1&&frame2<5)
			{
				if(frame2<3)
				{
					sHit.setFrame(frame2);
					sHit.setPosition(hx,hy);
					sHit.drawDouble(app.gl,Sprite.POS_C_CENTER);
				}
				// The bar width is HP_MAX capped at 30, and the fill value depends on three HP
				// bands. For example, HP 15 gives 50, HP 60 gives 30, and HP 150 with HP_MAX 200
				// gives 25.
				int hp = HP_MAX < 30 ? HP_MAX:30;
				hmeter.setPos(x+width/3,y-height*2/3);
				hmeter.setSize(hp,3);
				if(HP<30)
				{
					hmeter.bcolor = 0x00FF0000;
					hmeter.bkcolor = 0x00000000;
					hp=HP*100/30;
				}
				else if(HP<100)
				{
					hmeter.bcolor = 0x00FFFF00;
					hmeter.bkcolor = 0x00000000;
					hp=HP-30;
				}
				else
				{
					hmeter.bcolor = 0x0088FF88;
					hmeter.bkcolor = 0x00000000;
					hp=(HP-100)*100/HP_MAX;
				}
				hmeter.paint(app.gl,hp,off_x,off_y);
			}
		}
		else
		{
			sDead.setFrame(frame); 
			sDead.setPosition(x,y);
			sDead.drawDouble(app.gl,pos_org);		
		}
    }
	void damage(Chara enemy)
	{
		frame2=0;
		if(fdamage==false)
		{
			mode=6;
		}
		damage_dir = enemy.dir;
		// Damage is scaled against maximum HP and then clamped: dpoint 50 with HP_MAX 200 gives 5,
		// and a result of 0 becomes 1.
		dpoint=dpoint*20/HP_MAX;
		if(dpoint<1) dpoint=1;
		if(dpoint>DAMAGE_MAX) dpoint=DAMAGE_MAX;
		hitobj.fCheck=false;
		hx= (x+enemy.x)/2;
		hy= (y+hit_list[0][1]+enemy.y+enemy.hit_list[0][1])/2;		
	}	
}
