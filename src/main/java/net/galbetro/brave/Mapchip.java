/*
 * An animated map tile drawn from its top-left corner, whose sprite advances one frame every 10
 * calls to operate.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class Mapchip extends Chara {
	
	public Mapchip(MyCanvas app,mTexture img,int w,int h)
	{
		super(app,img,w,h);
		pos_org = Sprite.POS_T_LEFT;
	}
	public void operate()
	{
		frame++;
		if(frame==10)
		{
			frame=0;
			sprite.nextFrame();
		}
	}
	public void damage(Chara enemy)
	{
	}
	public void draw(int off_x,int off_y)
	{
		sprite.draw(app.gl,x+off_x,y+off_y, pos_org);
		sprite.setPosition(x,y);
	}
}
