/*
 * Moving light sprite: start aims it from a start point toward a goal, exec moves it each frame
 * with growing speed until a step crosses a circle around the goal, and drawLight renders and
 * animates it. start must run first, because exec and drawLight do nothing while fExec is false.
 */
package net.galbetro.brave;

import android.util.FloatMath;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.Vector3D;
import net.galbetro.mylib.mTexture;

class ComboLight extends Sprite {
	float prev_x,prev_y;
	float goFrame,stopFrame;

	float r,acc;
	Vector3D startP,goalP;
	float rot;
	boolean fExec,fGoal;

	ComboLight(mTexture tex,int width,int height,int fw,int fh) {
		super(tex,width,height,fw,fh);
		startP = new Vector3D();
		goalP = new Vector3D();
		blend = BLEND_ADD;
		fExec = false;
		fGoal = false;
		acc = 0.5f;
	}

	void start(float sx,float sy,float gx,float gy,float gr,int c) {
		fExec = true;
		startP.x = sx; startP.y = sy; startP.z = 0.0f;
		x = sx;	y = sy;
		goalP.x = gx; goalP.y = gy; goalP.z = 0.0f;
		r = gr;
		// c is packed as 0xRRGGBB.
		color[0] = (c >> 16) & 0xff;
		color[1] = (c >> 8) & 0xff;
		color[2] = c & 0xff;
		rot = Utility.getRad(-1 * Utility.getDeg((float)Math.atan2(gx - sx,gy - sy)) + 90);
		goFrame = stopFrame = 0.0f;
		fGoal = false;
	}

	void stop() {
		fGoal = false;
		fExec = false;
	}

	boolean isGoal() {
		return fGoal;
	}

	void exec() {
		if(fGoal || !fExec)
			return;
		// The step grows as acc*goFrame^2, capped at 7: with acc 0.5 the steps are 0, 0.5, 2, 4.5,
		// then 7.
		float dist = acc * goFrame * goFrame;
		if(dist > 7.0f)
			dist = 7.0f;
		startP.x = x; startP.y = y;
		x += FloatMath.cos(rot) * dist;
		y += FloatMath.sin(rot) * dist;
		Vector3D vec = new Vector3D();
		vec.x = x; vec.y = y; vec.z = 0.0f;
		goFrame += 1.0f;
		// Tests the segment just moved against the goal circle and snaps onto the goal on a hit.
		if(Utility.checkCrossCircle(goalP,r,startP,vec)) {
			x = goalP.x;
			y = goalP.y;
			fGoal = true;
		}
	}

	void exec(float gx,float gy) {
		goalP.x = gx; goalP.y = gy;
		exec();
	}

	void drawLight(GL10 gl) {
		if(!fExec)
			return;
		blend = BLEND_NORMAL;
		alpha = 127;
		draw(gl,POS_C_CENTER);
		alpha = 255;
		blend = BLEND_ADD;
		draw(gl,POS_C_CENTER);
		nextFrame();
	}

	void drawLight(GL10 gl,float off_x,float off_y) {
		if(!fExec)
			return;
		// Shifts the position only for drawing, then restores x,y, which exec moves from.
		float tempx = x, tempy = y;
		setPosition(x + off_x,y + off_y);
		blend = BLEND_NORMAL;
		alpha = 127;
		draw(gl,POS_C_CENTER);
		alpha = 255;
		blend = BLEND_ADD;
		draw(gl,POS_C_CENTER);
		nextFrame();
		setPosition(tempx,tempy);
	}

}
