/*
 * A moving or stationary effect character whose per-tick behavior depends on mode. operate(player)
 * runs ope[mode].func(), and each ope_magic class moves the object, picks its animation frame and
 * sets fDead when it ends. The caller supplies mode, dir, SPD and LV, and for modes 4 and 7 also
 * px, py and disF. setEffect switches drawing to a separate effect sprite, which modes 2 and 6
 * play in place instead of flying. draw skips dead objects and renders whichever sprite is active.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class Magic extends Chara {
	/**
	 * When this is non-null, draw uses it instead of sprite, and modes 2 and 6 animate it without
	 * moving.
	 */
	Sprite effect;
	/**
	 * Starts true; mode 5 clears it for its first 16 ticks and sets it again afterwards.
	 */
	boolean fCheck;
	Magic(MyCanvas ca,mTexture img,int w,int h)
	{
		super(ca,img,w,h);
		type=3;
		ope[0] = new ope_magic0(this);  //狙撃
		ope[1] = new ope_magic1(this);  //弾-発動
		ope[2] = new ope_magic2(this);  //弾-移動	
		ope[3] = new ope_magic3(this);  //タマ-移動
		ope[4] = new ope_magic4(this);  //剣ばくだん	
		ope[5] = new ope_magic5(this);  //タイフーン
		ope[6] = new ope_magic6(this);  //まほうの玉
		ope[7] = new ope_magic7(this);  //まほうの玉		
		hitobj=new Hit();
		effect=null;
		fCheck=true;
	}
	void setEffect(mTexture img,int w,int h)
	{
		// Resetting frame restarts the tick count that modes 2 and 6 use to step the effect and
		// decide when to end it.
		frame=0;
		effect = new Sprite(img,w,h);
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
	}
	void draw(int off_x,int off_y)
	{
		if(fDead)
			return;
		// Two passes: a base draw at alpha 128, then BLEND_ADD at alpha 160 and scale 1.1 for a
		// glow.
		if(effect==null)
		{
			sprite.setPosition(x,y);
			sprite.scale=1.0F;
			sprite.blend=Sprite.BLEND_NORMAL;
			sprite.alpha=128;
			sprite.draw(app.gl,x+off_x,y+off_y, pos_org);
			sprite.scale=1.1F;
			sprite.blend=Sprite.BLEND_ADD;
			sprite.alpha=160;
			sprite.draw(app.gl,x+off_x,y+off_y, pos_org);
		}
		else
		{
			effect.scale=1.0F;
			effect.blend=Sprite.BLEND_NORMAL;
			effect.alpha=128;
			
			effect.setPosition(x,y);
			effect.draw(app.gl,x+off_x,y+off_y, pos_org);
			effect.scale=1.1F;
			effect.alpha=160;
			effect.blend=Sprite.BLEND_ADD;
			effect.setPosition(x,y);
			effect.draw(app.gl,x+off_x,y+off_y, pos_org);
		}
	}
	
	class ope_magic0 extends CharaOperate
	{
		Magic me;
		ope_magic0(Magic m)
		{
			me = m;
			me.frame =0;
		}
		void func()
		{
			int ytemp=0;
			switch(me.dir)
			{
			case 'r':
				ytemp=18;
				me.x += me.SPD;
				break;
			case 'u':
				ytemp=6;
				me.y -= me.SPD;
				break;
			case 'l':
				ytemp=12;
				me.x-= me.SPD;
				break;
			default:
				me.y+= me.SPD;
				break;
			}
			// The frame index is a two-image cycle, plus a row offset per direction, plus two per
			// level. For example, dir 'r', LV 1 and frame 3 give 1+18+2=21. Down uses row offset
			// 0.
			me.sprite.setFrame(me.frame%2 + ytemp + me.LV*2);
			me.frame++;
		}
	}
	class ope_magic1 extends CharaOperate
	{
		Magic me;
		ope_magic1(Magic m)
		{
			me=m;
		}
		void func()
		{
			me.sprite.setFrame(me.LV*3+me.frame%3);
			me.frame++;
			// The image cycles through LV*3 to LV*3+2, and the object is removed when frame
			// reaches 8.
			if(me.frame==8)
				me.fDead=true;
		}
	}
	class ope_magic2 extends CharaOperate
	{
		Magic me;
		ope_magic2(Magic m)
		{
			me=m;
			me.frame=0;	
		}
		void func()
		{
			if(me.effect==null)
			{
				int ytemp=0;
				switch(me.dir)
				{
				case 'r':
					ytemp=6;
					me.x += me.SPD;
					break;
				case 'u':
					ytemp=2;
					me.y -= me.SPD;
					break;
				case 'l':
					ytemp=4;
					me.x-= me.SPD;
					break;
				default:
					me.y+= me.SPD;
					break;
				}
				me.sprite.setFrame( (me.frame)%2 +ytemp);
			}
			else
			{
				// With an effect, only the first two ticks choose a frame (LV*2, then LV*2+1), the
				// object does not move, and tick 8 removes it.
				if(me.frame<2)
					me.effect.setFrame(me.LV*2+me.frame);
				else if(me.frame>=8)
					me.fDead=true;
			}
			me.frame++;
		}
	}

	class ope_magic3 extends CharaOperate
	{
		Magic me;
		ope_magic3(Magic m)
		{
			me= m;
			me.frame=0;
		}
		void func()
		{
			int ytemp=0;
			switch(me.dir)
			{
			case 'r':
				ytemp=6;
				me.x += me.SPD;
				break;
			case 'u':
				ytemp=2;
				me.y -= me.SPD;
				break;
			case 'l':
				ytemp=4;
				me.x-= me.SPD;
				break;
			default:
				me.y+= me.SPD;
				break;
			}
			// Wrapping frame to 0 or 1 before use keeps the counter from growing, so each
			// direction alternates between two images.
			me.frame=me.frame%2;
			me.sprite.setFrame(me.frame+ytemp);
			me.frame++;
		}	
	}
	
	class ope_magic4 extends CharaOperate
	{
		Magic me;
		ope_magic4(Magic m)
		{
			me = m;
			me.frame = 0;
		}
		void func()
		{
			// Position is computed from the start point px,py instead of being added up each tick:
			// table vector times SPD times elapsed ticks. The division by PIXEL_SIZE comes after
			// the multiplications, so fractional steps are not lost.
			me.x = PosTbl.pos[me.disF][0]*me.SPD*me.frame/PosTbl.PIXEL_SIZE + me.px;
			me.y = PosTbl.pos[me.disF][1]*me.SPD*me.frame/PosTbl.PIXEL_SIZE + me.py;
			me.sprite.nextFrame();
			me.frame++;
		}
	}

	class ope_magic5 extends CharaOperate
	{
		Magic me;
		ope_magic5(Magic m)
		{
			me = m;
			me.frame = 0;
		}
		void func()
		{
			// Trace: ticks 0-15 show frame 0 with fCheck off. From tick 16, tf values 8 to 12 give
			// frames 1, 2, 3, 2, 1, each held for two ticks. Ticks 26-29 fall back to frame 0, and
			// tick 30 sets fDead.
			int tf = me.frame/2;
			if(me.frame<16)
			{
				me.fCheck=false;
				me.sprite.setFrame(0);
			}
			else
			{
				me.fCheck=true;
				switch(tf)
				{
				case 8:
				case 12:
					me.sprite.setFrame(1);
					break;
				case 9:
				case 11:
					me.sprite.setFrame(2);
					break;
				case 10:
					me.sprite.setFrame(3);
					break;
				default:
					me.sprite.setFrame(0);
					if(me.frame>=30)
						me.fDead=true;
					break;
				}
			}
			me.frame++;
		}
	}
	class ope_magic6 extends CharaOperate
	{
		Magic me;
		ope_magic6(Magic m)
		{
			me=m;
			me.frame=0;	
		}
		void func()
		{
			if(me.effect==null)
			{
				switch(me.dir)
				{
				case 'r':
					me.x += me.SPD;
					break;
				case 'u':
					me.y -= me.SPD;
					break;
				case 'l':
					me.x-= me.SPD;
					break;
				default:
					me.y+= me.SPD;
					break;
				}
				me.sprite.setFrame( (me.frame)%2);
			}
			else
			{
				// Effect frames 0 to 5 play on the first six ticks, the last one holds through
				// ticks 6 and 7, and tick 8 removes the object.
				if(me.frame<6)
					me.effect.setFrame(me.frame);
				else if(me.frame>=8)
					me.fDead=true;
			}
			me.frame++;
		}
	}
	class ope_magic7 extends CharaOperate
	{
		Magic me;
		ope_magic7(Magic m)
		{
			me = m;
			me.frame = 0;
		}
		void func()
		{
			me.x = PosTbl.pos[me.disF][0]*me.SPD*me.frame/PosTbl.PIXEL_SIZE + me.px;
			me.y = PosTbl.pos[me.disF][1]*me.SPD*me.frame/PosTbl.PIXEL_SIZE + me.py;
			me.sprite.nextFrame();
			// If advancing lands on frame 0, the last frame, aframe-1, is shown instead, so frame
			// 0 never appears right after an advance.
			if(me.sprite.frame==0)
				me.sprite.setFrame(me.sprite.aframe-1);
			me.frame++;
		}
	}
}
