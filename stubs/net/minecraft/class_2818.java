// Stand-in for Minecraft's LevelChunk.
package net.minecraft;

import net.arna.jcraft.common.tickable.Timestops;

public class class_2818 {
    public final class_1937 field_12858;

    public class_2818(class_1937 level) { field_12858 = level; }
    /** Block ticking at a position; JCraft's own hook stops it inside a time stop. */
    public boolean method_31724(class_2338 pos) { return !Timestops.isInTSRange(pos); }
}
