// Stand-in for Minecraft's Font.
package net.minecraft;

public class class_327 {
    /**
     * A fixed six per character, not glyph widths.
     */
    public int method_27525(class_2561 text) { return text.getString().length() * 6; }
}
