/*
 * Runs a fixed pool of particles held as parallel Sprite and Billboard arrays that share an index.
 * run emits one particle every span frames into a ring slot and advances each visible one through
 * exec, which moves, fades and finally hides it. draw maps sprite screen coordinates onto the
 * billboards and paints each billboard. setLife or setParam must give a nonzero span before run is
 * called while started, since run takes frame modulo span.
 */
package net.galbetro.mylib;

import android.util.FloatMath;

public class mParticle {
	int p_num, now_p;						// 包含パーティクル総数
	Sprite obj[];							// パーティクル
	Billboard bils[];
	int life;								// 寿命
	int frame;								// パーティクルを流すタイミング
	int span;								// 流す間隔
	float pos_x, pos_y;						// 位置
	int color[] = new int[3];
	float acc;								// 加速
	float angle;							// 加速方向
	boolean fRun;							// 実行フラグ
	mTexture imgObj;

	public mParticle( G3D g3d, mTexture img, float w, float h, int f_w, int f_h, int num ) {
		p_num = num;
		now_p = 0;
		frame = 0;
		obj = new Sprite[num];
		bils = new Billboard[num];
		imgObj = img;
		color[0] = 0xff; color[1] = 0xff; color[2] = 0xff;	

		for(int i=0;i<num;i++) {
			obj[i] = new Sprite( img, w, h, f_w, f_h );
			obj[i].visible = false;
			bils[i] = new Billboard( 0.0f, 0.0f, 0.0f, w, h, 0 );
			bils[i].setTexture( img, f_w, f_h );
			bils[i].visible = false;
			bils[i].dir_x = 20.0f;
		}
	}

	public void setPosition( float x, float y ) {
		pos_x = x;
		pos_y = y;
	}

	public void setLife( int l, int s ) {
		life = l;
		span = s;
	}

	public void setAcc( float acceleration, float ang ) {
		acc = acceleration;
		angle = ang;
	}

	public void setParam( float x, float y, int l, int s, float a, float ang ) {
		setPosition( x, y );
		setLife( l, s );
		setAcc( a, ang );
	}

	public void start( boolean fReset ) {
		if( fReset ) {
			frame = 0;
			for( int i = 0; i < p_num; i++ ) {
				obj[i].visible = false;
				bils[i].visible = false;
			}
		}
		fRun = true;
	}

	public void setColor( int r, int g, int b ) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
	}

	public void run() {
		/* パーティクルを流す */
		int rnd = Utility.getRand()%5;
		if(fRun) {
			if(frame%span==0) {
				obj[now_p].visible = true;
				// The x start is pos_x-2 plus rnd, the getRand() value modulo 5, and temp[0] is
				// the particle's age in frames.
				obj[now_p].setPosition( pos_x-2+rnd, pos_y-4);
				obj[now_p].temp[0] = 0.0f;
				obj[now_p].alpha = 0xff;
				obj[now_p].color[0] = color[0];
				obj[now_p].color[1] = color[1];
				obj[now_p].color[2] = color[2];
				bils[now_p].visible = true;
				bils[now_p].setPosition( pos_x-2+rnd, pos_y-4, 1.0f );
				bils[now_p].alpha = 1.0f;
				bils[now_p].r = color[0]/255.0f;
				bils[now_p].g = color[1]/255.0f;
				bils[now_p].b = color[2]/255.0f;
				// When the ring wraps, the oldest slot is reused even if it is still visible.
				if(++now_p==p_num) now_p = 0;
			}
			/* パーティクルを進める */
			for(int i=0;i<p_num;i++) {
				if(obj[i].visible) exec( obj[i], bils[i] );
			}
			if(++frame==life*2) frame = 0;
		}
	}

	public void stop() {
		fRun = false;
	}

	public void exec( Sprite obj, Billboard bil ) {
		float rad = Utility.getRad( angle );
		// Each step moves by acc times the age along angle, so speed grows linearly with age.
		obj.setPosition( obj.x+FloatMath.cos(rad)*acc*obj.temp[0], obj.y+FloatMath.sin(rad)*acc*obj.temp[0] );
		bil.setPosition( obj.x+FloatMath.cos(rad)*acc*obj.temp[0], obj.y+FloatMath.sin(rad)*acc*obj.temp[0],1.0f );
		// Example with alpha 255 and a life of 4 or more: ages life-3 to life-1 fade the sprite to
		// 192, 129 and 66 and the billboard to 0.25. Reaching age life then hides both.
		if(obj.temp[0]>(life-4)) {
			obj.alpha -= 63; 
			bil.alpha -= 0.25f;
		}
		if(obj.alpha<0) {
			obj.alpha = 0;
			bil.alpha = 0.0f;
		}
		if(++obj.temp[0]==life) {
			obj.visible = false;
			bil.visible = false;
		}
	}	
	
	public void draw( G3D g3d, float ofx, float ofy, int pflg, int flg ) {
		for(int i=0;i<p_num;i++) {
			obj[i].blend = flg;
			obj[i].temp[1] = obj[i].x;
			obj[i].temp[2] = obj[i].y;
			bils[i].blend = flg;
			// Maps to coordinates centred on the screen with y flipped: on a 480x800 screen,
			// sprite (240,100) becomes (0,300).
			bils[i].setPosition( (obj[i].x-g3d.DEFAULT_SCREEN_WIDTH/2.0f),  (g3d.DEFAULT_SCREEN_HEIGHT/2.0f-obj[i].y), 3f );
			bils[i].paint( g3d, false );
			obj[i].x = obj[i].temp[1];
			obj[i].y = obj[i].temp[2];
		}
	}
}
