/*
 * Holds mesh data: vertex, normal, colour and UV arrays, a one-element VB0, textures, materials
 * and faces, with counts at zero and arrays at null until assigned. end walks the full length of
 * materials and faces rather than materialNum or faceNum, so every slot must hold an object.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class CFigure
{
	public int colorNum;
	public float colors[];
	public int vertexNum;
	public float vertices[];
	public float normals[];
	public float uvs[];
	public int uvNum;
	public float uv[];

	public int[] VB0;

	public int texNum;
	public mTexture[] texList;

	public int materialNum;
	public Material[] materials;

	public int faceNum;
	public Face[] faces;

	GL10 gl;

	public CFigure(GL10 gl)
	{
		this.gl = gl;
		colorNum = 0;
		colors = null;
		vertexNum = 0;
		vertices = null;
		normals = null;
		uvs = null;
		uvNum = 0;
		uv = null;

		VB0 = new int[1];
		VB0[0] = 0;

		texNum = 0;
		texList = null;

		materialNum = 0;
		materials = null;

		faceNum = 0;
		faces = null;
	}

	public void end()
	{
		if (materials != null)
		{
			for (int i=0 ; i<materials.length ; i++)
			{
				materials[i].end();
			}
		}
		if (faces != null)
		{
			for (int i=0 ; i<faces.length ; i++)
			{
				faces[i].end();
			}
		}
	}
}
