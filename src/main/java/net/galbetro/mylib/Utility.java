package net.galbetro.mylib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * 汎用機能クラス
 *
 */
public class Utility {
	public Utility() {
		
	}
	/**
	 * 整数の乱数生成
	 * 乱数の範囲は0から999
	 */
	public static int getRand(){		
		// Math.random is in [0,1), so the cast already yields 0 to 999. The modulo and sign flip
		// never change it.
		int num = (int) (Math.random()*1000%1000);
		if(num < 0) num *= -1;
		return num;
	}
	
	/**
	 * 配列から4バイトを整数に変換
	 * @param data			データを取り出す配列
	 * @param offset	データを取り出す配列の開始位置
	 * @return			変換されたデータ
	 */
	public static int Byte4toInteger(byte[] data,int offset){
		int[] src;
		src = new int[4];
		//byteデータをintに変換
		for(int k=0; k<4; k++)
			src[k] = (data[k+offset] & 0xFF);
		//4バイトを結合
		return (src[0]<<24)|(src[1]<<16)|(src[2]<<8)|(src[3]);
	}
	/**
	 * 4バイト長の整数値をbyte配列に変換
	 * 
	 * @param value			4バイト整数値
	 * @param dst			変換された結果を書込む配列
	 * @param offset		変換された結果を書込むオフセット値
	 */
	public static void IntegerToByte4(byte[] dst,int value,int offset){
		// Big-endian, the inverse of Byte4toInteger.
		dst[offset+0] = (byte) ((value>>24)&0x00FF);
		dst[offset+1] = (byte) ((value>>16)&0x00FF);
		dst[offset+2] = (byte) ((value>>8)&0x00FF);
		dst[offset+3] = (byte) (value&0x00FF);
	}
	
	/**
	 * 円の当たり判定
	 * @param x0	第１オブジェクトのX値
	 * @param y0	第１オブジェクトのY値
	 * @param r0	第１オブジェクトの半径
	 * @param x1	第２オブジェクトのX値
	 * @param y1	第２オブジェクトのY値
	 * @param r1	第２オブジェクトの半径
	 * @return		当たり判定結果 true:
	 */
	public static boolean checkHitCircle(int x0,int y0,int r0,int x1,int y1,int r1) {
		int dx,dy,r;
		dx = x0 - x1;
		dy = y0 - y1;
		r = (r0 + r1);
		// The compare is strict, so touching circles do not hit. The squares overflow int once a
		// difference passes 46340.
		if(((dx*dx)+(dy*dy)) < (r*r)) return true;
		else return false;
	}

	/**
	 * 長方形の当たり判定
	 * @param obj0		第１オブジェクトのバウンド値{x0,y0,x1,y1}
	 * @param obj1		第２オブジェクトのバウンド値{x0,y0,x1,y1}
	 * @return	trueで当たり
	 */
	public static boolean checkHitBound(float[] obj0,float[] obj1) {
		// Bounds are {left, top, right, bottom}, as getRect returns them. Shared edges do not
		// count as a hit.
		if((obj0[0] < obj1[2]) && (obj0[2] > obj1[0]) &&
		   (obj0[1] < obj1[3]) && (obj0[3] > obj1[1]))
		{
			return true;
		}else{
			return false;
		}
	}


	/**
	 * 点と円の当たり判定
	 * @param x0	点X座標
	 * @param y0	点Y座標
	 * @param x1	円の中心X座標
	 * @param y1	円の中心Y座標
	 * @param r		円の半径
	 * @return	trueで当たり
	 */
	public static boolean checkInCircle(float x0,float y0,float x1,float y1,float r) {
		float dx,dy;
		dx = x1 - x0;
		dy = y1 - y0;
		return (dx*dx+dy*dy)<(r*r);
	}

	public static boolean checkInBound(float x1,float y1,float[] obj1) {
		// Points on an edge count as outside.
		if((x1 > obj1[0]) && (x1 < obj1[2]) &&
		   (y1 > obj1[1]) && (y1 < obj1[3]))
		{
			return true;
		}else{
			return false;
		}
	}
	/**
	* @param x1	点X座標
	 * @param y1	点Y座標
	 * @param r		第２オブジェクトのバウンド値{x0,y0,x1,y1,x2,y2,x3,y3}を右周りに
	 * 点からみて＋ー測定
	 * @return	trueで当たり
	 * 
	 * 回転時は厳密でない
	 */
	public static boolean checkInBoundX(float x1,float y1,float[] r) {
		if((x1 > r[0]) && (x1 < r[6]) &&
		   (y1 > r[1]) && (y1 < r[7]) &&//縦ここまでおっけ
		   (x1 > r[2]) && (x1 < r[4]) &&//横ここまで決定
				   (y1 > r[5]) && (y1 < r[3]))
		{
				return true;
		}else{
				   return false;
		}
	}

	/**
	 * 線分と球の当たり判定
	 * 
	 * @param circle		球中心座標
	 * @param r		球半径
	 * @param start		線分の始点
	 * @param end		線分の終点
	 * @return			trueで当たり
	 */
	public static boolean checkCrossCircle(Vector3D circle,float r,Vector3D start,Vector3D end) {
		float l1,l2;
		Vector3D v0,v1,v2;
		v0 = new Vector3D();
		v1 = new Vector3D();
		v2 = new Vector3D();
		boolean fHit = false;
		v0.x = end.x - start.x;
		v0.y = end.y - start.y;
		v0.z = end.z - start.z;
		v1.x = circle.x - start.x;
		v1.y = circle.y - start.y;
		v1.z = circle.z - start.z;
		float ret = dotProduct(v0,v1);
		// A negative projection means the closest point is start. A projection at or beyond |v0|²
		// means the closest point is end, which also covers a zero-length segment.
		if(ret < 0.0f) {
			//半径判定
			l1 = (v1.x * v1.x + v1.y * v1.y + v1.z * v1.z);
			if(l1 < r*r) {
				fHit = true;
			}
		}else{
			l1 = dotProduct(v0,v0);
			if(ret >= l1) {
				//半径判定
				v2.x = end.x - circle.x;
				v2.y = end.y - circle.y;
				v2.z = end.z - circle.z;
				l2 = (v2.x * v2.x + v2.y * v2.y + v2.z * v2.z);
				if(l2 < r*r) {
					fHit = true;
				}
			}else{
				l2 = dotProduct(v1,v1);
				// This is the squared distance from the centre to the line: |v1|² −
				// (v0·v1)²/|v0|².
				if((l2 - ret/l1*ret) < r*r) {
					fHit = true;
				}
			}
		}
		return fHit;
	}
	/**
	 * ベクトルの内積
	 * 
	 * @param v1
	 * @param v2
	 * @return
	 */
	static float dotProduct(Vector3D v1,Vector3D v2) {
		return (v1.x * v2.x + v1.y * v2.y + v1.z * v2.z);
	}
	
	/**
	 * 色情報からRGBを取りだす
	 * 
	 * @param c		色情報(32bit)
	 * @return		値
	 */
	public static int R(int c){
		// Expects 0xRRGGBB; the top byte is ignored.
		return (c>>16)&0x0ff;		
	}
	
	public static int G(int c) {
		return (c>>8)&0x0ff;
	}
	
	public static int B(int c) {
		return c&0x0ff;
	}
	
	/**
	 * floatバッファーの作成
	 * @param array	floatバッファに設定する配列
	 * @return	生成されたFloatBuffer
	 */
	public static FloatBuffer makeFloatBuffer(float[] array) {
		// GL needs direct, native-order buffers, at 4 bytes per float. The position reset makes
		// reads start at index 0.
		ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(array);
		fb.position(0);
		return fb;
	}

	/**
	 * floatバッファーのデータ設定
	 * @param fb		データを設定するFloatBufferオブジェクト
	 * @param array		float型配列
	 */
	public static void setFloatBuffer(FloatBuffer fb,float[] array) {
		// array must fit the capacity. Writing starts at the current position, which the reset
		// below keeps at 0.
		fb.put(array,0,array.length);
		fb.position(0);
		return;
	}

	/**
	 * intバッファーの作成
	 * @param array	IntBufferに設定する配列
	 * @return	生成されたIntBuffer
	 */
	public static IntBuffer makeIntBuffer(int[] array) {
		ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4);
		bb.order(ByteOrder.nativeOrder());
		IntBuffer ib = bb.asIntBuffer();
		ib.put(array);
		ib.position(0);
		return ib;
	}

	/**
	 * intバッファーのデータ設定
	 * @param ib		データを設定するIntBufferオブジェクト
	 * @param array		int型配列
	 */
	public static void setIntBuffer(IntBuffer ib,int[] array) {
		ib.put(array,0,array.length);
		ib.position(0);
		return;
	}

	/**
	 * shortバッファーの作成
	 * @param array	shortBufferに設定する配列
	 * @return	生成されたShortBuffer
	 */
	public static ShortBuffer makeShortBuffer(short[] array) {
		ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 2);
		bb.order(ByteOrder.nativeOrder());
		ShortBuffer ib = bb.asShortBuffer();
		ib.put(array);
		ib.position(0);
		return ib;
	}

	/**
	 * shortバッファーのデータ設定
	 * @param sb		データを設定するShortBufferオブジェクト
	 * @param array		short型配列
	 */
	public static void setShortBuffer(ShortBuffer sb,short[] array) {
		sb.put(array,0,array.length);
		sb.position(0);
		return;
	}

	/**
	 * 弧度を角度に変換
	 * @param rad	弧度
	 * @return		角度
	 */
	public static float getDeg(float rad) {
		return (float) Math.toDegrees(rad);
	}


	/**
	 * 角度を弧度に変換
	 * @param deg	角度
	 * @return		弧度
	 */
	public static float getRad(float deg) {
		return (float) Math.toRadians(deg);
	}
	
	/**
	 * 現在の時刻をミリ秒単位で得る(UTC1970-01-01からの時間)
	 */
	public static double GETTIMEMS() {
		// The millisecond count is widened to double.
		return System.currentTimeMillis();
	}

	public static void drawCircle(float x,float y,float z,float r,int num_point,int color_r,int color_g,int color_b,int alpha) {
	}

	/**
	 * 文字配列を移動
	 * nの位置から末尾までをfromの位置へ詰める
	 * @param to 対象の配列
	 * @param from 移動先の位置
	 * @param n 移動元の位置
	 */
	public static void strMmove(char[] to,int from,int n) {
		// Copies to[n..end) down to index from. from must not exceed n, and the tail keeps its old
		// chars. Example: "abcde" with from 1 and n 3 gives "adede".
		int len = to.length - n;
		for(int i=0; i<len; i++){
			to[from+i] = to[n+i];
		}
	}
	/**
	 * べき乗
	 * @param b
	 * @param n
	 * @return
	 */
	static int power(int b,int n) {
		int ret = 1;
		// n ≤ 0 returns 1, and overflow wraps silently.
		for(int i=0; i<n; i++){
			ret *= b;
		}
		return ret;
	}
}
