/*
 * Draws one textured quad in a 3D scene through OpenGL ES 1.x fixed-function calls, turned to the
 * camera's yaw or to its own direction. The texture is treated as a grid of wcount by hcount
 * cells. setTexture, setFrame and nextFrame pick a cell and write its corners into uvBuffer;
 * setTexture and setFrame also keep a base copy in src_uv, which paint uses for UV scrolling and
 * tiling and which the stop methods restore. paint sets blending, culling and the model transform,
 * draws, and can project corners into viewRect; calcState builds the same transform into one of
 * two mMatrix buffers without touching GL.
 */
package net.galbetro.mylib;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

//3D描画の表示物（ビルボードタイプ）
//
//テクスチャパターン / 形[四角]
//頂点0,1
//2,3
public class Billboard
{
	// 表示座標
	public float x, y, z;


	/**
	 * Yaw in degrees about Y, used only when fLook is false; dir_x is a pitch in degrees about X,
	 * applied after the yaw.
	 */
	public float dir, dir_x;	// 表示方向


	public float r, g, b;		// 色
	public float alpha;			// 透明度

	public float scale;			// 表示倍率


	public float width;			// の幅
	public float height;		// の高さ


	// ビルボードの位置付け
	public int posType;


	/**
	 * When true, paint and calcState take the yaw from the camera's dir_angle instead of dir, so
	 * the quad turns with the camera.
	 */
	public boolean fLook;		// 画像の裏表面をカメラに附随


	//表示のテクスチャの画像（パターン）
	public int frame;

	public mTexture tex;

	// z軸に基づく回転
	public boolean fZRotate;		// 有効フラグ
	public boolean fPrevZ;		// true:YX軸回転の前にZ回転, false:YX軸回転の後にZ回転

	/**
	 * Roll in degrees about Z, applied only while fZRotate is true; fPrevZ decides whether it goes
	 * before or after the yaw and pitch.
	 */
	public float zAngle;

	/**
	 * True disables face culling in paint so the back of the quad is drawn too; false enables
	 * culling.
	 */
	public boolean fBothFace;

	/**
	 * 1 is additive, 2 keeps the current blend function, 3 multiplies, and 0 or any other value
	 * gives normal alpha blending.
	 */
	public int blend;				// ブレンド方法

	public boolean visible;			// 展示有効/無効

	public boolean fGetScreenRect;	// trueなら表示で画面の比率を獲得

	/**
	 * fGetScreenRect must also be true, or paint neither draws nor measures anything.
	 */
	public boolean fGetRectOnly;	// trueなら描画せず画面上の範囲だけ獲得

	// テクスチャの分割数
	public int wcount;
	public int hcount;
	/**
	 * Number of cells, wcount times hcount; setFrame falls back to 0 at or above it and nextFrame
	 * wraps to 0 on reaching it.
	 */
	public int aframe;


	private boolean fUVAnim;		// true:UV値のアニメーション
	/**
	 * Scroll steps so far; paint adds uanim*uframe and vanim*vframe to the base UVs and resets
	 * each count once its shift passes one cell.
	 */
	private int uframe, vframe;
	private float uanim, vanim;

	public boolean fRepeat;			// true:テクスチャのリピート
	/**
	 * While fRepeat is set, ru becomes the U of vertices 2 and 3 and rv the V of vertices 1 and 3.
	 */
	public float ru, rv;			//繰り返し回数

	/**
	 * Corners of the cell set by setTexture or setFrame; UV scrolling and the repeat restore read
	 * from it, and stopUVAnim and stopRepeat copy it back into uvBuffer.
	 */
	private float[] src_uv;		// 元のUV値
	/**
	 * Four (u,v) pairs in strip order, vertex i at [i*2] and [i*2+1]: 0 at (u0,v0), 1 at (u0,v1),
	 * 2 at (u1,v0), 3 at (u1,v1).
	 */
	public float[] uvBuffer;	// UV値
	
   	/**
   	 * Filled by paint through glGetFloatv only when fGetScreenRect is true, in column-major order,
   	 * so element 4*k+j is row j of column k; getViewPosition reuses the last values.
   	 */
   	public float[] mvm;		// modelview value
   	public float[] prm;		// projection value
   	private FloatBuffer fb_mvm, fb_prm;

   	 	
    private float[] ftemp0, ftemp1;
	
  	/**
  	 * Projected corners from paint, x then y for each of the four g3d.screenPos points, in pixels
  	 * of G3D's default screen size.
  	 */
  	public float[] viewRect;	// 画面上の四角の座標

	private FloatBuffer fb_uv;

    /**
     * Two transforms built by calcState and picked by its buf argument, so buf must be 0 or 1.
     */
    mMatrix[] matrix;


	public Billboard(float sx, float sy, float sz, float w, float h, int type)
	{
		x = sx;
		y = sy;
		z = sz;

		dir = 0.0f;
		dir_x = 0.0f;

		r = g = b = 1.0f;
		alpha = 1.0f;

		scale     = 1.0f;

		width  = w;
		height = h;

		posType = type;

		fLook = true;

		frame = 0;
		tex = null;

		fZRotate  = false;
		fPrevZ	= true;

		zAngle    = 0.0f;

		fBothFace	= true;

		blend   = 0;

		visible = true;

		fGetScreenRect = false;
		fGetRectOnly	= false;

		fUVAnim = false;
		fRepeat = false;
		
		src_uv = new float[4*2];
		uvBuffer = new float[4*2];

      	mvm = new float[16];
	 	prm = new float[16];
	 	fb_mvm = Utility.makeFloatBuffer(mvm);
	 	fb_prm = Utility.makeFloatBuffer(prm);

		viewRect = new float[4*2];

		// fb_uv is the buffer handed to glTexCoordPointer; paint refreshes it from uvBuffer with
		// setFloatBuffer before each draw.
		fb_uv	= Utility.makeFloatBuffer(uvBuffer);
		
      	ftemp0 = new float[4];
       	ftemp1 = new float[4];

	    matrix = new mMatrix[2];
	    matrix[0] = new mMatrix();
	    matrix[1] = new mMatrix();
	}

	public void end()
	{
	}

	// テクスチャの設定
	// cw, ch: 横と縦の分割数
	public void setTexture(mTexture t, int cw, int ch)
	{
		tex = t;
		frame = 0;
		wcount = cw;
		hcount = ch;
		// cw must be nonzero, since frame%wcount is integer arithmetic and throws
		// ArithmeticException on 0.
		aframe = wcount * hcount;
		frame = 0;
		
		if (tex != null)
		{
			// calcTexPos fills uvBuffer and the lines below repeat the formulas into src_uv, both
			// for cell 0; with cw 4 and ch 2, u runs 0 to 0.25 and v 0 to 0.5.
			calcTexPos();

			src_uv[0] = (float)(frame%wcount)*(1.0f/(float)wcount);
			src_uv[1] = (float)(frame/wcount)*(1.0f/(float)hcount);
			
			src_uv[2] = (float)(frame%wcount)*(1.0f/(float)wcount);
			src_uv[3] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
			
			src_uv[4] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
			src_uv[5] = (float)(frame/wcount)*(1.0f/(float)hcount);
			
			src_uv[6] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
			src_uv[7] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
		}
	}


	public void setFrame(int f)
	{
		// Values at or above aframe fall back to cell 0 rather than wrapping; negative values are
		// not checked.
		if (f >= aframe)
		{
			frame = 0;
		}
		else
		{
			frame = f;
		}
		
		calcTexPos();

		// Column is frame%wcount and row frame/wcount: with wcount 4 and hcount 2, frame 5 is
		// column 1, row 1, so u runs 0.25 to 0.5 and v 0.5 to 1.0.
		src_uv[0] = (float)(frame%wcount)*(1.0f/(float)wcount);
		src_uv[1] = (float)(frame/wcount)*(1.0f/(float)hcount);
		
		src_uv[2] = (float)(frame%wcount)*(1.0f/(float)wcount);
		src_uv[3] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
		
		src_uv[4] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
		src_uv[5] = (float)(frame/wcount)*(1.0f/(float)hcount);
		
		src_uv[6] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
		src_uv[7] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
	}

	// 画像フレーム進める
	public void nextFrame()
	{
		// Only uvBuffer is updated, so src_uv keeps the cell from the last setTexture or setFrame,
		// and scrolling, the repeat restore and the stop methods work from that cell.
		frame++;
		
		if (frame == aframe)
		{
			frame = 0;
		}

		//テクスチャの座標点の更新
		calcTexPos();
	}

	// UVのアニメーションを開始する
	public void startUVAnim(float paramu, float paramv)
	{
		// Each later paint shifts the UVs by paramu and paramv per call until the shift passes the
		// cell size, then restarts; tiling takes precedence if both are on.
		fUVAnim = true;

		uanim = paramu;
		vanim = paramv;

		uframe = 0;
		vframe = 0;
	}

	// UVのアニメーションを停止する
	public void stopUVAnim()
	{
		fUVAnim = false;

		for (int i=0 ; i<4*2 ; i++)
		{
			uvBuffer[i] = src_uv[i];
		}
	}

	// リピート表示を開始する
	public void startRepeat(float u, float v)
	{
		fRepeat = true;
		ru = u;
		rv = v;
	}


	// リピート表示を停止する
	public void stopRepeat()
	{
		fRepeat = false;

		for (int i=0 ; i<4*2 ; i++)
		{
			uvBuffer[i] = src_uv[i];
		}
	}	

    // 現在の情報で描画する(*****通常の表示用*****)
    public void paint(G3D g3d, boolean prevCalc)
    {
    	float ang;
      	
		// While visible is false nothing happens, not even GL state changes.
		if (visible == true)
		{
			if (fLook == true)
			{
				// カメラを見る
				ang = g3d.cam.dir_angle;
				// Only one 360 is taken off, so 370 becomes 10 but 730 becomes 370; negative
				// angles are left as they are.
				if (ang >= 360.0f) ang -= 360.0f;
			}
			else
			{
				// 設定する方向を見る
				ang = dir;
			}


			if (fBothFace == true)
			{
				g3d.gl.glDisable(GL10.GL_CULL_FACE);
			}
			else
			{
				g3d.gl.glEnable(GL10.GL_CULL_FACE);
			}
	
			// テクスチャの設定およびUV値の設置
			if (tex != null)
			{
				// G3D.prevTexID is static and shared by every billboard, so consecutive draws with
				// the same texture skip glBindTexture.
				if (G3D.prevTexID != tex.texID)
				{
					G3D.prevTexID = tex.texID;
					g3d.gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.texID);
				}

				// Vertex 0 keeps its UV while the far corners get ru and rv, so for frame 0 the
				// quad spans 0 to ru and 0 to rv; how that tiles depends on the texture's wrap
				// mode, which this class does not set.
				if (fRepeat == true)
				{
					uvBuffer[1*2+1] = rv;
					uvBuffer[3*2+1] = rv;
					uvBuffer[2*2  ] = ru;
					uvBuffer[3*2  ] = ru;
				}
				else if (fUVAnim == true)
				{
					// Each pass rebuilds from src_uv plus the accumulated shift, so offsets never
					// pile up in uvBuffer.
					for (int i=0 ; i<4 ; i++)
					{
						uvBuffer[i*2  ] = src_uv[i*2  ] + uanim * uframe;
					}
					for (int i=0 ; i<4 ; i++)
					{
						uvBuffer[i*2+1] = src_uv[i*2+1] + vanim * vframe;
					}


					uframe++;
					vframe++;
					// The limit is the cell width src_uv[4]-src_uv[0]; with width 0.25 and uanim
					// 0.1, the third call computes a 0.2 shift, then uframe becomes 3 and 0.3 >
					// 0.25, so that call uploads the unshifted U values and counting restarts at
					// 0.
					if (uanim * uframe > src_uv[2*2  ] - src_uv[0*2  ])
					{
						for (int i=0 ; i<4 ; i++)
						{
							uvBuffer[i*2  ] = src_uv[i*2  ];
						}
						uframe = 0;
					}
					// Same rule in V, measured against the cell height src_uv[3]-src_uv[1].
					if (vanim * vframe > src_uv[1*2+1] - src_uv[0*2+1])
					{
						for (int i=0 ; i<4 ; i++)
						{
							uvBuffer[i*2+1] = src_uv[i*2+1];
						}
						vframe = 0;
					}
				}

				Utility.setFloatBuffer(fb_uv, uvBuffer);
				g3d.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				g3d.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fb_uv);
			}

			g3d.gl.glEnable(GL10.GL_BLEND);
			switch(blend)
			{
			//-------------------------------------------
			case 1:	// 加算
				g3d.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				break;
			//-------------------------------------------
			case 2:	// 現在のブレンド設定のまま
				break;
			//-------------------------------------------
			case 3:	// 乗算
				// 0 is GL_ZERO, so the result is destination times source colour and source alpha
				// has no effect.
				g3d.gl.glBlendFunc(0, GL10.GL_SRC_COLOR);
				break;
			//-------------------------------------------
			default:
				g3d.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;
			//-------------------------------------------
			}

			// The push and pop keep the translate, rotations and scale local to this quad.
			g3d.gl.glPushMatrix();
				g3d.gl.glTranslatef(x, y, z);

				//Zの回転角度[前面に]
				if (fPrevZ == true)
				{
					// With fPrevZ true the roll comes right after the translation, turning the
					// already yawed and pitched quad about the world Z axis at its position; with
					// false it comes after them and spins the quad in its own plane.
					if (fZRotate == true)
					{
						g3d.gl.glRotatef(zAngle, 0.0f, 0.0f, 1.0f);
					}				
				}

				//YX軸回転
				g3d.gl.glRotatef(ang, 0.0f, 1.0f, 0.0f);
				g3d.gl.glRotatef(dir_x, 1.0f, 0.0f, 0.0f);
				
				//Zの回転角度[後ろ向き、追加]
				if (fPrevZ == false)
				{
					if (fZRotate == true)
					{
						g3d.gl.glRotatef(zAngle, 0.0f, 0.0f, 1.0f);
					}				
				}
				
				//サイズ+スケーリング
				g3d.gl.glScalef(scale*width/100.0f, scale*height/100.0f, scale);

				//色の設定
				g3d.gl.glColor4f(r, g, b, alpha);

				if (fGetRectOnly == false)
				{
					// Draws four vertices as a strip from whatever vertex array the caller has
					// enabled, since none is set in this method.
					g3d.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				}

				if (fGetScreenRect == true)
				{
					g3d.gl.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, mvm, 0);
					g3d.gl.glGetFloatv(GL11.GL_PROJECTION_MATRIX, prm, 0);

					// Each four-float g3d.screenPos corner goes through modelview then projection;
					// its x and y over the third component map from -1..1 to pixels with Y
					// flipped, so ratio 0 lands at the centre and an X ratio of 1 at the right
					// edge.
					for (int i=0 ; i<4 ; i++)
					{
				      	ftemp0[0] = (g3d.screenPos[i*4+0]*mvm[4*0] + g3d.screenPos[i*4+1]*mvm[4*1] + g3d.screenPos[i*4+2]*mvm[4*2] + g3d.screenPos[i*4+3]*mvm[4*3]);
				      	ftemp0[1] = (g3d.screenPos[i*4+0]*mvm[4*0+1] + g3d.screenPos[i*4+1]*mvm[4*1+1] + g3d.screenPos[i*4+2]*mvm[4*2+1] + g3d.screenPos[i*4+3]*mvm[4*3+1]);
				      	ftemp0[2] = (g3d.screenPos[i*4+0]*mvm[4*0+2] + g3d.screenPos[i*4+1]*mvm[4*1+2] + g3d.screenPos[i*4+2]*mvm[4*2+2] + g3d.screenPos[i*4+3]*mvm[4*3+2]);
				      	ftemp0[3] = (g3d.screenPos[i*4+0]*mvm[4*0+3] + g3d.screenPos[i*4+1]*mvm[4*1+3] + g3d.screenPos[i*4+2]*mvm[4*2+3] + g3d.screenPos[i*4+3]*mvm[4*3+3]);
	
				      	ftemp1[0] = (ftemp0[0]*prm[4*0] + ftemp0[1]*prm[4*1] + ftemp0[2]*prm[4*2] + ftemp0[3]*prm[4*3]);
				      	ftemp1[1] = (ftemp0[0]*prm[4*0+1] + ftemp0[1]*prm[4*1+1] + ftemp0[2]*prm[4*2+1] + ftemp0[3]*prm[4*3+1]);
				      	ftemp1[2] = (ftemp0[0]*prm[4*0+2] + ftemp0[1]*prm[4*1+2] + ftemp0[2]*prm[4*2+2] + ftemp0[3]*prm[4*3+2]);
				      	ftemp1[3] = (ftemp0[0]*prm[4*0+3] + ftemp0[1]*prm[4*1+3] + ftemp0[2]*prm[4*2+3] + ftemp0[3]*prm[4*3+3]);
	
						viewRect[i*2+0] = (ftemp1[0]/ftemp1[2] + 1.0f) * (g3d.DEFAULT_SCREEN_WIDTH  / 2.0f);
						viewRect[i*2+1] = (1.0f - ftemp1[1]/ftemp1[2]) * (g3d.DEFAULT_SCREEN_HEIGHT / 2.0f);
					}
				}
	
			g3d.gl.glPopMatrix();


			if (tex != null)
			{
				if (fRepeat == true)
				{
					// Restores the four tiling entries from src_uv so uvBuffer holds the base cell
					// between draws.
					uvBuffer[1*2+1] = src_uv[1*2+1];
					uvBuffer[3*2+1] = src_uv[3*2+1];
					uvBuffer[2*2  ] = src_uv[2*2  ];
					uvBuffer[3*2  ] = src_uv[3*2  ];
				}

				g3d.gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			}
			
			g3d.gl.glDisable(GL10.GL_BLEND);
		}
    }
    
    // 座標の設定
    public void setPosition(float x, float y, float z)
    {
    	this.x = x;
    	this.y = y;
    	this.z = z;
    }


    // 3Dの世界の画面上の座標の獲得
    // v: 変換する世界の座標（結果のx,yを書き込む）
    public void getViewPosition(G3D g3d, float[] v)
	{
      	// Uses mvm and prm from the last paint with fGetScreenRect set, plus the ftemp scratch
      	// arrays shared with paint. v needs four elements with v[3] as w, 1 for a point; only v[0]
      	// and v[1] are overwritten, in the same pixels as viewRect.
      	ftemp0[0] = (v[0]*mvm[4*0] + v[1]*mvm[4*1] + v[2]*mvm[4*2] + v[3]*mvm[4*3]);
      	ftemp0[1] = (v[0]*mvm[4*0+1] + v[1]*mvm[4*1+1] + v[2]*mvm[4*2+1] + v[3]*mvm[4*3+1]);
      	ftemp0[2] = (v[0]*mvm[4*0+2] + v[1]*mvm[4*1+2] + v[2]*mvm[4*2+2] + v[3]*mvm[4*3+2]);
      	ftemp0[3] = (v[0]*mvm[4*0+3] + v[1]*mvm[4*1+3] + v[2]*mvm[4*2+3] + v[3]*mvm[4*3+3]);

      	ftemp1[0] = (ftemp0[0]*prm[4*0] + ftemp0[1]*prm[4*1] + ftemp0[2]*prm[4*2] + ftemp0[3]*prm[4*3]);
      	ftemp1[1] = (ftemp0[0]*prm[4*0+1] + ftemp0[1]*prm[4*1+1] + ftemp0[2]*prm[4*2+1] + ftemp0[3]*prm[4*3+1]);
      	ftemp1[2] = (ftemp0[0]*prm[4*0+2] + ftemp0[1]*prm[4*1+2] + ftemp0[2]*prm[4*2+2] + ftemp0[3]*prm[4*3+2]);
      	ftemp1[3] = (ftemp0[0]*prm[4*0+3] + ftemp0[1]*prm[4*1+3] + ftemp0[2]*prm[4*2+3] + ftemp0[3]*prm[4*3+3]);

		v[0] = (ftemp1[0]/ftemp1[2] + 1.0f) * (g3d.DEFAULT_SCREEN_WIDTH  / 2.0f);
		v[1] = (1.0f - ftemp1[1]/ftemp1[2]) * (g3d.DEFAULT_SCREEN_HEIGHT / 2.0f);
	}

    // イメージの交換
    public void changeImg(mTexture img, float w, float h)
    {
		tex = img;

		width  = w;
		height = h;

		frame = 0;

		if (img != null)
		{
			// Cell counts are image size over display size: a 256 by 128 image with w and h of 64
			// gives 4 by 2, eight frames. A w wider than the image gives 0 columns, after which
			// setFrame throws on the modulo. With a null image the old counts stay; UVs are not
			// recomputed here.
			wcount = (int)((float)img.width  / w);
			hcount = (int)((float)img.height / h);
		}

		aframe = wcount * hcount;
    }
    // 色の設定
    public void setColor(float cr, float cg, float cb, float ca)
    {
    	r = cr;
    	g = cg;
    	b = cb;
    	alpha = ca;
    }


	// テクスチャの座標点の更新
	private void calcTexPos()
	{
		// Without a texture uvBuffer is left unchanged.
		if (tex != null)
		{
			uvBuffer[0*2  ] = (float)(frame%wcount)*(1.0f/(float)wcount);
			uvBuffer[0*2+1] = (float)(frame/wcount)*(1.0f/(float)hcount);
			
			uvBuffer[1*2  ] = (float)(frame%wcount)*(1.0f/(float)wcount);
			uvBuffer[1*2+1] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
			
			uvBuffer[2*2  ] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
			uvBuffer[2*2+1] = (float)(frame/wcount)*(1.0f/(float)hcount);
			
			uvBuffer[3*2  ] = (float)(frame%wcount+1)*(1.0f/(float)wcount);
			uvBuffer[3*2+1] = (float)(frame/wcount+1)*(1.0f/(float)hcount);
		}
	}
	

  	/**
  	 * Builds into matrix[buf] the call chain paint gives GL: translate, optional roll, yaw, pitch,
  	 * optional roll, scale, with angles passed through Utility.getRad where paint hands degrees to
  	 * glRotatef. When visible is false the matrix keeps its previous contents.
  	 */
  	public void calcState(G3D g3d, int buf)
	{
    	float ang;
      	
		if (visible == true)
		{
			if (fLook == true)
			{
				// カメラを見る
				ang = g3d.cam.dir_angle;
				if (ang >= 360.0f) ang -= 360.0f;
			}
			else
			{
				// 設定する方向を見る
				ang = dir;
			}


			matrix[buf].setIdentity();
				//　E)移動
				matrix[buf].translate(x, y, z);
				
				// D)Zの回転
				if (fPrevZ == true)
				{
					if (fZRotate == true)
					{
						matrix[buf].rotate(0.0f, 0.0f, Utility.getRad(zAngle));
					}				
				}
				
				// C)YX軸の回転
				matrix[buf].rotate(0.0f, Utility.getRad(ang), 0.0f);
				matrix[buf].rotate(Utility.getRad(dir_x), 0.0f, 0.0f);
				
				// B)Zの回転（逆方向）
				if (fPrevZ == false)
				{
					if (fZRotate == true)
					{
						matrix[buf].rotate(0.0f, 0.0f, Utility.getRad(zAngle));
					}				
				}
				
				// A)スケーリング
				matrix[buf].scale(scale*width/100.0f, scale*height/100.0f, scale);
		}
    }
}
