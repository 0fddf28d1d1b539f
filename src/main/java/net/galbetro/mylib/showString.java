/*
 * Draws text with a Sprite glyph sheet, one frame per character: letters use frames 0 to 51,
 * digits 52 to 61, listed symbols 62 to 75, and any other character 76. The five-argument
 * drawString shifts the whole string to an anchor, then places each glyph 0.7 cell widths apart.
 */
package net.galbetro.mylib;

import javax.microedition.khronos.opengles.GL10;

public class showString extends Sprite {

	public showString(mTexture tex, int width, int height, int wf, int hf) {
		super(tex, width, height, wf, hf);
	}

	public void setSize(float w, float h) {
		this.width = w;
		this.height = h;
	}
	
	public void drawString( GL10 gl, String str ) {
		drawString( gl, str, x, y, 0 );
	}
	
	public void drawString( GL10 gl, String str, float px, float py ) {
		drawString( gl, str, px, py, 0 );
	}
	
	public void drawString( GL10 gl, String str, float x, float y, int pos ) {
		int len;
		float pofx = 0.0f;
		float pofy = 0.0f;	
		
		len = str.length();
		// Characters advance 0.7 of the cell width, so a string is 0.7*width*len wide.
		switch(pos) {
		case 0: 	// 左上
			pofx = 0.0f;               pofy = 0.0f;
			break;
		case 1:		// 中央上
			pofx = -0.7f*width*len/2.0f; pofy = 0.0f;
			break;
		case 2:		// 右上
			pofx = -0.7f*width*len;    pofy = 0.0f;
			break;
		case 3:		// 左中
			pofx = 0.0f; pofy = height/2.0f*-1.0f;
			break;
		case 4:		// 中央中
			pofx = -0.7f*width*len/2.0f; pofy = height/2.0f*-1.0f;
			break;
		case 5:
			pofx = -0.7f*width*len;    pofy = height/2.0f*-1.0f;
			break;
		case 6:
			pofx = 0.0f;               pofy = height*-1.0f;
			break;
		case 7:
			pofx = -0.7f*width*len/2.0f; pofy = height*-1.0f;
			break;
		case 8:
			pofx = -0.7f*width*len;    pofy = height*-1.0f;
			break;
		}
		
		// 座標＋描画した文字の横幅＋実際の表示位置補正値をセットして１文字づつ描画
		for(int i=0;i<len;i++) {
			float ofy = 0.0f;
			char c = str.charAt(i);

			if(c>'@' && c<'[') {		// A-Z
				setFrame(c-'A');
			} else
				if(c>'`' && c<'{') {	// a-z
				setFrame(c-'a'+26);					// 26は大文字の最大数
			} else
				if(c>'/' && c<':') {	// 0-9
				setFrame(c-'0'+52);  				// 52=(26*2)大文字+小文字
				// Digits and symbols are offset by -0.15*height in y relative to letters.
				ofy = height*0.15f*-1.0f;
			} else {					// 記号
				ofy = height*0.15f*-1.0f;
				switch(c) {
				case '+': setFrame(69); break;
				case '-': setFrame(63); break;
				case '*': setFrame(68); break;
				case '/': setFrame(67); break;
				case '\'':setFrame(72); break;
				case '@': setFrame(64); break;
				case '?': setFrame(74); break;
				case '!': setFrame(73); break;
				case '.': setFrame(75); break;
				case ',': setFrame(65); break;
				case ':': setFrame(66); break;
				case '_': setFrame(62); break;
				case '%': setFrame(70); break;
				case '#': setFrame(71); break;
				default: setFrame(76); break;
				}
			}
			// Each glyph's y also adds one cell height, and an empty string draws nothing.
			setPosition(pofx+x+i*width*0.7f, pofy+ofy+y+height);
			draw( gl );
		}
	}
}
