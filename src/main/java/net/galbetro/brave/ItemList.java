/*
 * Loads item names and item descriptions from two raw text resources and keeps a fixed per-item
 * integer table. The constructor reads each resource into textData, resets the parser cursor
 * fields, and then calls loadText once per item. Because loadText keeps its position in tindex,
 * nowText and tlength, those fields must be reset before it parses a new buffer. Entries end with
 * '@', and a line break restarts the current entry.
 */
package net.galbetro.brave;

import android.content.res.Resources;

import java.io.InputStream;

public class ItemList {
	/**
	 * Item names from the itemname resource, one per index; text holds the matching descriptions
	 * from iteminfo.
	 */
	String[] dat;
	String[] text;
	int[] param;
	int tlength_a;
	/**
	 * Parser state for loadText: tindex is where the next scan starts, nowText is where the
	 * current entry begins, and tlength counts its bytes.
	 */
	int tindex;
	int nowText;
	int tlength;
	byte[] textData;
	boolean tEnd;
	
	
	public ItemList()
	{
		Resources rs= brave.app.getResources();  
		InputStream ins = rs.openRawResource(R.raw.itemname);
		// available() is taken as the whole resource size, and one read fills the buffer; any
		// exception leaves textData null.
		try{
  			tlength_a = ins.available();
  			textData = new byte[tlength_a];
  			ins.read(textData);
  			ins.close();
        }catch(Exception e){
            textData=null;    
        } 
		dat=new String[brave.NUM_ITEMS];
		nowText = 0;
		tindex = 0;
		tlength = 0;
		for(int i=0;i<brave.NUM_ITEMS;i++)
			dat[i]=loadText(textData);

		ins = rs.openRawResource(R.raw.iteminfo);
		try{
  			tlength_a = ins.available();
  			textData = new byte[tlength_a];
  			ins.read(textData);
  			ins.close();
        }catch(Exception e){
            textData=null;    
        } 
		text=new String[brave.NUM_ITEMS];
		nowText = 0;
		tindex = 0;
		tlength = 0;
		for(int i=0;i<brave.NUM_ITEMS;i++)
			text[i]=loadText(textData);
		
		
		// Indices 0 through 54 are written, so NUM_ITEMS must be at least 55.
		param=new int[brave.NUM_ITEMS];
		//paramの設定
		param[0]  = 100;
		param[1]  = 200;
		param[2]  = 300;
		param[3]  = 400;
		param[4]  = 500;
		param[5]  = 150;
		
		param[6]  = 0;
		param[7]  = 0;
		param[8]  = 0;
		param[9]  = 0;
		param[10] = 100;
		param[11] = 150;
		
		param[12] = 300;
		param[13] = 400;
		param[14] = 500;
		param[15] = 120;
		param[16] = 0;
		param[17] = 0;
		
		param[18] = 0;
		param[19] = 0;
		param[20] = 0;
		param[21] = 0;
		param[22] = 0;
		param[23] = 0;

		param[24] = 0;
		param[25] = 0;
		param[26] = 0;
		param[27] = 0;
		param[28] = 0;
		param[29] = 0;

		param[30] = 10;
		param[31] = 20;
		param[32] = 25;
		param[33] = 10;
		param[34] = 0;
		param[35] = 0;
		param[36] = 0;
		param[37] = 0;
		param[38] = 0;
		param[39] = 0;

		param[40] = 50;
		param[41] = 50;
		param[42] = 100;
		param[43] = 100;
		param[44] = 0;
		param[45] = 0;
		param[46] = 0;
		param[47] = 0;
		param[48] = 0;
		param[49] = 0;

		param[50] = 0;
		param[51] = 0;
		param[52] = 0;
		param[53] = 0;
		param[54] = 0;
	}
	
	/**
	 * Returns the next '@'-terminated entry starting at tindex, made of the bytes since the last
	 * line break or backslash-i marker. For example, the bytes x, LF, a, b, @ set nowText to 2 and
	 * tlength to 2, return "ab", and leave tindex at 5 for the next call. A backslash-e marker
	 * sets tEnd and returns null, and so does running out of bytes.
	 */
	String loadText(byte[] tdat)
	{
		for(int i=tindex ;i<tlength_a;i++)
		{
			if(tdat[i]==0x5c)
			{
				switch(tdat[++i])
				{
				case 'e':
					tEnd=true;
					break;
				case 'i':
					nowText=i+1;
					tlength=0;
					break;
				}
				if(tEnd)
					return null;
			}
			else if(tdat[i]==0x0D)
			{
				nowText=i+1;
				tlength=0;
			}
			else if(tdat[i]==0x0A)
			{
				nowText=i+1;
				tlength=0;
			}
			else if(tdat[i]=='@')
			{
				// The bytes are decoded with the platform default charset.
				String ttemp=new String(tdat,nowText,tlength);
				tindex=i+1;
				nowText=tindex;
				tlength=0;
				return ttemp;
			}
			else
				tlength++;
		}
		return null;
	}
}
