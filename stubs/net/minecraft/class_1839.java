// Stand-in for Minecraft's UseAnim (host stub, not the real game).
package net.minecraft;

public enum class_1839 { field_8952, field_8946 }
