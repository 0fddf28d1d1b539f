/*
 * Single-box collision probe with no drawing, behavior or damage reaction; set and Chara.setHitObj
 * write its box as offsets from its x,y.
 */
package net.galbetro.brave;

class Hit extends Chara{
	boolean fCheck;

	Hit() {
		super(null,null,0,0);
		fCheck = false;

		hit_length = 1;
		hit_list = new int[1][4];
	}

	void set(int x0,int y0,int x1,int y1) {
		hit_list[0][0] = x0;
		hit_list[0][1] = y0;
		hit_list[0][2] = x1;
		hit_list[0][3] = y1;
	}

	@Override
	public void operate() {
	}

	@Override
	public void draw(int off_x, int off_y) {
	}

	@Override
	public void damage(Chara c) {
	}

}
