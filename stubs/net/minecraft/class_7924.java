// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = root("item");
    public static final class_5321<class_2378<class_1761>> field_44688 = root("creative_mode_tab");
    public static final class_5321<class_2378<class_1937>> field_41223 = root("dimension");
    private static <T> class_5321<class_2378<T>> root(String name) { return new class_5321<>(new class_2960("root"), new class_2960(name)); }
}
