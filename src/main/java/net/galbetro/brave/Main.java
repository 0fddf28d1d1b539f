/*
 * Switches the game between scenes. init starts on the title. loadScene gets the next mode from
 * the finished scene's EndFunc, drops that scene, clears the phrases held by MM and builds the
 * scene for the new mode.
 */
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
		gMode = brave.CV_TITLE;
	}
	public void loadScene()
	{
		gMode = scene.EndFunc();
		scene=null;
		MM.removeAllPhrase();
		System.gc();
		// fTitle overrides the mode the scene returned and forces a return to the title.
		if(fTitle)
		{
			gMode=brave.CV_TITLE;
			fTitle=false;
		}
		switch(gMode)
		{
		case brave.CV_TITLE:
			brave.player = null;
			scene = new Title(this);
			break;
		case brave.CV_GAME0:
			scene = new GameMain(this,false,0);
			break;
		case brave.CV_GAME1:
    		scene = new GameMain(this,true,brave.sceneID);
			break;
		case brave.CV_GAME2:
   			scene = new GameMain(this,false,97);
			break;
    	case brave.CV_STORY0:
			scene = new Story(this,0);
			break;
    	case brave.CV_STORY1:
			scene = new Story(this,52);
			break;
    	case brave.CV_STORY2:
			scene = new Story(this,198);
			break;
		case brave.CV_ENDING:
			scene = new Ending(this);
			break;
		// Any mode not listed ends the activity.
		default:
   			brave.app.finish();
			break;
		}
	}
	public void EndFunc()
	{

	}
}
