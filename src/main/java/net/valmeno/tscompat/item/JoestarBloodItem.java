/*
 * Defines a drinkable item whose use runs for 32 ticks and then finishes in method_7861. On a
 * server player it either refuses, keeping the stack, because PracticeData already records Joestar
 * blood for that UUID, or records it and sends two messages, awards a stat and criterion, plays a
 * sound, spawns particles and emits a game event before shrinking the stack. Tooltip lines come
 * from two translation keys.
 */
package net.valmeno.tscompat.item;

import java.util.List;

import net.valmeno.tscompat.practice.PracticeData;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5328;
import net.minecraft.class_5712;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A drinkable item that permanently marks the player as having Joestar blood.
 * Drinking it again once marked does nothing and keeps the item.
 */
public class JoestarBloodItem extends class_1792 {

    /**
     * Particle options from the colour vector (0.6, 0.02, 0.05) with size 1.2, used for the burst
     * when a drink takes effect.
     */
    private static final class_2390 BLOOD = new class_2390(
            new Vector3f(0.6F, 0.02F, 0.05F), 1.2F);

    public JoestarBloodItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Delegates to class_5328.method_29282, so completion arrives later through method_7861
        // after the use time from method_7881.
        return class_5328.method_29282(world, user, hand);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Any user that is not a class_3222 gets the stack back unchanged, with no mark set.
        if (user instanceof class_3222 player) {
            PracticeData data = PracticeData.get(player.field_13995);
            // A repeat drink only sends a message and returns the full stack, so the item is kept.
            if (data.hasJoestarBlood(player.method_5667())) {
                player.method_43496(class_2561.method_43471("tscompat.joestar_blood.already"));
                player.field_7498.method_34252(); // resync the unconsumed stack
                return stack;
            }
            // The mark is written before any feedback, so the messages, stat and effects follow
            // only a first drink.
            data.setJoestarBlood(player.method_5667(), true);
            player.method_43496(class_2561.method_43471("tscompat.joestar_blood.drink"));
            player.method_43496(class_2561.method_43471("tscompat.joestar_blood.drink_effect"));
            player.method_7259(class_3468.field_15372.method_14956(this));
            class_174.field_1198.method_8821(player, stack);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 0.8F, 0.7F);
            // Particles spawn only on a class_3218: 40 of them one block above the feet, spread
            // 0.4, 0.6, 0.4, speed 0.
            if (world instanceof class_3218 sw) {
                sw.method_14199(BLOOD, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        40, 0.4, 0.6, 0.4, 0.0);
            }
            player.method_32876(class_5712.field_28734);
            // The stack shrinks by one only when the abilities flag field_7477 is false.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        return stack;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // 32 ticks of drinking before method_7861 runs.
        return 32;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("item.jcraft_tscompat.joestar_blood.desc"));
        tooltip.add(class_2561.method_43471("item.jcraft_tscompat.joestar_blood.evodesc"));
    }
}
