// Stand-in for Minecraft's InventoryMenu.
package net.minecraft;

public class class_1723 {
    public void method_34252() {}
}
