/*
 * End screen: shows the ending image, the total play time and an achievement percentage from the
 * flags collected, then returns to the title on a touch after a few frames.
 */
package net.galbetro.brave;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.mTexture;
import net.galbetro.mylib.showString;

public class Ending extends Scene {

	public static final int CLEAR_FLG_NUM = 62;

	mTexture[] imgEnd;
	boolean fOn;
	double sTime;
	int frame;
	int numFlg;
	showString number;

	Ending(MyCanvas app) {
		super(app);

		app.SetSoftkeyC(-1);
		app.SetSoftkeyR(-1);
		app.SetSoftkeyL(-1);

		imgEnd = new mTexture[8];
		init3D();

		number = new showString(imgEnd[1],16,20,16,16);
		frame = 0;

		numFlg = 0;
		// Counts the global flags that are set among slots 0 to 148, leaving out slot 50; slot 149
		// holds the play time.
		for(int i = 0; i < brave.FLG_MAX; i++) {
			if(i < 149) {
				if(i == 50)
					continue;
				if(brave.flgG[i][0] != -1) {
					numFlg++;
				}
			} else
				break;
		}

		app.MM.setBGM(R.raw.story,0);
		app.MM.playBGM(0,true);

		sTime = Utility.GETTIMEMS();
		// paint and main both stop when gMode is -1; the scene starts at 0.
		gMode = 0;
	}

	@Override
	public boolean init3D() {
		mTexture temp = owner.loadTexture(owner.loadImage(R.drawable.ending));
		// Reloading replaces only texID, so number, which was built on imgEnd[1], keeps drawing
		// with the new texture.
		if(imgEnd[0] == null)
			imgEnd[0] = temp;
		else
			imgEnd[0].texID = temp.texID;

		temp = owner.loadTexture(owner.loadImage(R.drawable.text));
		if(imgEnd[1] == null)
			imgEnd[1] = temp;
		else
			imgEnd[1].texID = temp.texID;
		return true;
	}

	@Override
	public void end3D() {
		imgEnd[0].delete(owner.gl);
		imgEnd[1].delete(owner.gl);
	}

	@Override
	public void paint(GL10 gl) {
		owner.g3d.bind2D(0.0f,Scene.DEFAULT_SCREEN_WIDTH,Scene.DEFAULT_SCREEN_HEIGHT,0);
		if(gMode > -1) {
			DrImg(imgEnd[0],0,0,Scene.DEFAULT_SCREEN_WIDTH,Scene.DEFAULT_SCREEN_HEIGHT);
			String text;
			number.setSize(16.0f,20.0f);
			// Seconds are shown as h:m:s without zero padding: 3725 gives "1:2:5".
			int time = brave.flgG[149][0] + (int)brave.playTime;
			text = "PlayTime:" + time / 3600 + ":" + (time % 3600) / 60 + ":" + (time % 60);
			number.drawString(gl,text,50.0f + Scene.DEFAULT_SCREEN_WIDTH / 2,10,Sprite.POS_C_CENTER);
			// Flags per mille of CLEAR_FLG_NUM, capped at 1000, then shown in whole percent: 40
			// flags gives 645, shown as 64%.
			int achieve = (numFlg * 1000) / CLEAR_FLG_NUM;
			if(achieve > 1000)
				achieve = 1000;
			text = "Achievement:" + achieve / 10 + "%";
			number.drawString(gl,text,50.0f + Scene.DEFAULT_SCREEN_WIDTH  / 2,35,Sprite.POS_C_CENTER);
			text = "1193101" ;
			number.drawString(gl,text,Scene.DEFAULT_SCREEN_WIDTH / 2 + 10,160,Sprite.POS_C_CENTER);

			number.setSize(12.0f, 18.0f);
			text = "this number will be used at next theme.";
			number.drawString(gl,text,20.0f,180.0f,Sprite.POS_T_LEFT);
		}
	}

	@Override
	public void main() {
		if(gMode == -1)
			return;
		frame++;
		// Input is ignored for the first five frames; after that the scene ends once TouchID reads
		// 0.
		if(frame <= 5)
			return;
		if(owner.TouchID != 0)
			return;

		fEndThread = true;

	}

	@Override
	public int EndFunc() {
		return brave.CV_TITLE;
	}



}
