// Stand-in for Minecraft's Arrow.
package net.minecraft;

public class class_1667 extends class_1676 {
    public class_1667(class_1937 level) { super(level); }
}
