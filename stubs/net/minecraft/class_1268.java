// Stand-in for Minecraft's InteractionHand.
package net.minecraft;

/**
 * Only one constant here, while Minecraft's enum has both the main hand and the off hand.
 */
public enum class_1268 { field_5808 }
