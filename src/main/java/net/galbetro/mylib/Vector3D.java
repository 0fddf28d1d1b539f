/*
 * Holds a mutable float x, y, z; the empty constructor gives the origin, and both set methods
 * overwrite all three.
 */
package net.galbetro.mylib;

public class Vector3D {
	public float x, y, z;

	public Vector3D() {
		this(0.0f, 0.0f, 0.0f);
	}

	public Vector3D(float x, float y, float z) {
		set(x, y, z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3D vec) {
		set(vec.x, vec.y, vec.z);
	}
}
