// Stand-in for Minecraft's ParticleOptions.
package net.minecraft;

public interface class_2394 {}
