/*
 * A face record: short lists vlist and uvlist with their counts, a one-element IB0, and
 * materialID, which starts at -1; end does nothing.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

// Face（面）
public class Face
{
	private GL10 gl;

	public int verNum;
	public short[] vlist;

	public int[] IB0;

	public int uvNum;
	public short[] uvlist;

	public int materialID;

	// コンストラクタ
	// gl  : GL10
	public Face(GL10 gl)
	{
		this.gl = gl;
		verNum = 0;
		vlist = null;

		IB0 = new int[1];
		IB0[0] = 0;

		uvNum = 0;
		uvlist = null;

		materialID = -1;
	}

	public void end()
	{
	}
}
