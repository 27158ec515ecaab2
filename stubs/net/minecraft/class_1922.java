// Stand-in for Minecraft's BlockGetter (host stub, not the real game).
package net.minecraft;

public interface class_1922 {}
