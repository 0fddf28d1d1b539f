/*
 * Wraps a GL11 context with helpers that switch between 3D projection and 2D screen drawing. The
 * constructor uploads a 100-unit billboard quad (positions then normals in one vertex buffer, plus
 * a four-entry index buffer) and a 2D square vertex buffer, and end() deletes them. bind3D leaves
 * an identity projection matrix current, so setPerspective or setParallelSize should follow it,
 * and both then switch to an identity modelview. startCam and endCam bracket camera-space drawing
 * with a matrix push and pop. The static prevTexID, shared by all instances, lets setTexture skip
 * repeated binds; the constructor and each bind method reset it to -1.
 */
package net.galbetro.mylib;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class G3D {
	/**
	 * Fixed size of the lights array; the constructor sets every slot to null.
	 */
	public static final int LIGHT_MAX=8;//ライトの最大数
	public GL11 gl;//GL11オブジェクト

	/**
	 * Static, so one cached id covers all instances; -1 means no known binding, which makes the
	 * next setTexture bind as long as texture ids are never -1.
	 */
	public static int prevTexID;//前に指定したテクスチャ
	//画面サイズ(仮想)
	public float DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT;

	//現在の状態
	private float	center_x,center_y;//センターポイント
	/**
	 * Last width and height passed to setPerspective or setParallelSize; setPerspective derives
	 * the aspect ratio from them.
	 */
	private float	screen_width,screen_height;//画面サイズ(現在の設定)
	private float	near,far;//視スバル状態
	/**
	 * Null after construction; startCam reads it directly, so it must be assigned first or
	 * startCam throws NullPointerException.
	 */
	public Camera cam;//カメラ
	
	/**
	 * Half the near-plane width of the frustum, computed by setPerspective as near times tan(30°).
	 */
	private	float s_width;
	private FloatBuffer vertexBuffer;//頂点バッファ
	private FloatBuffer normalBuffer;//面法線バッファ
	public ShortBuffer indexBuffer;//頂点インデックスバッファ
	
	//ライティング関連
	public CLight lights[]=new CLight[LIGHT_MAX];//ライトのリスト

	//ビルボード
	private float bil_verBuffer[];//頂点座標(ポリゴン単位)
	private float bil_norBuffer[];//法線ベクトル
	public short bil_index[];//頂点インデックス
	/**
	 * Four homogeneous points (x, y, 0, 1), one per billboard corner in the same order as
	 * bil_verBuffer.
	 */
	public float screenPos[];//ビルボードによる移動座標

	/**
	 * Single-element arrays because glGenBuffers writes the generated ids into an array; an id of
	 * 0 tells end() that nothing was generated.
	 */
	public int vbo_bil[],ibo_bil[];
	
	//スクリーン座標
	private float squareVertices[];
	public int vbo_2d[];//バッファオブジェクトID
	private short squareIndex[];//ＶＢＯインデックス

	public int calcBuffer,drawBuffer;//３Ｄ計算用バッファ
	
	/***************************************************************************
	 * 関数名：G3D
	 * 機能　：コンストラクタ
	 * 引数　：
	 * 			GL11 g3d : GLオブジェクト
	 * 			float d_width,float d_height : 仮想スクリーンのサイズ
	 * 
	 * 返り値：なし
	 **************************************************************************/
	public G3D(GL11 g3d,float d_width,float d_height) {
		this.gl = g3d;
		
		DEFAULT_SCREEN_WIDTH = d_width;
		DEFAULT_SCREEN_HEIGHT = d_height;

		// Resetting the shared static here means constructing another G3D also forces the next
		// setTexture of every instance to rebind.
		prevTexID = -1;		
		//初期値代入
		center_x = 0.0f;//センターポイント
		center_y = 0.0f;
		screen_width = 0.0f;//画面サイズ(現在の設定)
		screen_height = 0.0f;
		near = 0.0f;//視スバル状態
		far = 0.0f;
		this.cam = null;//カメラ
		vertexBuffer=null;//頂点配列
		normalBuffer=null;//面法線配列
		indexBuffer=null;//頂点インデックス配列
		//ライト情報読み込み
		for(int i=0;i<LIGHT_MAX;i++)
			lights[i]=null;

		//ビルボード
		int i;
		// Billboard quad: the four corners of a 100 by 100 square centred on the origin in the z =
		// 0 plane, three floats each.
		bil_verBuffer = new float[12];//頂点座標
		bil_norBuffer = new float[12];//面法線
		bil_index = new short[4];//インデックス

		// Corner order is top-left, bottom-left, top-right, bottom-right; this zig-zag lets
		// indices 0 to 3 cover the square as a two-triangle strip.
		bil_verBuffer[0]=-50.0f;
		bil_verBuffer[1]=+50.0f;
		bil_verBuffer[2]=0.0f;

		bil_verBuffer[3]=-50.0f;
		bil_verBuffer[4]=-50.0f;
		bil_verBuffer[5]=0.0f;

		bil_verBuffer[6]=50.0f;
		bil_verBuffer[7]=+50.0f;
		bil_verBuffer[8]=0.0f;

		bil_verBuffer[9]=50.0f;
		bil_verBuffer[10]=-50.0f;
		bil_verBuffer[11]=0.0f;
		vertexBuffer = Utility.makeFloatBuffer(bil_verBuffer);

		screenPos = new float[16];//画面入力座標
		screenPos[0] = bil_verBuffer[0];
		screenPos[1] = bil_verBuffer[1];
		screenPos[2] = 0.0f;
		screenPos[3] = 1.0f;

		screenPos[4] = bil_verBuffer[3];
		screenPos[5] = bil_verBuffer[4];
		screenPos[6] = 0.0f;
		screenPos[7] = 1.0f;

		screenPos[8] = bil_verBuffer[6];
		screenPos[9] = bil_verBuffer[7];
		screenPos[10] = 0.0f;
		screenPos[11] = 1.0f;

		screenPos[12] = bil_verBuffer[9];
		screenPos[13] = bil_verBuffer[10];
		screenPos[14] = 0.0f;
		screenPos[15] = 1.0f;

		// Every corner gets the normal (0, 0, 1), facing +z.
		for(i=0;i<4;i++) {
			bil_norBuffer[i*3+0]=0.0f;
			bil_norBuffer[i*3+1]=0.0f;
			bil_norBuffer[i*3+2]=1.0f;
		}
		normalBuffer=Utility.makeFloatBuffer(bil_norBuffer);

		bil_index = new short[4];
		for(i=0;i<4;i++) {
			bil_index[i]=(short)(i);
		}
		indexBuffer=Utility.makeShortBuffer(bil_index);
		
		//ＶＢＯ(ビルボード用)
		vbo_bil = new int[1];//バッファオブジェクトID
		// One VBO holds positions, then normals. 12 floats at 4 bytes each are 48 bytes, so the
		// normals start at byte offset 48 and the buffer is 96 bytes. glBufferData with null only
		// reserves the space; the two glBufferSubData calls fill the two halves.
		gl.glGenBuffers(1,vbo_bil,0);//バッファオブジェクトの作成
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER,vbo_bil[0]);
		gl.glBufferData(GL11.GL_ARRAY_BUFFER,bil_verBuffer.length*4+bil_norBuffer.length*4,null,GL11.GL_STATIC_DRAW);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, bil_verBuffer.length*4, vertexBuffer);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, bil_verBuffer.length*4, bil_norBuffer.length*4, normalBuffer);

		// Unbinding matters because, while an array buffer is bound, later pointer calls take
		// their last argument as an offset into it rather than as client memory.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER,0);

		ibo_bil = new int[1];//バッファオブジェクトID
		gl.glGenBuffers(1,ibo_bil,0);//バッファオブジェクトの作成
		gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER,ibo_bil[0]);
	 	// Four shorts at 2 bytes each make an 8-byte index buffer holding 0, 1, 2, 3.
	 	gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER,bil_index.length*2,indexBuffer,GL11.GL_STATIC_DRAW);
	 	gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER,0);
	 	
	 	//スクリーン用
	 	squareVertices = new float[8];
	 	// Screen square corners (-50,-50), (50,-50), (-50,50), (50,50), two floats each, again in
	 	// zig-zag strip order.
	 	squareVertices[0]= -50.0f;
	 	squareVertices[1]= -50.0f;

	 	squareVertices[2]= +50.0f;
	 	squareVertices[3]= -50.0f;

	 	squareVertices[4]= -50.0f;
	 	squareVertices[5]= +50.0f;

	 	squareVertices[6]= +50.0f;
	 	squareVertices[7]= +50.0f;

	 	normalBuffer=Utility.makeFloatBuffer(squareVertices);

	 	vbo_2d = new int[1];
		gl.glGenBuffers(1,vbo_2d,0);//バッファオブジェクトの作成
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER,vbo_2d[0]);
	 	// 8 floats at 4 bytes each make a 32-byte buffer that both bind2D methods later point the
	 	// vertex array at.
	 	gl.glBufferData(GL11.GL_ARRAY_BUFFER,squareVertices.length*4,normalBuffer,GL11.GL_STATIC_DRAW);
	 	gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	 	
	 	squareIndex = new short[4];
		for(i=0;i<4;i++) {
			squareIndex[i]=(short)i;
		}
		
		//現在のバッファ
		calcBuffer = 0;//計算情報
		drawBuffer = 0;//描画情報
	}
	
	//--------------------------------------------------------------------------
	// 関数名	：
	//		end
	//
	// 機能		：
	//		終了
	//
	// 引数		：
	//		なし
	//
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void end() {
		if(vbo_bil[0]!=0) gl.glDeleteBuffers(1, vbo_bil, 0);
		if(ibo_bil[0]!=0) gl.glDeleteBuffers(1, ibo_bil, 0);
		if(vbo_2d[0]!=0)	gl.glDeleteBuffers(1, vbo_2d, 0);
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		setCenter
	//
	// 機能		：
	//		中心座標の設定
	//
	// 引数		：
	//		float	cx,cy			中心座標
	//
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void setCenter(float cx,float cy) {
		// Only setParallelSize reads the centre, so it must be set before that call to shift the
		// orthographic box; setPerspective ignores it.
		center_x = cx;
		center_y = cy;
	}
	
	//--------------------------------------------------------------------------
	// 関数名	：
	//		setPerspective
	//	
	// 機能		：
	//		透視投影のセット
	//	
	// 引数		：
	//		float	width,height					スクリーンのサイズ
	//		float	near,far					ニアコードとファーコード
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void setPerspective(float width,float height,float near,float far) {
		screen_width = width;
		screen_height = height;
		this.near = near;
		this.far = far;
		
		float t;
		// Aspect is width over height; a height of 0 makes it infinite and collapses the vertical
		// bounds to 0.
		float aspect = screen_width/screen_height;
		// tan(π/6) ≈ 0.577 gives a near-plane half-width of near × 0.577, a 60° horizontal field
		// of view. Example: near 1 on an 800 × 480 screen gives aspect 1.667, horizontal bounds
		// ±0.577 and vertical bounds ±0.346.
		t = (float)(Math.tan(Math.PI/6));
		s_width = near*t;
		// glFrustumf multiplies onto whatever matrix is current, so the projection matrix must
		// already be current and reset, as bind3D leaves it.
		gl.glFrustumf(-s_width,s_width,-s_width/aspect,s_width/aspect,near,far);
		// Leaves an identity modelview current so camera and model transforms start from a clean
		// matrix.
		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	//--------------------------------------------------------------------------
	// 関数名	：
	//		setParallelSize
	//
	// 機能		：
	//		平行投影のセット
	//
	// 引数		：
	//		float	width,height				スクリーンのサイズ
	//		float	near,far				ニアコードとファーコード
	//
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void setParallelSize(float width, float height, float near, float far) {
		screen_width = width;
		screen_height = height;
		this.near = near;
		this.far = far;
		
		// The box is centred on the stored centre: centre (0, 0) with width 800 and height 480
		// gives x from -400 to 400 and y from -240 to 240. Like glFrustumf, this multiplies onto
		// the current matrix.
		gl.glOrthof(center_x-screen_width/2,center_x+screen_width/2,center_y-screen_height/2,center_y+screen_height/2,near,far);
		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	//--------------------------------------------------------------------------
	// 関数名	：
	//		bind2D
	//	
	// 機能		：
	//		２Ｄ描画に切り替え
	//	
	// 引数		：
	//		float	scr_width,scr_height			スクリーンのサイズ
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void bind2D(float scr_width,float scr_height) {
		// Invalidates the texture cache so the first setTexture in 2D mode always binds.
		prevTexID = -1;
		
		//３Ｄオブジェクトを見なくする
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		//射影変換
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is scr_height, so y grows downward from a top-left origin, as screen
		// coordinates do.
		gl.glOrthof(0,scr_width,scr_height,0,0.5f,-0.5f);
		
		//描画変換
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// The vertex pointer is set while vbo_2d is bound, so offset 0 refers into that buffer,
		// and GL keeps that buffer attached to the vertex array after the unbind.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo_2d[0]);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		bind2D
	//	
	// 機能		：
	//		２Ｄ描画に切り替え
	//	
	// 引数		：
	//		float	sx,sy,ex,ey				スクリーン範囲指定(開始座標と終了座標)
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void bind2D(float sx,float ex,float ey,float sy) {
		prevTexID = -1;
		
		//３Ｄオブジェクトを見なくする
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		//射影変換
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Arguments map to glOrthof as left sx, right ex, bottom ey, top sy; with sy below ey, y
		// grows downward, so bind2D(0, 800, 480, 0) matches bind2D(800, 480).
		gl.glOrthof(sx,ex,ey,sy,0.5f,-0.5f);
		
		//描画変換
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);		
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo_2d[0]);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
	}
		
	//--------------------------------------------------------------------------
	// 関数名	：
	//		bind3D
	//	
	// 機能		：
	//		３Ｄ描画に切り替え
	//	
	// 引数		：
	//		なし
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void bind3D() {
		prevTexID = -1;
		
		//射影変換
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Leaves the projection matrix current and reset, ready for setPerspective or
		// setParallelSize. Only depth testing is turned back on; culling and blending keep
		// whatever bind2D set.
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}
	
	//--------------------------------------------------------------------------
	// 関数名：
	//		startCam
	//	
	// 機能　：
	//		カメラセット
	//	
	// 引数　：
	//		なし
	//
	// 返り値：
	//		なし
	//--------------------------------------------------------------------------
	public void startCam() {
		// Saves the modelview so that the pop in endCam removes the camera transform.
		gl.glPushMatrix();
		//カメラ方向
		gl.glRotatef(1.0f*cam.dir_angle,0.0f,1.0f,0.0f);
		//カメラ角度
		gl.glRotatef(1.0f*cam.cam_angle,1.0f,0.0f,0.0f);
		// Each call post-multiplies, so vertices are first translated by the negated camera
		// position, then rotated about x by cam_angle, then about y by dir_angle.
		gl.glTranslatef(-cam.pos.x,-cam.pos.y,-cam.pos.z);

		// The zero-angle rotations come after the translation in call order, so they act on world
		// points first: about z, then x, then y, around the world origin.
		if(cam.fZeroAngle) {
			gl.glRotatef(cam.zero_angle_y,0.0f,1.0f,0.0f);
			gl.glRotatef(cam.zero_angle_x,1.0f,0.0f,0.0f);
			gl.glRotatef(cam.zero_angle_z,0.0f,0.0f,1.0f);
		}
		gl.glDisable(GL10.GL_LIGHTING);
	}

	//--------------------------------------------------------------------------
	// 関数名：
	//		endCam
	//	
	// 機能　：
	//		カメラ設定を解除
	//	
	// 引数　：
	//		なし
	//
	// 返り値：
	//		なし
	//--------------------------------------------------------------------------
	public void endCam() {
		// Depth testing is switched off here, so a following 3D pass needs bind3D to turn it back
		// on.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		
		// Must pair with the push in startCam, or the modelview stack over- or underflows.
		gl.glPopMatrix();
	}

	//--------------------------------------------------------------------------
	// 関数名：
	//		startBil
	//	
	// 機能　：
	//		ビルボードフラグのセット
	//	
	// 引数　：
	//		なし
	//
	// 返り値：
	//		なし
	//--------------------------------------------------------------------------
	public void startBil() {

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo_bil[0]);
	 	// Positions come from offset 0 of the billboard VBO, three floats per vertex.
	 	gl.glVertexPointer(3, GL10.GL_FLOAT,0,0);
	 	gl.glNormalPointer(GL10.GL_FLOAT,12, normalBuffer);
	 	gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		// White colour and white specular and diffuse material, so texture colours show unchanged.
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_SPECULAR,new float[]{1.0f,1.0f,1.0f,1.0f},0);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,new float[]{1.0f,1.0f,1.0f,1.0f},0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending: result = source × alpha + destination × (1 − alpha).
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	//--------------------------------------------------------------------------
	// 関数名：
	//		endBil
	//	
	// 機能　：
	//		ビルボードフラグのセット
	//	
	// 引数　：
	//		なし
	//
	// 返り値：
	//		なし
	//--------------------------------------------------------------------------
	public void endBil() {
		// Turns off the texturing, blending and client arrays that startBil and the bind2D methods
		// switch on.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		setTexture
	//	
	// 機能		：
	//		テクスチャのアクティェビット
	//	
	// 引数		：
	//		mTexture tex				使用するテクスチャ
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	public void setTexture(mTexture tex) {
		// Binds only when the id differs from the last one bound through this class, so drawing 50
		// sprites with one texture binds once. A bind made elsewhere is not seen by the cache, and
		// a null tex throws.
		if(prevTexID != tex.texID) {
			prevTexID = tex.texID;
			gl.glBindTexture(GL10.GL_TEXTURE_2D,tex.texID);
		}
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		loadFigure
	//	
	// 機能		：
	//		３Ｄデータ読み込み
	//	
	// 引数		：
	//		String path,type				ファイル名,形式
	//	
	// 返り値	：
	//		CFigure							３Ｄオブジェクト
	//--------------------------------------------------------------------------
	static CFigure loadFigure(GL10 gl,String path,String type) {
		CFigure obj = new CFigure(gl);
		
		return obj;
	}
}

/*-------- End of File "G3D.java" --------------------------------------------*/
