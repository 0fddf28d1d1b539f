package net.galbetro.mylib;

//３Ｄデータ
public class Model3D {
	public static final int	TEX_MAX=10;//テクスチャ最大数
	public CFigure model;//形状データ

	Vector3D pos;
	float rotX,dir,scale;

	int texNum;//使用テクスチャ数
	mTexture tex[];//使用テクスチャリスト

	//コンストラクタ
	public Model3D(CFigure fig) {
		model = fig;
		init();
	}
	
	public void end() {
	}
	
	/***************************************************************************
	 * 関数名：init
	 * 機能　：初期化
	 * 引数　：なし
	 * 返り値：なし
	 **************************************************************************/
	void init() {
		dir = 0;//方向
		rotX = 0;//上方向の角度
		scale = 1.0f;
		pos = new Vector3D(0,0,0);

		this.texNum = 0;//使用するテクスチャ数
		// Holds at most TEX_MAX textures; setTexture with tnum above 10 overflows the array.
		tex = new mTexture[TEX_MAX];//テクスチャリスト
		for(int i=0;i<TEX_MAX;i++)
				tex[i] = null;
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		setTexture
	//	
	// 機能		：
	//		アニメーション時の使用テクスチャが切り替わるときに指定
	//	
	// 引数		：
	//		mTexture		tlist[]		テクスチャリスト
	//		int				tnum		テクスチャ数
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	void setTexture(mTexture tlist[],int tnum) {
		this.texNum = tnum;
		// Only the first tnum entries are replaced; later slots keep their earlier textures.
		for(int i=0;i<tnum;i++)
			tex[i] = tlist[i];
	}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		setTexture
	//	
	// 機能		：
	//		アニメーション時の使用テクスチャが切り替わるときに指定
	//	
	// 引数		：
	//		mTexture		tlist				テクスチャ
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	void setTexture(mTexture tlist) {
		this.texNum = 1;
		this.tex[0] = tlist;
	}

	void draw(G3D g3d) {}
	void paint(G3D g3d) {}

	//--------------------------------------------------------------------------
	// 関数名	：
	//		paintLook
	//	
	// 機能		：
	//		視点に向かって貼り付けの描画
	//	
	// 引数		：
	//		G3D g3d
	//	
	// 返り値	：
	//		なし
	//--------------------------------------------------------------------------
	void paintLook(G3D g3d) {
		if(model!=null) {
			// draw is empty here, so paintLook does nothing unless a subclass overrides draw.
			draw(g3d);
		}
	}
}

/*-------- End of File "Model3D.java" ----------------------------------------------*/
