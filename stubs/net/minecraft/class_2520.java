// Stand-in for Minecraft's Tag (host stub, not the real game).
package net.minecraft;

public interface class_2520 {}
