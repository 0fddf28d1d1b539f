package net.galbetro.brave;

import android.content.Context;
import android.util.AttributeSet;

public class Main extends MyCanvas
{
	public Main(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		fDraw=false;
		scene = null;
	}

	public void init()
	{
		scene = new Title(this);
		gMode = 1;
	}
	public void loadScene()
	{
		// EndFunc of the finished scene chooses the next gMode; fTitle overrides this and forces
		// the title.
		gMode = scene.EndFunc();
		scene=null;
		// The old scene is released and phrases cleared before the next scene is built, to free
		// memory.
		MM.removeAllPhrase();
		System.gc();
		if(fTitle)
		{
			gMode=1;
			fTitle=false;
		}
		switch(gMode)
		{
		case 1:
			brave.player = null;
			scene = new Title(this);
			break;
		case 3:
			scene = new GameMain(this,false,0);
			break;
		case 4:
    		scene = new GameMain(this,true,brave.sceneID);
			break;
		case 5:
   			scene = new GameMain(this,false,97);
			break;
    	case 6:
			scene = new Story(this,0);
			break;
    	case 7:
			scene = new Story(this,52);
			break;
    	case 8:
			scene = new Story(this,198);
			break;
		case 9:
			scene = new Ending(this);
			break;
		// Any gMode without a case ends the activity.
		default:
   			brave.app.finish();
			break;
		}
	}
	public void EndFunc()
	{

	}
}
