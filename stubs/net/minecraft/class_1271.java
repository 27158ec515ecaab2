// Stand-in for Minecraft's InteractionResultHolder (host stub, not the real game).
package net.minecraft;

public record class_1271<T>(T method_5466) {}
