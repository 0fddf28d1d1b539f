/*
 * Runs the message step after an event or a found item, counting frames in me.fevent. For the
 * first 8 frames a visible item sprite rises 4 units per frame. On frame 8 the item-get music
 * starts if the sprite is showing, and the text is shown. After that, key bit 8 does one of three
 * things: it ends the sequence in scenes 52 and 198, or grants the event's column 5 item and
 * restarts the count, or, once fevent reaches 15, closes the text and returns to gMode 0.
 */
package net.galbetro.brave;

import android.view.View;

class Ope1 extends Operate
{
    GameMain me;
    /**
     * Records whether the item-get music was started, so closing restores the master BGM only in
     * that case.
     */
    boolean fItem;
    
    Ope1( GameMain _me )
    {
        me = _me;
        fItem = false;
    }
    
    @Override
    void func()
    {
        if( me.fevent < 8 )
        {
            me.fevent++;
            if( me.items.isVisible() )
            {
                me.items.setPosition( me.items.x, me.items.y - 4.0F );
            }
        }
        else
        {
            if( me.fevent == 8 )
            {
                if( me.items.isVisible() )
                {
                    fItem = true;
                    me.owner.MM.stopBGM( GameMain.BGM_MASTER, false );
                    me.playBGM( GameMain.BGM_ITEMGET );
                }
                else
                {
                    fItem = false;
                }
                brave.textField.setVisibility( View.VISIBLE );
            }
            me.items.visible = false;
            if( ( me.owner.keyMap & 8 ) != 0 )
            {
                if( me.player.sceneID == 52 || me.player.sceneID == 198 )
                {
                    if( me.fevent >= 30 )
                    {
                        brave.textField.setVisibility( View.INVISIBLE );
                        me.owner.startEffect( 1, 1 );
                        me.gMode = 13;
                    }
                    return;
                }
                if( me.eventID != -1 && ( me.scene.ev_list[me.eventID][5] != -1 && !me.items.isVisible() ) )
                {
                    me.player.items[me.scene.ev_list[me.eventID][5]] += 1;
                    me.items.setPosition( me.scene.ev_list[me.eventID][1], me.scene.ev_list[me.eventID][2] );
                    me.items.setFrame( me.scene.ev_list[me.eventID][5]);
                    me.items.visible = true;
                    brave.textField.setText( me.itemlist.dat[me.scene.ev_list[me.eventID][5]] + "\n" + me.owner.app.getString( R.string.itemget ) );
                    brave.textField.setVisibility( View.INVISIBLE );
                    me.eventID = -1;
                    me.fevent = 0;
                }
                else
                {
                    if( me.fevent >= 15 )
                    {
                        if( fItem )
                        {
                            me.stopBGM();
                            me.owner.MM.playBGM( GameMain.BGM_MASTER, true );
                        }
                        brave.textField.setVisibility( View.INVISIBLE );
                        me.fevent = -1;
                        me.gMode = 0;
                    }
                    else
                    {
                        me.fevent++;
                    }
                }
            }
            else
            {
                // fevent also grows while no key is held, so waiting counts toward the 15 and 30
                // frame thresholds.
                me.fevent++;
            }
        }
    }
}
