/*
 * Built like Mon10, except that the anchor comes from the data when it is set. In mode 7 the
 * sprite is drawn doubled, where Mon10 draws nothing.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

public class Mon11 extends Chara {
	Mon11(CharaData dat)
    {
    	super(dat);
    	type=13;
    	ope[0] = new mon11_wait(this);  	
    	ope[5] = new mon11_attack(this);
        ope[6] = new mon11_damage(this);
        ope[7] = new mon11_dead(this);
        if(dat.pos_org!=0) 
        	pos_org=dat.pos_org;
        else
        	pos_org=Sprite.POS_B_CENTER;
		hitobj=new Hit();
		// dmg_hit refers to the same first hit-box row object, not a copy, so a change to either
		// shows in both.
		dmg_hit = hit_list[0];
		dir='d';
		mode =0;
    }
	void operate()
	{

	}
	void operate(Chara player)
	{
		py=y;
		px=x;
		// The damage behavior runs on every tick while frame2 is above -1, before the current
		// mode.
		if(frame2>-1)
			ope[6].func();
		ope[mode].func();
	}
	void damage(Chara enemy)
	{
		frame2=0;
		hx= enemy.x;
		hy= y-25;
	}
	void draw(int off_x,int off_y)
    {
		if(fDead)
			return;
		if(mode!=7)
		{
			anim0.setPosition(x, y);
			anim0.draw(app.gl, pos_org);
			if(frame2>-1&&frame2<5)
			{
				if(frame2<3)
				{
					sHit.setFrame(frame2);
					sHit.setPosition(hx,hy);
					sHit.drawDouble(app.gl,Sprite.POS_C_CENTER);
				}
				int hp = HP_MAX < 30 ? HP_MAX:30;
				hmeter.setPos(x+width/3,hy);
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
			sprite.setPosition(x, y); 
			sprite.drawDouble(app.gl,pos_org);		
		}
    }	
}
