/*
 * Abstract step with no inputs or result; Chara keeps ten slots.
 */
package net.galbetro.brave;

public abstract class CharaOperate {
	CharaOperate() {
	}

	abstract void func();

}
