// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }
    /**
     * Returns the raw count even at or below zero; Minecraft reports zero for an empty stack.
     */
    public int method_7947() { return count; }
    public void method_7934(int amount) { count -= amount; }
}
