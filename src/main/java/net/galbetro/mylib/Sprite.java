/*
 * Draws one cell of a texture atlas as a single quad through OpenGL ES 1.x. The constructors split
 * the texture into an f_w by f_h grid of frames. setFrame, nextFrame and prevFrame choose a cell,
 * and setUV writes that cell's corners into the direct buffer fb_texcoord. draw then binds the
 * texture, sets colour, blending and the matrix, and issues four triangle-strip vertices. draw
 * sets no vertex pointer, so it uses whichever vertex array is current when it is called. getRect
 * gives the matching axis-aligned bounds for hit tests.
 */
package net.galbetro.mylib;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * スプライト描画クラス
 *
 */
public class Sprite {
	/** テクスチャクラス*/
	public mTexture tex;
	/** スプライトの表示位置 */
	public float x,y,z;
	/** スプライトのサイズ */
	public float width,height;
	/** スプライトのフレーム画像数 */
	public int f_w,f_h;
	/** 透明度 */
	public int alpha;
	/** フレーム */
	public int frame,aframe;
	/** スプライトの色 */
	public int[] color;
	/** スプライトの回転角 */
	public float angle;
	/** スプライトの拡大率 */
	public float scale;
	/** スプライトの合成方法 */
	public int blend;
	public static final int BLEND_NORMAL	= 0;
	public static final int BLEND_ADD		= 1;
	public static final int BLEND_MINUS		= 2;
	public static final int BLEND_X			= 3;
	/** ポリゴンの色指定 */
	private float[] vcolor;
	/**
	 * Anchor choices say which point of the sprite (x,y) names: T, C or B for top, centre or
	 * bottom, then LEFT, CENTER or RIGHT; draw and getRect both read them.
	 */
	public static final int POS_T_LEFT		= 0;
	public static final int POS_T_CENTER	= 1;
	public static final int POS_T_RIGHT		= 2;
	public static final int POS_C_LEFT		= 3;
	public static final int POS_C_CENTER	= 4;
	public static final int POS_C_RIGHT		= 5;
	public static final int POS_B_LEFT		= 6;
	public static final int POS_B_CENTER	= 7;
	public static final int POS_B_RIGHT		= 8;
	/** テクスチャＵＶ */
	private float[] texCoords;
	private FloatBuffer fb_texcoord;
	private FloatBuffer fb_color;
	/** 表示フラグ */
	public boolean visible;
	/**
	 * getRect overwrites and returns this same array on each call, so a caller that keeps a result
	 * must copy it.
	 */
	public float[] rect;
	/** 作業用 */
	public float[] temp = new float[5];

	/** コンストラクタ
	 * 
	 * @param tex2d		テクスチャインスタンス
	 * @param w			幅
	 * @param h			高さ
	 * @param frame_w	横フレーム数
	 * @param frame_h	縦フレーム数
	 */
	public Sprite(mTexture tex2d,float w,float h,int frame_w,int frame_h) {
		// The order here matters: vcolor and texCoords and their buffers must exist before
		// setColor and setFrame run, and aframe must be set before setFrame, which takes frame
		// modulo aframe; a 4 by 3 grid gives 12 frames, numbered 0 to 11.
		this.tex = tex2d;
		width = w;
		height = h;
		x = y = z = 0;
		this.f_w = frame_w;
		this.f_h = frame_h;
		color = new int[3];
		color[0] = color[1] = color[2] = 255;
		this.alpha = 255;
		blend = BLEND_NORMAL;
		frame = 0;
		aframe = frame_w*frame_h;
		angle = 0;
		scale = 1f;
		vcolor = new float[16];
		texCoords = new float[8];
		fb_texcoord = Utility.makeFloatBuffer(texCoords);
		fb_color = Utility.makeFloatBuffer(vcolor);
		setColor(color[0],color[1],color[2],alpha);
		setFrame(0);
		this.visible = true;
		rect = new float[4];
}
	
	/** コンストラクタ
	 * 
	 * @param tex2d
	 * @param w
	 * @param h
	 */
	public Sprite(mTexture tex2d,float w,float h) {
		this.tex = tex2d;
		width = w;
		height = h;
		x = y = z = 0;
		if(this.tex != null) {
			// Integer division drops partial cells, so a 256-wide texture with w = 64 gives 4
			// columns; with no texture the grid is 1 by 1.
			f_w = (int) (tex.width / w);
			f_h = (int) (tex.height / h);
		}else{
			f_w = 1;
			f_h = 1;
		}
		color = new int[3];
		color[0] = color[1] = color[2] = 255;
		this.alpha = 255;
		blend = BLEND_NORMAL;
		frame = 0;
		aframe = f_w*f_h;
		angle = 0;
		scale = 1f;
		vcolor = new float[16];
		texCoords = new float[8];
		fb_texcoord = Utility.makeFloatBuffer(texCoords);
		fb_color = Utility.makeFloatBuffer(vcolor);
		setColor(color[0],color[1],color[2],alpha);
		setFrame(0);
		this.visible = true;
		rect = new float[4];
}
	/**
	 * スプライト表示位置設定
	 * @param x	スプライトのX位置
	 * @param y スプライトのY位置
	 */
	public void setPosition(float x,float y) {
		this.x = x;
		this.y = y;
	}

	public void draw(GL10 gl) {
		draw(gl,POS_T_LEFT);
	}
	public void draw(GL10 gl,float ppx,float ppy) {
		this.x = ppx;
		this.y = ppy;
		draw(gl);
	}
	public void draw(GL10 gl,float ppx,float ppy,int pos_flg) {
		this.x = ppx;
		this.y = ppy;
		draw(gl,pos_flg);
	}
	/**
	 * スプライト描画
	 * @param gl	G3Dから得られるGL10オブジェクト
	 * @param pos_flg	基準位置
	 */
	public void draw(GL10 gl,int pos_flg) {
		if(visible) {
			if(tex != null) {
				//前回描画したテクスチャと比較
				if(G3D.prevTexID != tex.texID) {
					//テクスチャをバインド
					gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.texID);
					G3D.prevTexID = tex.texID;
				}
				//テクスチャ座標設定
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fb_texcoord);
			}else{
				// An untextured sprite turns texturing off for this one quad, and it is turned
				// back on after the draw.
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}
			float pos_x;
			float pos_y;
			//アルファ,RGB値設定
			float r = color[0]/255.0f;
			float g = color[1]/255.0f;
			float b = color[2]/255.0f;
			float a = alpha/255.0f;
			gl.glColor4f(r,g,b,a);
			//位置調整
			switch(pos_flg){
				case POS_T_LEFT:{	//左上
					pos_x = width /2;
					pos_y = height /2;
				}break;
				case POS_T_CENTER:{		//上中央
					pos_x = 0;
					pos_y = height /2;
				}break;
				case POS_T_RIGHT:{		//上右
					pos_x = -width /2;
					pos_y = height /2;
				}break;
				case POS_C_LEFT:{		//中左
					pos_x = width /2;
					pos_y = 0;
				}break;
				case POS_C_CENTER:{		//中中
					pos_x = 0;
					pos_y = 0;
				}break;
				case POS_C_RIGHT:{		//中右
					pos_x = -width /2;
					pos_y = 0;
				}break;
				case POS_B_LEFT:{		//下左
					pos_x = width /2;
					pos_y = -height /2;
				}break;
				case POS_B_CENTER:{		//下中央
					pos_x = 0;
					pos_y = -height /2;
				}break;
				case POS_B_RIGHT:{ //下右
					pos_x = -width /2;
					pos_y = -height /2;
				}break;
				default:{
					pos_x = width /2;
					pos_y = height /2;
				}break;
			}

			
			//合成方法の設定
			switch(blend) {
				case BLEND_ADD:{
					gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
				}break;
				case BLEND_X:{
					gl.glBlendFunc(GL10.GL_ZERO,GL10.GL_ONE_MINUS_SRC_COLOR);
				}break;
				// Any value without its own case, BLEND_MINUS included, gets ordinary alpha
				// blending.
				case BLEND_NORMAL:
				default:{
					gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
				}break;
			}

			//Matrix計算
			gl.glPushMatrix();
			// Translating before rotating and scaling makes angle and scale act about the quad's
			// centre; the push and pop keep this transform from leaking into later draws.
			gl.glTranslatef(x+pos_x, y+pos_y, z);
			gl.glRotatef(angle,0.0f,0.0f,1.0f);
			//0〜100の座標をwidthに置き換え
			gl.glScalef(width/100.0f*scale, height/100.0f*scale, 1.0f);
			//描画
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glPopMatrix();			
			if(tex == null){
				gl.glEnable(GL10.GL_TEXTURE_2D);
			}
		}
	}

	/**
	 * Draws a half-transparent normal pass, then an opaque additive pass at 1.2 times size, and
	 * restores blend, alpha and scale. The second pass always uses alpha 255, whatever alpha was
	 * before.
	 */
	public void drawDouble(GL10 gl,int pos_flg) {
		int blend_bk = blend;
		int alpha_bk = alpha;
		float scale_bk = scale;
		blend = BLEND_NORMAL;
		alpha = 128;
		draw(gl,pos_flg);
		alpha = 255;
		scale = 1.2f;
		blend = BLEND_ADD;
		draw(gl,pos_flg);
		blend = blend_bk;
		alpha = alpha_bk;
		scale = scale_bk;
	}

	/**
	 * テクスチャＵＶ値設定
	 */
	private void setUV() {
		// Column is frame%f_w and row is frame/f_w. With width 64, f_w 4 and frame 5, the cell is
		// column 1, row 1, so u1 = 65/256, about 0.254, and u2 = 127.5/256, about 0.498. The
		// insets of 1 and 0.5 keep sampling inside the cell, and the corner order fits a triangle
		// strip.
		float offsetX = 1f;
		float offsetY = 1f;
		float u1 = (width*(frame%f_w)+offsetX)/(width*f_w);
		float v1 = (height*(frame/f_w)+offsetY)/(height*f_h);
		float u2 = (width*((frame%f_w)+1)-0.5f)/(width*f_w);
		float v2 = (height*((frame/f_w)+1)-0.5f)/(height*f_h);
		if(u2>1.0f) u2 = 1.0f;
		if(v2>1.0f) v2 = 1.0f;
		texCoords[0] = u1; texCoords[1] = v1;
		texCoords[2] = u2; texCoords[3] = v1;
		texCoords[4] = u1; texCoords[5] = v2;
		texCoords[6] = u2; texCoords[7] = v2;
		Utility.setFloatBuffer(fb_texcoord, texCoords);
	}
	
	/**
	 * スプライトの色を設定
	 * 
	 * @param r		赤
	 * @param g		緑
	 * @param b		青
	 * @param a		不透明度
	 */
	public void setColor(int r,int g,int b,int a) {
		// Copies the same RGBA into all four vertex slots of fb_color; draw itself takes its
		// colour from color and alpha through glColor4f.
		color[0] =  r;
		color[1] =  g;
		color[2] =  b;
		alpha = a;
		vcolor[0]  = color[0]/255.0f;
		vcolor[1]  = color[1]/255.0f;
		vcolor[2]  = color[2]/255.0f;
		vcolor[3]  = alpha/255.0f;
		vcolor[4]  = color[0]/255.0f;
		vcolor[5]  = color[1]/255.0f;
		vcolor[6]  = color[2]/255.0f;
		vcolor[7]  = alpha/255.0f;
		vcolor[8]  = color[0]/255.0f;
		vcolor[9]  = color[1]/255.0f;
		vcolor[10] = color[2]/255.0f;
		vcolor[11] = alpha/255.0f;
		vcolor[12] = color[0]/255.0f;
		vcolor[13] = color[1]/255.0f;
		vcolor[14] = color[2]/255.0f;
		vcolor[15] = alpha/255.0f;
		Utility.setFloatBuffer(fb_color, vcolor);
	}

	/**
	 * フレーム設定
	 * @param f
	 */
	public void setFrame(int f) {
		// Java's % keeps the sign, so a negative f gives a negative frame here.
		frame = f%aframe;
		setUV();
	}
	
	/**
	 * 次のフレームに移動
	 */
	public void nextFrame() {
		// Steps forward one frame, wrapping from aframe back to 0.
		frame++;
		if(frame == aframe) frame = 0;
		setUV();
	}
	
	/**
	 * 前のフレームに移動
	 */
	public void prevFrame() {
		// Steps back one frame, wrapping from -1 to aframe - 1.
		frame--;
		if(frame<0) frame = aframe -1;
		setUV();
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	/**
	 * With a null img the old f_w and f_h are kept. setUV is not called, so the old coordinates
	 * stay until setFrame runs.
	 */
	public void changeImg(mTexture img,float w,float h) {
		tex = img;
		width = w;
		height = h;
		frame = 0;
		if(img != null) {
			f_w = (int) (img.width / w);
			f_h = (int) (img.height / h);
		}
		aframe = f_w*f_h;
	}

	/**
	 * Returns {left, top, right, bottom}, with y growing downward; with x = 100, width 40 and
	 * POS_C_CENTER, left is 80 and right is 120.
	 */
	public float[] getRect(int pos_flg) {
		float px,py;
	//位置調整
	switch(pos_flg){
		case POS_T_CENTER:{		//上中央
			px = -width /2;
			py = 0;
		}break;
		case POS_T_RIGHT:{		//上右
			px = -width;
			py = 0;
		}break;
		case POS_C_LEFT:{		//中左
			px = 0;
			py = -height /2;
		}break;
		case POS_C_CENTER:{
			px = -width /2;
			py = -height /2;
		}break;
		case POS_C_RIGHT:{
			px = -width;
			py = -height /2;
		}break;
		case POS_B_LEFT:{
			px = 0;
			py = -height ;
		}break;
		case POS_B_CENTER:{
			px = -width /2;
			py = -height ;
		}break;
		case POS_B_RIGHT:{
			px = -width ;
			py = -height ;
		}break;
		default:{
			px = 0 ;
			py = 0;
		}break;
	}


		rect[0] = x + px;
		rect[1] = y + py;
		rect[2] = x + px + width;
		rect[3] = y + py + height;
		return rect;
	}
	public boolean isVisible() {
		return visible;
	}
}
