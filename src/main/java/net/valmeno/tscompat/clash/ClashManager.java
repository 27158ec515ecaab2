/*
 * Runs barrage clashes on the server. onMoveStarted stamps each stand's move start tick. When a
 * barrage hits, tryStartFromHits looks for a hit side that is barraging back with a close enough
 * start, and locks both into a Clash. Player inputs arriving through onInput shift the clash's
 * balance. tick, once per server tick, advances every clash, sends each side its own view and
 * removes finished clashes. isClashing keeps a stand out of a second clash.
 */
package net.valmeno.tscompat.clash;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.tscompat.network.ClashInputPacket;
import net.valmeno.tscompat.network.ClashStatePacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Barrage clashes on the server: two barrages started close together and meeting lock both
 * stands into a clash decided by mashing and prompt answers.
 */
public final class ClashManager {

    /** Two barrages clash only when started at most this many ticks apart. */
    private static final int START_WINDOW = 10;
    /** A clash breaks off beyond this distance between the two sides (8 blocks, squared). */
    private static final double MAX_DISTANCE_SQR = 64.0;

    private static final Random RANDOM = new Random();
    /** Server tick of each stand's latest started move. */
    private static final Map<class_1297, Integer> MOVE_STARTS = new WeakHashMap<>();
    /**
     * Scanned linearly by isClashing and onInput; clashes leave only through tick.
     */
    private static final List<Clash> CLASHES = new ArrayList<>();

    /** One running clash. The balance runs from -1 to 1 and leans toward stands[0] when positive. */
    private static final class Clash {
        final StandEntity<?, ?>[] stands;
        /**
         * Read once when the clash is created, so a changed option affects only later clashes.
         */
        final int total = ClashOptions.DURATION.getValue();
        int ticksLeft = total, prompt, promptTicks, promptTotal;
        float balance;

        Clash(StandEntity<?, ?> a, StandEntity<?, ?> b) {
            stands = new StandEntity<?, ?>[] {a, b};
            newPrompt();
        }

        void newPrompt() {
            // The prompt is an index from 0 to 3, compared with the answer key index that
            // ClientClash sends.
            prompt = RANDOM.nextInt(4);
            promptTicks = promptTotal = ClashOptions.PROMPT_TICKS.getValue();
        }

        /**
         * Side 0 pushes the balance up and side 1 pushes it down, clamped to -1..1. For example,
         * at 0.99 a 0.15 push for side 0 gives 1, which ends the clash on the next tick.
         */
        void push(int side, float amount) {
            // On hundredths, so level sums are 0.
            balance = Math.round(Math.max(-1f, Math.min(1f, balance + (side == 0 ? amount : -amount))) * 100) / 100f;
        }

        /** One server tick; true once the clash is over. */
        boolean tick(MinecraftServer server) {
            class_1309 a = side(stands[0]), b = side(stands[1]);
            // If either side is gone, in another level, or more than 8 blocks away, the clash ends
            // as broken, with no winner and no knockback.
            if (gone(server, stands[0]) || gone(server, stands[1]) || a.method_37908() != b.method_37908()
                    || a.method_19538().method_1025(b.method_19538()) > MAX_DISTANCE_SQR) {
                for (StandEntity<?, ?> stand : stands) send(stand, ClashStatePacket.ended(ClashStatePacket.RESULT_BROKEN));
                return true;
            }
            // A prompt left unanswered is replaced when its ticks run out.
            if (--promptTicks <= 0) newPrompt();
            // Checked after the decrement, so a 100-tick clash sends its result on its hundredth
            // tick. A balance at either limit ends the clash at once.
            boolean over = --ticksLeft <= 0 || Math.abs(balance) >= 1f;
            for (int i = 0; i < 2; i++) {
                // Each side sees the balance from its own view: 0.3 for side 0 is -0.3 for side 1,
                // which reads as a loss if the clash ends there.
                float own = i == 0 ? balance : -balance;
                StandEntity<?, ?> opponent = stands[1 - i];
                send(stands[i], !over ? new ClashStatePacket(true, side(opponent).method_5628(),
                        side(opponent).method_5477().getString(), opponent.method_5477().getString(), own,
                        ticksLeft, total, prompt, promptTicks, promptTotal, ClashStatePacket.RESULT_NONE)
                        : ClashStatePacket.ended(own > 0 ? ClashStatePacket.RESULT_WIN
                        : own < 0 ? ClashStatePacket.RESULT_LOSE : ClashStatePacket.RESULT_DRAW));
            }
            // A clash that ends at exactly 0 is a draw and knocks no one back.
            if (over && balance != 0) {
                class_1309 winner = balance > 0 ? a : b, loser = balance > 0 ? b : a;
                // knockback pushes away from the given direction, here the one toward the winner.
                loser.method_6005(1.0, winner.method_23317() - loser.method_23317(), winner.method_23321() - loser.method_23321());
                loser.field_6037 = true;
            }
            return over;
        }
    }

    /** The entity standing for a stand's side: its user, or the stand itself when userless. */
    private static class_1309 side(StandEntity<?, ?> stand) {
        return stand.getUser() != null ? stand.getUser() : stand;
    }

    /** Dead, removed, or a player who left the server. */
    private static boolean gone(MinecraftServer server, StandEntity<?, ?> stand) {
        class_1309 side = side(stand);
        return !stand.method_5805() || !side.method_5805()
                || side instanceof class_3222 player && server.method_3760().method_14602(player.method_5667()) != player;
    }

    private static void send(StandEntity<?, ?> stand, ClashStatePacket packet) {
        if (stand.getUser() instanceof class_3222 player) TSNetwork.sendTo(player, packet);
    }

    public static void onMoveStarted(StandEntity<?, ?> stand) {
        MinecraftServer server = stand.method_5682();
        if (server != null) MOVE_STARTS.put(stand, server.method_3780());
    }

    /** Starts a clash with the first hit barraging back; true when one started. */
    public static boolean tryStartFromHits(StandEntity<?, ?> stand, Set<class_1309> hits) {
        Integer own = MOVE_STARTS.get(stand);
        if (!ClashOptions.ENABLED.getValue() || own == null || isClashing(stand)) return false;
        for (class_1309 hit : hits) {
            // A hit may be the stand itself, or a user whose stand is looked up.
            StandEntity<?, ?> other = hit instanceof StandEntity<?, ?> hitStand ? hitStand : JUtils.getStand(hit);
            Integer start = other == null ? null : MOVE_STARTS.get(other);
            // For example, starts at server ticks 100 and 108 clash, while 100 and 111 do not. The
            // other stand must also still be running a barrage.
            if (start != null && other != stand && !isClashing(other)
                    && other.getCurrentMove() instanceof AbstractBarrageAttack
                    && Math.abs(start - own) <= START_WINDOW) {
                CLASHES.add(new Clash(stand, other));
                // Used up: only new barrages clash again.
                MOVE_STARTS.remove(stand);
                MOVE_STARTS.remove(other);
                return true;
            }
        }
        return false;
    }

    /** Whether the entity is a clashing stand or the user of one. */
    public static boolean isClashing(class_1297 entity) {
        for (Clash clash : CLASHES)
            for (StandEntity<?, ?> stand : clash.stands)
                if (stand == entity || stand.getUser() == entity) return true;
        return false;
    }

    /** A mash or prompt answer from a player; ignored outside a clash. */
    public static void onInput(class_3222 player, int action) {
        for (Clash clash : CLASHES) {
            for (int i = 0; i < 2; i++) {
                if (clash.stands[i].getUser() != player) continue;
                if (action == ClashInputPacket.MASH) {
                    // A mash moves the balance by 0.02. A right prompt answer moves it by 0.15 and
                    // rolls a new prompt. A wrong answer moves it 0.05 back toward the opponent.
                    clash.push(i, 0.02f);
                } else if (action == clash.prompt) {
                    clash.push(i, 0.15f);
                    clash.newPrompt();
                } else {
                    clash.push(i, -0.05f);
                }
                // The first matching stand ends the search, so an input counts once.
                return;
            }
        }
    }

    public static void tick(MinecraftServer server) {
        CLASHES.removeIf(clash -> clash.tick(server));
    }

    private ClashManager() {}
}
