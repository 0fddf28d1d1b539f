package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class Score {
	//スプライト
	public Sprite sprite;
	//画像情報
	private mTexture imgScore;
	//表示桁数
	public int numZero;
	//横幅
	private int width;
	//表示位置
	public int posx,posy;
	//スコア右表示
	public boolean fRight;
	//Alpha値
	public int alpha;
	//+マーク
	public boolean fPlus;

	/**
	 * コンストラクタ
	 * @param imgI		画像
	 * @param w			横幅
	 * @param h			高さ
	 * @param x			表示x座標
	 * @param y			表示y座標
	 * @param fr		スコア右表示 false:左表示
	 */
	public Score(mTexture imgI,int w,int h,int x,int y,boolean fr) {
		imgScore = imgI;
		//表示用スプライト
		sprite = new Sprite(imgScore,w,h,4,3);
		width = w;
		posx = x;
		posy = y;
		fRight = fr;
		//アルファ値の設定
		alpha = 255;
		fPlus = false;
	}
	
	public void drawScore(GL10 gl,int score,float ofx,float ofy) {
		//スコア描画
		sprite.alpha = alpha;
		if(score == -1) {
			sprite.setFrame(10);
			sprite.draw(gl,posx+ofx,posy+ofy);
		}else
		if(score == -2) {
			sprite.setFrame(11);
			sprite.draw(gl,posx+ofx,posy+ofy);
		}else {
			//得点表示 
			//スコアの桁数を計測
			int numS;
			if(fRight) {
				numS = 1;
			}
			else {
				numS = 1;
				int temp = score;
				while((temp/=10)>0){
					numS++;
				}
			}
			
			int numZ;
			if(numZero>0) numZ = numZero;
			else numZ = 7;
			for(int i=0; i<numZ; i++){
				int sr = 1;
				// sr is 1 on the first pass and 10 on passes 1 to 9, so score loses one digit per
				// pass and score % 10 is the next digit to the left. Example: 345 gives 5, then 34
				// gives 4, then 3 gives 3.
				while(sr<=i) {sr*=10;}
				//残りの桁が無くなったら終了
				if(i>0) {
					// Stops once the remaining score has no digit left to shift. With numZero set,
					// the loop goes on and draws leading 0s.
					if(sr>score) {
						//スコア枠の表示フラグを調べる
						if(fPlus) {
							//+を表示
							sprite.setFrame(10);
								if(fRight) sprite.draw(gl,posx+ofx-width*0.8f*(i+1),posy+ofy);
								else sprite.draw(gl,posx+ofx+width*0.8f*(numS-(i+1)),posy+ofy);							
						}
						if(numZero<1) return;
					}
				}
				
				//スコアの表示部分を取り出す
				score /= sr;
				sprite.setFrame(score % 10);
				// Digits step 0.8 of the width, so neighbours overlap. Right mode ends the ones
				// digit at posx, and left mode starts the top digit at posx.
				if(fRight) sprite.draw(gl,posx+ofx-width*0.8f*(i+1),posy+ofy);
				else sprite.draw(gl,posx+ofx+width*0.8f*(numS-(i+1)),posy+ofy);
			}
			}
	}
}
