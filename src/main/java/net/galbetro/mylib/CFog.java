package net.galbetro.mylib;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// フォグ
public class CFog
{
	GL10 gl;

	public float[] color;
	public float near, far;

	FloatBuffer fb_color;
	
	// r,g,b: 色
	// n: near
	// f: far
	public CFog(GL10 gl, float r, float g, float b, float n, float f)
	{
		// The GL fog color takes four floats: RGB and an opaque alpha.
		this.gl = gl;
		color    = new float[4];
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = 1.0f;
		near     = n;
		far      = f;
		
		fb_color = Utility.makeFloatBuffer(color);
	}

	public void end()
	{
		fb_color = null;
		color    = null;
	}

	
  	// Fogの開始
	public void startFog()
	{
		// The buffer is refreshed from color on each start, so edits to color made after
		// construction take effect.
		Utility.setFloatBuffer(fb_color, color);

		gl.glEnable(GL10.GL_FOG);
		
		gl.glFogfv(GL10.GL_FOG_COLOR, fb_color);
		gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
		gl.glFogf(GL10.GL_FOG_HINT, GL10.GL_NEAREST);
		
		// Linear fog starts at near and is complete at far.
		gl.glFogf(GL10.GL_FOG_START,   near);
		gl.glFogf(GL10.GL_FOG_END,     far);
	}
	
	// Fogの停止
	public void endFog()
	{
		gl.glDisable(GL10.GL_FOG);
	}
}
