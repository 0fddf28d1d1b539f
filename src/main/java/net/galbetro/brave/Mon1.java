/*
 * A hittable object with wait, open and delete behaviors. A hit resets its frame counters, marks
 * the spark position and switches it to the delete mode.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;

public class Mon1 extends Chara {
	Mon1(CharaData dat)
    {
    	super(dat);
    	
    	type=2;   
    	ope[0] = new mon1_wait(this);  	
    	ope[1] = new mon1_open(this);
    	ope[2] = new mon1_delete(this);

		hitobj=new Hit();
		pos_org=Sprite.POS_B_CENTER;
    }
	void operate()
	{

	}
	void operate(Chara player)
	{
		ope[mode].func();
	}
	void damage(Chara enemy)
	{
		// When STT_OBJ is set, this object ignores hits.
		if((STT&STT_OBJ)==STT_OBJ)
			return;
		mode=2;
		frame=0;
		frame2=0;
		hx= (x+enemy.x)/2;
		hy= (y+hit_list[0][1]+enemy.y+enemy.hit_list[0][1])/2;
	}
	void draw(int off_x,int off_y)
    {
		if(fDead)
			return;
		if(mode!=2)
  		{
  			sprite.setPosition(x+off_x,y+off_y);
  			sprite.draw(app.gl, pos_org);
    	}
		else if(frame2<3)
		{
			sHit.setFrame(frame2);
			sHit.setPosition(hx,hy);
			sHit.drawDouble(app.gl,Sprite.POS_C_CENTER);
			// frame2 advances here in draw, so the spark plays its three frames over three draws,
			// and after that nothing is drawn.
			frame2++;
		}
    }	
}
