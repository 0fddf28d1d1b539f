/*
 * Runs the player's ope 9 each frame; once fDead clears, the player gets muteki time and gMode
 * returns to 0.
 */
package net.galbetro.brave;

class Ope11 extends Operate
{
    GameMain me;
    
    Ope11( GameMain _me )
    {
        me = _me;
    }
    
    @Override
    void func()
    {
        me.player.ope[9].func();
        if( !me.player.fDead )
        {
            me.player.setMuteki();
            me.gMode = 0;
        }
    }
}
