package net.galbetro.mylib;

/** A light slot of G3D; nothing sets one yet. */
public class CLight {
}
