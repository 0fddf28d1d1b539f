/*
 * Holds one map's data: two layers of up to 20 by 20 cell values, tile image and hit lists, four
 * neighbor entries, and the monster, event and wa_list tables. init sets every slot back to -1 or
 * null so the object can be reused for the next map.
 */
package net.galbetro.brave;

class MapData {
	public static final int MAX_WIDTH =20;
	public static final int MAX_LAYER =2;

	int[] img_list = new int[MAX_WIDTH];
	int[] neighbor_list = new int[4];
	int[] hit_list = new int[MAX_WIDTH];
		int num_layer;
	int[][] mdata = new int[MAX_LAYER][MAX_WIDTH*MAX_WIDTH];
	int num_width;
	int num_height;
	Mapchip img;
	int img_num;
	int[][] mon_list;
	int[][] ev_list;
	String[] ev_text;
	int[][] wa_list;	
	int fMonAll;
	int fMonCount;
	int fMonNow;
	int mon_num;
	int[] img_mon_list;
	int img_mon_num;
	int bgmID;
	MapData()
	{
		mon_list = new int[50][7];
		ev_list = new int[10][8];
		ev_text = new String[10]; 
		wa_list = new int[10][7];
		
		fMonAll = -1;
		fMonCount = 0;
		fMonNow =0;
		mon_num =0;
		img_mon_list = null;
		img_mon_num =0;
		
		for(int i=0;i<10;i++)
		{
			ev_text[i]=null;
		}
		init();
	}
	void init()
	{
		// Only the first mon_num monster rows are marked empty before the count is zeroed. The
		// constructor calls init while mon_num is 0, so no rows are touched then.
		for(int i=0;i<mon_num;i++)
			mon_list[i][0]=-1;
		mon_num = 0;
		img_mon_list = null;
		img_mon_num=0;
		
		for(int i=0;i<MAX_WIDTH;i++)
		{
			img_list[i]=-1;
			hit_list[i]=-1;
		}
		for(int j=0;j<MAX_LAYER;j++)
		{
			for(int i=0;i<MAX_WIDTH*MAX_WIDTH;i++)
				mdata[j][i]=-1;
		} 
		for(int i=0;i<4;i++)
			neighbor_list[i]=-1;
		for(int j=0;j<10;j++)
		{
			for(int i=0;i<8;i++)
				ev_list[j][i]=-1;
			for(int i=0;i<7;i++)
				wa_list[j][i]=-1;
			ev_text[j]=null;
		}
		fMonAll=-1;
		fMonCount=0;
		fMonNow=0;
	}
}
