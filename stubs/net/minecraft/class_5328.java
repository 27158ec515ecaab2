// Stand-in for Minecraft's ItemUtils.
package net.minecraft;

public final class class_5328 {
    /**
     * Unlike Minecraft, this does not make the player start using the item.
     */
    public static class_1271<class_1799> method_29282(class_1937 level, class_1657 player, class_1268 hand) { return new class_1271<>(player.method_5998(hand)); }
}
