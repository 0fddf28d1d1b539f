/*
 * Holds the camera position and angles; Billboard reads dir_angle as the yaw that turns quads
 * toward the camera. setPos writes into the existing pos, so it throws after end.
 */
package net.galbetro.mylib;

//カメラ
public class Camera
{
	public Vector3D pos;		// position

	public int frame;

	public float dir_angle;		// camera direction
	public float cam_angle;		// camera rotation

	public boolean fZeroAngle;
	public float zero_angle_x, zero_angle_y, zero_angle_z;

	//コンストラクタ
	public Camera(float x, float y, float z)
	{
		pos = new Vector3D(x, y, z);
		frame = 0;

		dir_angle = 0.0f;
		cam_angle = 0.0f;

		fZeroAngle = false;
		zero_angle_x = 0;
		zero_angle_y = 0;
		zero_angle_z = 0;
	}

	public void end()
	{
		pos = null;
	}

	public void setPos(float x, float y, float z)
	{
		pos.set(x, y, z);
	}
	public void setPos(final Vector3D vec)
	{
		pos.set(vec);
  	}
}
