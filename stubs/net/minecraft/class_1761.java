// Stand-in for Minecraft's CreativeModeTab (host stub, not the real game).
package net.minecraft;

public class class_1761 {}
