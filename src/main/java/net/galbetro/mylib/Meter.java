/*
 * Draws a horizontal gauge as sprites at one position: obj2 is the background at full width in
 * `color`, and obj is the bar, whose width is the value's share of rate 100. Colours are packed
 * 0xAARRGGBB ints, unpacked on each paint; the background takes its alpha from the top byte, while
 * the bar draws at alpha 255 with additive blending.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

/**********************************************************************************************
 * 説明	： メーター実装
 **********************************************************************************************/
public class Meter {
	private mTexture img;//テクスチャ画像
	
	private int width,height;//スプライトの大きさ
	public Sprite obj;//メーター本体
	public Sprite obj2;//メーター背景

	public float scale;
	public int bkcolor,bcolor;//補色
	private int rate;//レート

	public int posx,posy;//スプライトの位置
	private int color;//補色
	
	public Meter(mTexture img_org,int x,int y,int w,int h,int c) {
		this.img = img_org;
		
		width = w;
		height = h;
		rate = 100;

		posx = x;posy = y;
		color = c;
		// bcolor -1 has every bit set, so the bar unpacks to white (255, 255, 255).
		bkcolor = 0;bcolor = -1;
		scale = 1.0f;
		
		obj = new Sprite(img,w,h,1,1);
		obj2 = new Sprite(null,w,h,1,1);
	}

	public Meter(int bc,int x,int y,int w,int h,int c) {
		this.img = null;
		
		width = w;
		height = h;
		rate = 100;

		posx = x;posy = y;
		bcolor = bc;
		color = c;
		scale = 1.0f;
		
		obj = new Sprite(img,w,h,1,1);
		
		obj2 = new Sprite(null,w,h,1,1);
	}
	
	//位置の設定
	public void setPos(int x,int y) {
		posx = x;
		posy = y;
	}
	
	//サイズの設定
	public void setSize(int w,int h) {
		width = w;
		height = h;
	}
	
	//描画
	public void paint(GL10 gl,int r,int ofx,int ofy) {
		obj.scale = scale;
		obj2.scale = scale;
		
		obj2.width = width;
		obj2.height = height;
		obj2.color[0] = (color>>16)&0x0ff;
		obj2.color[1] = (color>>8)&0x0ff;
		obj2.color[2] = color&0x0ff;
		obj2.alpha	= (color>>24)&0x0ff;
		obj2.setColor(obj2.color[0],obj2.color[1],obj2.color[2],obj2.alpha);
		obj2.draw(gl,posx+ofx,posy+ofy);

		//バー
		obj.width = width*r/rate;
		obj.height = height;
		obj.color[0] = (bcolor>>16)&0x0ff;
		obj.color[1] = (bcolor>>8)&0x0ff;
		obj.color[2] = bcolor&0x0ff;
		obj.alpha	= 255;
		obj.setColor(obj.color[0],obj.color[1],obj.color[2],obj.alpha);
		obj.blend=Sprite.BLEND_ADD;

		obj.draw(gl,posx+ofx,posy+ofy);
		obj.blend=Sprite.BLEND_ADD;
		obj.draw(gl,posx+ofx,posy+ofy);
	}
}
/*-------- End of File "Meter.java" --------------------------------------------*/
