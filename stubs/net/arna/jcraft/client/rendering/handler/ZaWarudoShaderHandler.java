// Stand-in for JCraft's ZaWarudoShaderHandler.
package net.arna.jcraft.client.rendering.handler;

import net.minecraft.class_1309;
import net.minecraft.class_310;

public class ZaWarudoShaderHandler {
    public static final ZaWarudoShaderHandler INSTANCE = new ZaWarudoShaderHandler();
    public boolean shouldRender, renderingEffect;
    public class_1309 shaderSourceEntity;
    public int effectLength, ticks;

    public void activate(class_1309 source, int length) { shaderSourceEntity = source; effectLength = length; shouldRender = true; }

    public void tick(class_310 mc) {
        if (!shouldRender) return;
        if (!renderingEffect) { renderingEffect = true; ticks = 0; }
        else if (++ticks >= effectLength) shouldRender = renderingEffect = false;
    }
}
