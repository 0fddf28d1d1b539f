/*
 * Holds a world object's translation, rotation and scale as three Vector3D values. The setters
 * replace components rather than add to them; even transVector stores the sum of its two arguments
 * as the new translation. After end() nulls the vectors, any other call throws
 * NullPointerException.
 */
package net.galbetro.mylib;

/**
 * ワールドオブジェクトの行列情報
 *
 */
public class Transform {
	public Vector3D trans;
	public Vector3D rot;
	public Vector3D scl;
	
	public Transform() {
		trans = new Vector3D(0,0,0);
		rot = new Vector3D(0,0,0);
		scl = new Vector3D(1,1,1);
	}
	
	public void end() {
		if(trans != null) trans = null;
		if(rot != null) rot = null;
		if(scl != null) scl = null;
	}
	
	public void setIdentity() {
		trans.set(0,0,0);
		rot.set(0,0,0);
		scl.set(1,1,1);
	}
	
	public void multiply(Transform dst) {
		
	}
	public void multiply(Transform trs0,Transform trs1) {
		
	}
	
	public void translate(Vector3D vec) {
		trans.x = vec.x;
		trans.y = vec.y;
		trans.z = vec.z;
	}
	
	public void rotateX(float angle) {
		rot.x = angle;
	}
	
	public void rotateY(float angle) {
		rot.y = angle;
	}

	public void rotateZ(float angle) {
		rot.z = angle;
	}

	/**
	 * 移動量を加算
	 * @param vec0
	 * @param vec1
	 */
	public void transVector(Vector3D vec0,Vector3D vec1) {
		//加算
		trans.x = vec0.x + vec1.x;
		trans.y = vec0.y + vec1.y;
		trans.z = vec0.z + vec1.z;
	}

	public void scale(float sx,float sy,float sz) {
		scl.x = sx;
		scl.y = sy;
		scl.z = sz;
	}
}
