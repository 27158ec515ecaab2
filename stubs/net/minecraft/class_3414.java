// Stand-in for Minecraft's SoundEvent (host stub, not the real game).
package net.minecraft;

public class class_3414 {}
