// Stand-in for Minecraft's Registry (host stub, not the real game).
package net.minecraft;

public interface class_2378<T> {}
