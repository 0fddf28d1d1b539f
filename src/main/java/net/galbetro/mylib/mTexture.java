/*
 * Wraps an OpenGL ES texture name with its size and can delete it from a GL context.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class mTexture {

	public int texID;
	public int width;
	public int height;
	
	public mTexture( int id, int w, int h ) {
		
		texID = id;
		width = w;
		height = h;
	}
	public void delete( GL10 gl ) {					// テクスチャの削除
		
		if(texID!=0) {								// 存在すれば削除
			int id[] = {texID};
			// A null gl skips the deletion.
			if(gl!=null)
			 gl.glDeleteTextures(1, id, 0);
		}		
	}
}
