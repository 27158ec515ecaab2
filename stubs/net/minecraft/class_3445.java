// Stand-in for Minecraft's Stat (host stub, not the real game).
package net.minecraft;

public record class_3445(Object value) {}
