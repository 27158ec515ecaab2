// Stand-in for Minecraft's Abilities (host stub, not the real game).
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
}
