/*
 * Defines the base class for game scenes: subclasses implement the 3D setup, per-frame logic, end
 * and OpenGL paint callbacks, and inherit screen-scaling helpers, canvas transition effects and
 * texture-drawing shortcuts. A transition is armed with setEffect, which seeds the shared counters
 * fillRate, fParam and effectTemp0 for the chosen type. drawEffect is then called once per frame
 * to draw one step and advance those counters until fEffect_End is set. The drawing helpers all
 * reuse the single scene_obj sprite, overwriting its texture, size, frame, colour and alpha before
 * each draw, so calls must not overlap.
 */
package net.galbetro.brave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public abstract class Scene {	// imprementation of scene

	/**
	 * Shared by every DrImg, DrString, Fill and getDrawArea call, so its fields hold whatever the
	 * last helper left unless that helper restores them.
	 */
	public Sprite scene_obj;		// sprite object for this scene
	public int gMode;
	MyCanvas owner;

	int OFF_X = 0;
	int OFF_Y = 0;
	int SCREEN_WIDTH;
	int SCREEN_HEIGHT;


	static int DEFAULT_SCREEN_WIDTH = 360;
	static int DEFAULT_SCREEN_HEIGHT = 240;

	
	/**
	 * Starts false here; the class itself never reads it, so its meaning is set by whatever code
	 * checks it.
	 */
	public boolean fEndThread = false;

	// effect
	public boolean fEffect;
	/**
	 * Set by drawEffect when the active transition reaches its final frame, and cleared again by
	 * setEffect when an effect is switched on.
	 */
	public boolean fEffect_End;
	private short fType;	// 0:screen, 1:mosaic, 7:page, 8:page(reverse), 2:mosaic(reverse), 3:vertial, 4:vertial(reverse), 5:bar, 6:bar(reverse), 15:fade
// 10:槍（左から右）, 11:槍（右から左）, 12:ZONE（中心から四角）, 13:ZONE(外左から縮小, 四隅から外円)
// 14:vertial

	private short fillRate;
	/**
	 * Step added to or subtracted from the progress counter on each drawEffect call.
	 */
	private short fParam;
	/**
	 * For mosaic and page it is the grid size in 10-pixel cells; for the column, zone and fade
	 * types it is a running frame counter.
	 */
	private short effectTemp0;


	public Scene(MyCanvas pOwner) {
		owner = pOwner;
		gMode = -1;
		OFF_X = 0;
		OFF_Y = 0;
		SCREEN_WIDTH = pOwner.default_rect.width();
		SCREEN_HEIGHT = pOwner.default_rect.height();
	
		// Reassigns the static defaults on every construction, so all scenes share these same
		// values.
		DEFAULT_SCREEN_WIDTH = 360;
		DEFAULT_SCREEN_HEIGHT = 240;
	
		fEndThread = false;
		scene_obj = new Sprite(null, 100,100, 1,1);
	}

	public abstract boolean init3D();

	public abstract void end3D();

	public abstract void main();

	public abstract int EndFunc();

	public abstract void paint(GL10 gl);
	
	/**
	 * No-op by default; subclasses override it to react to messages.
	 */
	protected void handleMessage(Message msg) {
	}
	
	/**
	 * Integer versions truncate the scaled float toward zero; X and SCALE both use horizontal
	 * scaling, Y uses vertical.
	 */
	int SCALE(int x){
		return (int)owner.SCALE_X(x);
	}
	
	float SCALEF(float x){
		return owner.SCALE_X(x);
	}
	
	int X(int x)
	{
		return (int)owner.SCALE_X(x);
	}
	int Y(int y)
	{
		return (int)owner.SCALE_Y(y);
	}
	float SCALE_X(float x)
	{
		return owner.SCALE_X(x);
	}
	float SCALE_Y(float x)
	{
		return  owner.SCALE_Y(x);
	}
	
	/**
	 * Switching off only clears fEffect and keeps the other state; switching on picks the starting
	 * counters for the type, and eParam becomes the per-frame step.
	 */
	public void setEffect(boolean fON,short eType,short eParam)
	{
		fEffect = fON;
		if( fON) 
		{
			fType = eType ;
			switch( fType) 
			{
			case 0:
				fillRate = 0;
				fParam = eParam;
				break;
			case 1:	// mosaic
			case 2: // mosaic
			case 7: // page
				// Type 2 shrinks, so it starts at the full 10-pixel cell; types 1 and 7 grow from
				// 0.
				fillRate = (short) (fType==2?10:0);
				fParam = eParam;
				{
					// The grid is square and sized to the larger dimension plus one cell, e.g.
					// 360x240 gives max(36, 24) + 1 = 37 cells per side, covering both axes.
					int n = SCREEN_WIDTH / 10;
					int n2 = SCREEN_HEIGHT / 10;
					if (n > n2) {
						effectTemp0= (short) n;
					}
					else
					{
						effectTemp0= (short) n2;
					}
				}
				effectTemp0++;
				break;
			case 14:
			case 3: // vertial
				{
					fillRate = 0;
					fParam = eParam;
					break;
				}
			case 4: // vertial(reverse)
				{
					// Half the height in lines at a 2-pixel pitch from top and bottom covers the
					// whole screen, and the reverse effect shrinks from there.
					fillRate = (short) (SCREEN_HEIGHT / 2);
					fParam = eParam;
					break;
				}
			case 5: // bar
				fillRate = 0;
				fParam = eParam;
				break;
			case 6: // bar(reverse)
				// One of 24 strip heights, so the reverse bars start fully filled.
				fillRate = (short) (SCREEN_HEIGHT / 24);
				fParam = eParam;
				break;
			case 10: // 槍（左から右）
			case 11: // 槍（右から左）
				// Slot width for 24 slots across the screen, e.g. 360 / 24 = 15.
				fillRate = (short) (SCREEN_WIDTH / 24);
				fParam = eParam;
				effectTemp0 = 0;
				break;
			case 12: // ZONE（中心から四角）
			case 13: // ZONE(外左から縮小,四隅から外円)
				fillRate = (short) (SCREEN_WIDTH / 24);
				fParam = eParam;
				effectTemp0 = 0;
				break;
				case 15:	// fade
				fillRate = 0;
				effectTemp0 = 0;
				fParam = eParam;
				break;
			}
			fEffect_End = false;
		}
	}

// return;	1=end effect
	public int drawEffect(Canvas canvas) 
	{
		// Draws one frame of the armed transition onto the canvas in opaque black unless a case
		// overrides the colour, then advances the progress counter; nothing is drawn while fEffect
		// is false.
		int i, j, n, n2;
		int ret = 0;
    	Paint paint = new Paint();
		if( fEffect) 
		{
			paint.setColor(0xff000000);
			paint.setStyle(Paint.Style.FILL);

			switch (fType) {
				case 0: // screen
					canvas.drawRect( 0, 0, canvas.getWidth(), fillRate, paint);
					canvas.drawRect( 0, canvas.getHeight() - fillRate, canvas.getWidth(), canvas.getHeight(), paint);

					if (fillRate < (canvas.getHeight() / 2)) {
						fillRate += fParam;
					} else {
						fEffect_End = true;
						ret = 1;
					}
					break;

				// Page uses white and then falls through to share the mosaic drawing.
				case 7:
					paint.setColor(0xffffffff);		// page
				case 1: // mosaic
					// Each cell is a square of side fillRate anchored on a 10-pixel pitch, so
					// cells grow until they touch; with fParam 2 the sizes run 0, 2, ... 12,
					// ending once fillRate exceeds 10.
					for (i = 0; i < effectTemp0; i++) {
						for (j = 0; j < effectTemp0; j++) {
							canvas.drawRect(
									j * 10 ,
									i * 10,
									fillRate + j * 10,fillRate + i * 10,paint);
						}
					}

					if (fillRate <= 10) {
						fillRate += fParam;
					} else {
						fEffect_End = true;
						ret = 1;
					}
					break;

				case 8:
					paint.setColor(0xffffffff);		// page
				case 2: // mosaic(reverse)
					// Cells shrink toward 0, and the clamp keeps the counter from going negative;
					// the final call draws nothing and reports the end.
					if ( fillRate > 0) {
						for ( i = 0; i < effectTemp0; i++) {
							for ( j = 0; j < effectTemp0; j++) {
								canvas.drawRect(
										j*10,
										i*10,
										fillRate+j*10,fillRate+i*10,paint);
							}
						}
						fillRate -= fParam;
						if (fillRate < 0) {
							fillRate = 0;
						}
					} else {
						fEffect_End = true;
						ret = 1;
					}
					break;

				case 14:
					// Falls through into the vertial cases in opaque red.
					paint.setColor(0xffff0000);		// vertial
				case 4: // vertial(reverse)
				case 3: // vertial
					// Line i is drawn at row 2i from the top and mirrored from the bottom, so
					// fillRate lines cover 2 * fillRate rows on each side, leaving alternate rows
					// open.
					for ( i = 0; i < fillRate; i++) {
						canvas.drawLine(0, i*2,canvas.getWidth(),i*2,paint);
						canvas.drawLine(0, canvas.getHeight() - i*2 - 1,canvas.getWidth(),canvas.getHeight() - i*2 - 1,paint);
					}
					// Types 3 and 14 grow toward half the height; type 4 shrinks to 0.
					if (fType != 3 && fType != 14) {
						if (fillRate > 0) {
							fillRate -= fParam;
						} else {
							fEffect_End = true;
						}
					}
					else {
						if (fillRate < (canvas.getHeight() / 2)) {
							fillRate += fParam;
						} else {
							fEffect_End = true;
						}
					}
					break;
				case 5: // bar
				case 6: // bar(reverse)
					// Strip pitch, e.g. 240 / 24 = 10; each of the 24 strips is filled fillRate
					// pixels down from its top.
					n = canvas.getHeight() / 24;
					for (i = 0; i < 24; i++) {
						canvas.drawRect(0,i*n,canvas.getWidth(),i*n+fillRate,paint);
					}
					if (fType == 5) {
						if (fillRate < n) {
							fillRate += fParam;
						} else {
							fEffect_End = true;
						}
					} else {
						if (fillRate > 0) {
							fillRate -= fParam;
						} else {
							fEffect_End = true;
						}
					}
					break;

				case 10: // 槍（左から右）
					// Twelve slots at fillRate spacing; slot i begins widening once effectTemp0
					// passes i, so the fill sweeps left to right. With fillRate 15 the effect ends
					// when effectTemp0 reaches 27.
					for (i = 0; i < 12; i++) {
						n = effectTemp0 - i;
						if (n > 0) {
							n2 = OFF_X + fillRate*i;
							canvas.drawRect(n2,OFF_Y,n2+n,SCREEN_HEIGHT,paint);
						}
					}
					effectTemp0 +=  fParam;
					if ((effectTemp0 - 12) >= fillRate) {
						fEffect_End = true;
					}
					break;
				case 11: // 槍（右から左）
					// Unreached slots are fully filled; once reached, each slot is cut back from
					// its left edge by n, so the clear area spreads across the slots.
					for (i = 0; i < 12; i++) {
						n = effectTemp0 - i;
						if (n > 0) {
							n2 = OFF_X + (fillRate * i) + n;
							canvas.drawRect(n2,OFF_Y,n2 + fillRate - n,SCREEN_HEIGHT,paint);
						}
						else
						{
							n2 = OFF_X + (fillRate * i);
							canvas.drawRect(n2,OFF_Y, n2 + fillRate,SCREEN_HEIGHT,paint);
						}
					}
					effectTemp0 +=  fParam;
					if ((effectTemp0 - 12) >= fillRate) {
						fEffect_End = true;
					}
					break;
				case 12: // ZONE（中心から四角）
					// Each of the 4 corners gets a mirrored 12x12 grid of cells sized effectTemp0
					// - i by effectTemp0 - j, so cells nearer the corner grow first.
					for (i = 0; i < 12; i++) 
					{
						n = effectTemp0 - i;
						for(j = 0; j < 12; j++)
						{
							n2 = effectTemp0 - j;
							if(n > 0)
							{
								int	x,y;
								x = OFF_X+fillRate*i;
								y = OFF_Y+fillRate*j;
								canvas.drawRect(x,y,x+n,y+n2,paint);
								x = OFF_X+SCREEN_WIDTH-fillRate*i-n;
								y = OFF_Y+fillRate*j;
								canvas.drawRect(x,y,x+n,y+n2,paint);
								x = OFF_X+fillRate*i;
								y = OFF_Y+SCREEN_HEIGHT-fillRate*j-n2;
								canvas.drawRect(x,y,x+n,y+n2,paint);
								x = OFF_X+SCREEN_WIDTH-fillRate*i-n;
								y = OFF_Y+SCREEN_HEIGHT-fillRate*j-n2;
								canvas.drawRect(x,y,x+n,y+n2,paint);
							}
						}
					}
					effectTemp0 +=  fParam;
					if ((effectTemp0 - 12) >= fillRate) {
						fEffect_End = true;
					}
					break;
				case 13: // ZONE(外左から縮小,四隅から外円)
					// Builds a 12x12 grid per quadrant out from the centre; unreached cells are
					// full fillRate squares, and reached cells shrink by n toward the outside,
					// leaving an opening that grows from the centre.
					for (i = 0; i < 12; i++) 
					{
						n = effectTemp0 - i;
						for(j = 0; j < 12; j++)
						{
							n2 = effectTemp0 - j;
							if(n > 0)
							{
								int	x,y;
								x = OFF_X+SCREEN_WIDTH/2-(fillRate*(i+1));
								y = OFF_Y+SCREEN_HEIGHT/2-(fillRate*(j+1));
								canvas.drawRect(x,y,x+ fillRate-n,y+ fillRate-n2,paint);
								x = OFF_X+SCREEN_WIDTH/2+(fillRate*i)+n;
								y = OFF_Y+SCREEN_HEIGHT/2-(fillRate*(j+1));
								canvas.drawRect(x,y,x+ fillRate-n,y+ fillRate-n2,paint);
								x = OFF_X+SCREEN_WIDTH/2-(fillRate*(i+1));
								y = OFF_Y+SCREEN_HEIGHT/2+(fillRate*j)+n2;
								canvas.drawRect(x,y,x+ fillRate-n,y+ fillRate-n2,paint);
								x = OFF_X+SCREEN_WIDTH/2+(fillRate*i)+n;
								y = OFF_Y+SCREEN_HEIGHT/2+(fillRate*j)+n2;
								canvas.drawRect(x,y,x+ fillRate-n,y+ fillRate-n2,paint);
							}
							else
							{
								int	x,y;
								x = OFF_X+SCREEN_WIDTH/2-(fillRate*(i+1));
								y = OFF_Y+SCREEN_HEIGHT/2-(fillRate*(j+1));
								canvas.drawRect(x,y,x+fillRate,y+fillRate,paint);
								x = OFF_X+SCREEN_WIDTH/2+(fillRate*i);
								y = OFF_Y+SCREEN_HEIGHT/2-(fillRate*(j+1));
								canvas.drawRect(x,y,x+fillRate,y+fillRate,paint);
								x = OFF_X+SCREEN_WIDTH/2-(fillRate*(i+1));
								y = OFF_Y+SCREEN_HEIGHT/2+(fillRate*j);
								canvas.drawRect(x,y,x+fillRate,y+fillRate,paint);
								x = OFF_X+SCREEN_WIDTH/2+(fillRate*i);
								y = OFF_Y+SCREEN_HEIGHT/2+(fillRate*j);
								canvas.drawRect(x,y,x+fillRate,y+fillRate,paint);
							}
						}
					}
					effectTemp0 +=  fParam;
					if ((effectTemp0 - 12) >= fillRate) {
						fEffect_End = true;
					}
					break;
				case 15:	// fade
					// Shifting the counter into the top byte gives black with that alpha; with
					// fParam 16 the alpha runs 0, 16, ... and clamps to 255 after 16 frames.
					paint.setColor(effectTemp0 << 24);		

					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(OFF_X, OFF_Y, SCREEN_WIDTH,SCREEN_HEIGHT,paint);
					effectTemp0+= fParam;
					if(effectTemp0>255)
					{
						effectTemp0 = 255;
						fEffect_End = true;
					}
	
					break;
				}
		}
		// Only the screen, mosaic and page types return 1; the others signal completion only
		// through fEffect_End.
		return	ret;
	}

	
	/**
	 * Draws frame 0 of the whole texture at its own size, fully opaque and untinted.
	 */
	void DrImg( mTexture src, float x,float y)
	{
		scene_obj.tex = src;
		scene_obj.width = src.width;
		scene_obj.height = src.height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
	}
	/**
	 * Resets z to 0 after drawing so later helpers draw at the default depth.
	 */
	void DrImg( mTexture src, float x,float y,float z)
	{
		scene_obj.tex = src;
		scene_obj.width = src.width;
		scene_obj.height = src.height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.z = z;
		scene_obj.draw(owner.gl, x,y);
		scene_obj.z = 0;
	}
	void DrImg(mTexture src, float x,float y,float width,float height)
	{
		scene_obj.tex = src;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
	}

	
	/**
	 * Temporarily applies the angle, sets the position, then passes pos to draw; the sprite's
	 * previous angle is restored afterwards.
	 */
	void DrImg(mTexture src, float x,float y,float width,float height, int pos,float angle)
	{
		scene_obj.tex = src;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		float t=scene_obj.angle;
		scene_obj.angle=angle;
		scene_obj.setPosition(x,y);
		scene_obj.draw(owner.gl, pos);
		scene_obj.angle=t;
	}
	
	/**
	 * Leaves the given alpha on the sprite; every drawing helper here sets alpha again before it
	 * draws.
	 */
	void DrImgA( mTexture src, float x,float y,int alpha)
	{
		scene_obj.tex = src;
		scene_obj.width = scene_obj.tex.width;
		scene_obj.height = scene_obj.tex.height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = alpha;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
	}
	void DrImgA( mTexture src, float x,float y,float width,float height,int alpha)
	{
		scene_obj.tex = src;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = alpha;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
		scene_obj.alpha = 0xff;
	}

	/**
	 * changeImg sets the texture and frame size, and fid picks the frame within it.
	 */
	void DrImg(mTexture src, int fid, float x,float y,float width,float height)
	{
		scene_obj.changeImg(src, width , height);
		scene_obj.setFrame(fid);
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.draw(owner.gl, x,y);
	}

	/**
	 * The blend mode applies to this one draw and is then reset to BLEND_NORMAL.
	 */
	void DrImgBl( mTexture src, float x,float y,int blend_mode)
	{
		scene_obj.blend = blend_mode;
		DrImg(src , x,y);
		scene_obj.blend = Sprite.BLEND_NORMAL;
	}
	void DrImgBl(mTexture src ,float x,float y,int blend_mode,int alpha)
	{
		scene_obj.alpha=alpha;
		scene_obj.blend = blend_mode;
		scene_obj.tex = src;
		scene_obj.width = src.width;
		scene_obj.height = src.height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
		scene_obj.blend = Sprite.BLEND_NORMAL;
		scene_obj.alpha = 0xff;
	}
	
	/**
	 * Colour is packed ARGB, e.g. 0x80FF0000 gives alpha 0x80, red 0xff, green and blue 0.
	 */
	void DrImgBl(mTexture src , float x,float y,float width,float height, int blend_mode,int color )
	{
		scene_obj.blend = blend_mode;
		scene_obj.tex = src;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = (color >> 24) & 0xff;
		scene_obj.color[0] = (color >> 16) & 0xff;
		scene_obj.color[1] = (color >> 8) & 0xff;
		scene_obj.color[2] = color & 0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
		scene_obj.blend = Sprite.BLEND_NORMAL;
		scene_obj.alpha = 0xff;
	}
	
	/**
	 * Draws a colour rectangle with no texture set, then restores normal blend, opaque alpha and
	 * white tint.
	 */
	void Fill(float x,float y,float width,float height, int color)
	{
		scene_obj.tex = null;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = (color >> 24) & 0xff;
		scene_obj.color[0]=(color >> 16) & 0xff;
		scene_obj.color[1]=(color >> 8) & 0xff;
		scene_obj.color[2]=(color) & 0xff;
		scene_obj.setFrame(0); 
		scene_obj.draw(owner.gl, x,y);
		scene_obj.blend = Sprite.BLEND_NORMAL;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
	}
	/**
	 * Same as Fill, but draws with the given blend mode before restoring BLEND_NORMAL.
	 */
	void Fill2(float x,float y,float width,float height, int color,int mode)
	{
		scene_obj.tex = null;
		scene_obj.width = width;
		scene_obj.height = height;
		scene_obj.f_w = 1;
		scene_obj.f_h = 1;
		scene_obj.aframe = 1;
		scene_obj.alpha = (color >> 24) & 0xff;
		scene_obj.color[0] = (color >> 16) & 0xff;
		scene_obj.color[1] = (color >> 8) & 0xff;
		scene_obj.color[2] = (color) & 0xff;
		scene_obj.blend=mode;
		scene_obj.setFrame(0);
		scene_obj.draw(owner.gl, x,y);
		scene_obj.blend = Sprite.BLEND_NORMAL;
		scene_obj.alpha = 0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
	}
	
	/**
	 * Uses a fixed 128x16 frame size, and id picks the frame.
	 */
	void DrString(mTexture src,int id,float x,float y)	// font
	{
		scene_obj.changeImg(src,128, 16);
		scene_obj.setFrame(id);
		scene_obj.alpha=0xff;
		scene_obj.color[0]=0xff;
		scene_obj.color[1]=0xff;
		scene_obj.color[2]=0xff;
		scene_obj.draw(owner.gl, x,y);
	}
	
	
	/**
	 * Writes left, top, right and bottom into rec, which must hold at least 4 floats; right and
	 * bottom use the size as changeImg left it on the sprite, not the raw arguments.
	 */
	void getDrawArea(float[] rec,mTexture tex,float x,float y,float width,float height)
	{
		scene_obj.changeImg(tex, width, height);
		rec[0]=x;
		rec[1]=y;
		rec[2]=scene_obj.width+x;
		rec[3]=scene_obj.height+y;
	}		
	
}
