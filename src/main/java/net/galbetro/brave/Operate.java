/*
 * Abstract base for the Ope handlers, each of which implements func.
 */
package net.galbetro.brave;

abstract class Operate{
	abstract void func();
}
