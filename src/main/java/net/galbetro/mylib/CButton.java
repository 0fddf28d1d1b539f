/*
 * A button built on Sprite that hit-tests a touch point against its centred rectangle and draws
 * the off or on frame chosen by setFrames. check toggles fON when fKeep is set and otherwise
 * latches it on; paint draws the pressed state at 90 percent scale.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class CButton extends Sprite
{
	float ox, oy;					//元座標

	boolean fON;					//押されている状態
	public boolean fKeep;		//trueなら押す度にオン/オフを切り替える

	//画面を構成する要素のテクスチャの番号
	int onID, offID;				//オンオフ時の番号


	public CButton(final mTexture tex, float width, float height)
	{
		super(tex, width, height);

		fON = false;
		fKeep = false;
		onID = 0;
		offID = 0;
	}
	public CButton(final mTexture tex, float width, float height, int f_w, int f_h)
	{
		super(tex, width, height, f_w, f_h);

		fON = false;
		fKeep = false;
		onID = 0;
		offID = 0;
	}

	public void setFrames(int OFF, int ON)
	{
		onID = ON;
		offID = OFF;
	}

	//ヒット確認
	public boolean check(float tx, float ty)
	{
		boolean rc=false;

		if (Utility.checkInBound(tx, ty, getRect(POS_C_CENTER)))
		{
			if (fKeep)
			{
				if (fON)
				{
					fON = false;
				}
				else
				{
					fON = true;
				}
			}
			else
			{
				fON = true;
			}

			rc = true;
		}

		return rc;
	}

	//押下状態の設定
	public void set(boolean flg)
	{
		fON = flg;
	}

	//スクリーンの画像を描く
	public void paint(GL10 gl, float ofx, float ofy)
	{
		ox = x;
		oy = y;

		setPosition(x + ofx, y + ofy);
		if (fON)
		{
			scale = 0.9f;
			setFrame(onID);
		}
		else
		{
			scale = 1.0f;
			setFrame(offID);
		}
		draw(gl, POS_C_CENTER);

		x = ox;
		y = oy;

		// A non-keep press is cleared after being drawn, so it shows for one paint only.
		if (!fKeep && fON)
		{
			fON = false;
		}
	}
}
