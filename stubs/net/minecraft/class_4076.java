// Stand-in for Minecraft's SectionPos (host stub, not the real game).
package net.minecraft;

public final class class_4076 {
    public static int method_18675(int blockCoord) { return blockCoord >> 4; }
}
