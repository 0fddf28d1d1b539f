/*
 * Stores a 4x4 transform as 16 floats in column-major order, with the translation in elements 12
 * to 14. Scale, translate and rotate each build a temporary matrix and hand it to mul, which
 * replaces m with this times that matrix. As a result, the newest transform acts on points before
 * the ones already stored.
 */
package net.galbetro.mylib;

import android.util.FloatMath;

public class mMatrix {
	
	public float[] m = new float[16];

	public mMatrix() {

		m[0]=1; m[4]=0; m[8]=0; m[12]=0;
		m[1]=0; m[5]=1; m[9]=0; m[13]=0;
		m[2]=0; m[6]=0; m[10]=1; m[14]=0;
		m[3]=0; m[7]=0; m[11]=0; m[15]=1;
	}
	
	public void setIdentity() {

		m[0]=1; m[4]=0; m[8]=0; m[12]=0;
		m[1]=0; m[5]=1; m[9]=0; m[13]=0;
		m[2]=0; m[6]=0; m[10]=1; m[14]=0;
		m[3]=0; m[7]=0; m[11]=0; m[15]=1;
	}
	
	/**
	 * Keeps the array by reference, so later writes to elm change this matrix; mul reads 16
	 * elements from it.
	 */
	public void setMatrix(float[] elm) {
		
		m = elm;
	}
	
	public void scale(float x, float y, float z) {
		
		mMatrix mtemp = new mMatrix();
		
		mtemp.m[0]*=x; 
		mtemp.m[5]*=y;
		mtemp.m[10]*=z;

		this.mul(mtemp);
	}
	
	public void translate(Vector3D vpt) {
		
		mMatrix mtemp = new mMatrix();
		
		// Example: after scale(2,2,2), translate(1,2,3) gives translation 2, 4, 6, since the
		// offset is applied before the scale.
		mtemp.m[12]+=vpt.x;
		mtemp.m[13]+=vpt.y;
		mtemp.m[14]+=vpt.z;

		this.mul(mtemp);
	}
	
	public void translate(float dx, float dy, float dz) {
		
		mMatrix mtemp = new mMatrix();
		
		mtemp.m[12]+=dx;
		mtemp.m[13]+=dy;
		mtemp.m[14]+=dz;

		this.mul(mtemp);
	}

	public void rotate(float dx, float dy, float dz) {

		float[] mtemp = new float[16];		// 最大のメモリサイズ16で取得
		mMatrix mm = new mMatrix();	
		
		// Angles are radians, and an exact zero skips that axis. Rotations are multiplied X, then
		// Y, then Z, so a point is turned about Z first.
		if(dx!=0.0f) {
			mtemp[0]=1; 
			mtemp[4]=0; 
			mtemp[8]=0; 
			mtemp[12]=0;
			mtemp[1]=0; 
			mtemp[5]=FloatMath.cos(dx); 
			mtemp[9]=-FloatMath.sin(dx); 
			mtemp[13]=0;
			mtemp[2]=0; 
			mtemp[6]=FloatMath.sin(dx); 
			mtemp[10]=FloatMath.cos(dx); 
			mtemp[14]=0; 
			mtemp[3]=0; 
			mtemp[7]=0; 
			mtemp[11]=0; 
			mtemp[15]=1;
			// mtemp is shared by all three axes, but mul gives this a new array, so refilling
			// mtemp later does not alter the stored result.
			mm.setMatrix(mtemp);
			this.mul(mm);
		}
		if(dy!=0.0f) {
			mtemp[0]=FloatMath.cos(dy); 
			mtemp[4]=0; 
			mtemp[8]=FloatMath.sin(dy); 
			mtemp[12]=0; 
			mtemp[1]=0; 
			mtemp[5]=1; 
			mtemp[9]=0; 
			mtemp[13]=0; 
			mtemp[2]=-FloatMath.sin(dy); 
			mtemp[6]=0; 
			mtemp[10]=FloatMath.cos(dy); 
			mtemp[14]=0; 
			mtemp[3]=0; 
			mtemp[7]=0; 
			mtemp[11]=0; 
			mtemp[15]=1;
			mm.setMatrix(mtemp);
			this.mul(mm);

		}
		if(dz!=0.0f) {
			mtemp[0]=FloatMath.cos(dz); 
			mtemp[4]=-FloatMath.sin(dz); 
			mtemp[8]=0; 
			mtemp[12]=0; 
			mtemp[1]=FloatMath.sin(dz); 
			mtemp[5]=FloatMath.cos(dz); 
			mtemp[9]=0; 
			mtemp[13]=0; 
			mtemp[2]=0; 
			mtemp[6]=0; 
			mtemp[10]=1; 
			mtemp[14]=0; 
			mtemp[3]=0; 
			mtemp[7]=0; 
			mtemp[11]=0; 
			mtemp[15]=1;
			mm.setMatrix(mtemp);
			this.mul(mm);
		}
	}

	public void mul(mMatrix b) {
	
		// Entry col*4+row is row row of this dotted with column col of b. Building a new array
		// keeps both inputs unchanged while they are still being read.
		float ftemp[] = {
			b.m[0]*m[0] + b.m[1]*m[4] + b.m[2]*m[8] + b.m[3]*m[12],
			b.m[0]*m[1] + b.m[1]*m[5] + b.m[2]*m[9] + b.m[3]*m[13],
			b.m[0]*m[2] + b.m[1]*m[6] + b.m[2]*m[10] + b.m[3]*m[14],
			b.m[0]*m[3] + b.m[1]*m[7] + b.m[2]*m[11] + b.m[3]*m[15],
			b.m[4]*m[0] + b.m[5]*m[4] + b.m[6]*m[8] + b.m[7]*m[12],
			b.m[4]*m[1] + b.m[5]*m[5] + b.m[6]*m[9] + b.m[7]*m[13],
			b.m[4]*m[2] + b.m[5]*m[6] + b.m[6]*m[10] + b.m[7]*m[14],
			b.m[4]*m[3] + b.m[5]*m[7] + b.m[6]*m[11] + b.m[7]*m[15],
			b.m[8]*m[0] + b.m[9]*m[4] + b.m[10]*m[8] + b.m[11]*m[12],
			b.m[8]*m[1] + b.m[9]*m[5] + b.m[10]*m[9] + b.m[11]*m[13],
			b.m[8]*m[2] + b.m[9]*m[6] + b.m[10]*m[10] + b.m[11]*m[14],
			b.m[8]*m[3] + b.m[9]*m[7] + b.m[10]*m[11] + b.m[11]*m[15],
			b.m[12]*m[0] + b.m[13]*m[4] + b.m[14]*m[8] + b.m[15]*m[12],
			b.m[12]*m[1] + b.m[13]*m[5] + b.m[14]*m[9] + b.m[15]*m[13],
			b.m[12]*m[2] + b.m[13]*m[6] + b.m[14]*m[10] + b.m[15]*m[14],
			b.m[12]*m[3] + b.m[13]*m[7] + b.m[14]*m[11] + b.m[15]*m[15]
		};
	
		this.setMatrix(ftemp);
	}
}
