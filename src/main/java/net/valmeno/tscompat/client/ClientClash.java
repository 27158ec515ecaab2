/*
 * Keeps the client's copy of a running barrage clash and turns it into HUD, input and camera.
 * update stores each active state packet. On an ending packet it clears the state and starts a
 * short result display. tick, once per client tick, advances the orbit clock and sends key presses
 * as clash inputs. renderHud and cameraPose read the latest state and show nothing of the clash
 * once it is null.
 */
package net.valmeno.tscompat.client;

import net.valmeno.tscompat.network.ClashInputPacket;
import net.valmeno.tscompat.network.ClashStatePacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * Client side of a barrage clash: the live state from the server, the HUD, the input keys and
 * the orbit camera.
 */
public final class ClientClash {

    private static final String LANG = "hud.jcraft_tscompat.clash.";
    /** How long a result stays on screen, in ticks. */
    private static final int RESULT_TICKS = 40;
    /** Orbit: degrees per client tick (120 ticks per turn), downward pitch, radius. */
    private static final float ORBIT_SPEED = 3f, ORBIT_PITCH = 30f, ORBIT_RADIUS = 4f;

    public record CameraPose(float yRot, float xRot, class_243 position) {}

    @Nullable
    private static ClashStatePacket state;
    private static int result, resultTicks, ticks;

    public static void update(ClashStatePacket packet) {
        if (packet.active()) {
            state = packet;
            return;
        }
        // Clearing the state stops input sending and gives back the normal camera, while the
        // result shows for 40 ticks.
        state = null;
        result = packet.result();
        resultTicks = RESULT_TICKS;
    }

    /** Client tick: counts ticks and consumes key clicks, sent as clash inputs only while clashing. */
    public static void tick(class_310 mc) {
        ticks++;
        if (resultTicks > 0) resultTicks--;
        // Clicks are drained even outside a clash, so presses made earlier never reach the next
        // clash.
        class_315 options = mc.field_1690;
        while (options.field_1886.method_1436()) if (state != null) TSNetwork.sendToServer(new ClashInputPacket(ClashInputPacket.MASH));
        // The array index is the answer sent, the same 0 to 3 the server uses for prompts.
        class_304[] answers = {options.field_1894, options.field_1913, options.field_1881, options.field_1849};
        for (int i = 0; i < answers.length; i++)
            while (answers[i].method_1436()) if (state != null) TSNetwork.sendToServer(new ClashInputPacket(i));
    }

    public static void renderHud(class_332 graphics, float tickDelta) {
        ClashStatePacket s = state;
        if (s == null) {
            if (resultTicks > 0) draw(graphics, "result." + result, 10, 0xFFFF55);
            return;
        }
        draw(graphics, "opponent", 10, 0xFFFFFF, s.opponent(), s.opponentStand());
        // Own share of the bar on the left, the opponent's on the right.
        int split = 10 + Math.round((s.balance() + 1f) * 50f);
        // The split maps a balance of -1..1 onto x 10..110. For example, a balance of 0.5 puts it
        // at 85, giving this side 75 pixels of blue.
        graphics.method_25294(10, 22, split, 28, 0xFF3FA0FF);
        graphics.method_25294(split, 22, 110, 28, 0xFFE04040);
        draw(graphics, "time", 32, 0xFFFFFF, seconds(s.ticksLeft()));
        draw(graphics, "prompt", 44, 0xFFFF55,
                class_2561.method_43471(LANG + "key." + s.prompt()).getString(), seconds(s.promptTicks()));
    }

    private static void draw(class_332 graphics, String key, int y, int color, Object... args) {
        graphics.method_27535(class_310.method_1551().field_1772, class_2561.method_43469(LANG + key, args), 10, y, color);
    }

    /** Ticks as seconds with one decimal. */
    private static String seconds(int t) {
        // Tenths come from t % 20 / 2, truncated: 35 ticks show as 1.7 and 20 ticks as 1.0.
        return t / 20 + "." + t % 20 / 2;
    }

    /** The orbit pose around the midpoint of player and opponent, or null when not clashing. */
    @Nullable
    public static CameraPose cameraPose(float partialTick) {
        class_310 mc = class_310.method_1551();
        class_1297 opponent = state == null ? null : mc.field_1687.method_8469(state.opponentId());
        // Also null while the opponent is not loaded on this client.
        if (opponent == null) return null;
        class_243 mid = mc.field_1724.method_19538().method_1019(opponent.method_19538()).method_1021(0.5);
        // The yaw sweeps 0 to 360 degrees every 120 ticks, and partialTick smooths it between
        // ticks.
        float yRot = (ticks % 120 + partialTick) * ORBIT_SPEED;
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(ORBIT_PITCH);
        // Look vector for these angles; the camera sits the radius back along it.
        class_243 look = new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        // At yaw 0 the look is (0, -0.5, 0.87). The camera then sits about 2 blocks above and 3.5
        // behind the midpoint, looking down at it.
        return new CameraPose(yRot, ORBIT_PITCH, mid.method_1020(look.method_1021(ORBIT_RADIUS)));
    }

    private ClientClash() {}
}
