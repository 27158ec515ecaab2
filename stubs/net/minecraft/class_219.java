// Stand-in for Minecraft's LootItemRandomChanceCondition.
package net.minecraft;

public record class_219(float probability) {
    /**
     * Returns the condition itself; Minecraft returns a condition builder.
     */
    public static class_219 method_932(float probability) { return new class_219(probability); }
}
