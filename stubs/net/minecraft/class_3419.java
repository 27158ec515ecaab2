// Stand-in for Minecraft's SoundSource (host stub, not the real game).
package net.minecraft;

public enum class_3419 { field_15248 }
