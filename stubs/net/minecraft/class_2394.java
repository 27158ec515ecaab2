// Stand-in for Minecraft's ParticleOptions (host stub, not the real game).
package net.minecraft;

public interface class_2394 {}
