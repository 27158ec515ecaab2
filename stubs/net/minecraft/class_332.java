// Stand-in for Minecraft's GuiGraphics.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { drawn.add(text.getString()); return x + font.method_27525(text); }
    /**
     * Fill draws nothing here.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
}
