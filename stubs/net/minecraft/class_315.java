// Stand-in for Minecraft's Options.
package net.minecraft;

public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", 0, "key.categories.gameplay");
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
}
