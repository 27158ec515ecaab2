// Stand-in for Minecraft's SectionPos.
package net.minecraft;

public final class class_4076 {
    public static int method_18675(int blockCoord) { return blockCoord >> 4; }
}
