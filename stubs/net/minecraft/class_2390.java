// Stand-in for Minecraft's DustParticleOptions.
package net.minecraft;

import org.joml.Vector3f;

public record class_2390(Vector3f color, float scale) implements class_2394 {}
