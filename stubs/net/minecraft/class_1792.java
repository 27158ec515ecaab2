// Stand-in for Minecraft's Item.
package net.minecraft;

import java.util.List;

public class class_1792 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 user, class_1268 hand) { return new class_1271<>(user.method_5998(hand)); }
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) { return stack; }
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    public int method_7881(class_1799 stack) { return 0; }
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {}

    public static class class_1793 {
        public int maxCount = 64;
        /**
         * Rarity starts as null in this stub, while Minecraft's item properties default it to
         * common.
         */
        public class_1814 rarity;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
    }
}
