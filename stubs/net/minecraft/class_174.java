// Stand-in for Minecraft's CriteriaTriggers.
package net.minecraft;

public class class_174 {
    public static final class_174 field_1198 = new class_174();

    /**
     * Does nothing here, so no advancement criterion is ever checked.
     */
    public void method_8821(class_3222 player, class_1799 stack) {}
}
