package net.galbetro.mylib;

//マテリアル
public class Material {
	public int	texID;//テクスチャID
	public int	colorID;//頂点カラー
	
	public Material() {
		// -1 marks no texture or colour assigned.
		texID = -1;
		colorID = -1;
	}
	
	//終了
	public void end() {
	}
}

/*-------- End of File "Material.java" --------------------------------------*/
