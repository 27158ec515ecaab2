/*
 * Tracks time stops on the server beside JCraft's own list and decides who may still act inside
 * them. onTimestopBegin records the caster's stop and opens short counter windows for marked
 * players in range. The move hooks tryCounterTimestop and then afterMoveInit turn a move started
 * inside a window into a counter that lasts as long as the stop. tick, run once per server tick,
 * drops stops whose JCraft timer has run out and counts windows down. Whether a stop still runs is
 * always read from JCraft's list by the caster's entity id.
 */
package net.valmeno.tscompat;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.tscompat.mixin.TimestopsAccessor;
import net.valmeno.tscompat.network.CounterWindowPacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.valmeno.tscompat.practice.PracticeData;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Server-side time-stop rules: ranged timer lookups, caster and counter immunity, cancelling your own stop. */
public final class TimeStopHelper {
    /** The level whose tick or chunk check is running; set by ServerLevelMixin and LevelChunkMixin. */
    public static final ThreadLocal<class_1937> TICKING_LEVEL = new ThreadLocal<>();

    private static final int COUNTER_WINDOW_TICKS = 10;

    /** A stop begun by a caster; it runs while JCraft's list holds that caster's running stop. */
    private record Stop(class_1937 level, class_243 pos, @Nullable MoveClass move, int caster) {
        boolean running() { return ticks() > 0; }
        int ticks() {
            // Looks up the caster's entry by entity id in JCraft's list. The first entry with time
            // left gives the ticks, so a stop that has ended there reads as 0 here.
            for (DimensionData data : TimestopsAccessor.tscompat$getTimestops())
                if (data.getUserId() == caster && data.getTimer() > 0) return data.getTimer();
            return 0;
        }
        boolean holds(class_1297 e) {
            // The box is centered where the caster stood when the stop began, with the configured
            // half extents.
            return inBox(pos, e.method_23317(), e.method_23318(), e.method_23321(), TSConfig.rangeHorizontal(), TSConfig.rangeVertical());
        }
    }

    private record Window(Stop stop, int ticks) {}

    /** The move class a stand is trying to start, and whether that start would counter. */
    private record Attempt(MoveClass move, boolean counter) {}

    /**
     * STOPS maps casters, WINDOWS maps players in an open counter window, and COUNTERED maps
     * players whose counter succeeded. These three hold their keys strongly and lose entries only
     * through tick and the methods below. ATTEMPTS and LAST_MOVE are keyed by stand and hold their
     * keys weakly.
     */
    private static final Map<class_1297, Stop> STOPS = new HashMap<>();
    private static final Map<class_1297, Window> WINDOWS = new HashMap<>();
    private static final Map<class_1297, Stop> COUNTERED = new HashMap<>();
    private static final Map<class_1297, Attempt> ATTEMPTS = new WeakHashMap<>();
    private static final Map<class_1297, MoveClass> LAST_MOVE = new WeakHashMap<>();

    public static boolean inBox(class_243 center, double x, double y, double z, double horizontal, double vertical) {
        // Inclusive on each axis. Around (0, 64, 0) with extents 96 and 96, x = 96 is inside and x
        // = 96.5 is outside; y is checked against the vertical extent.
        return Math.abs(x - center.field_1352) <= horizontal && Math.abs(y - center.field_1351) <= vertical
                && Math.abs(z - center.field_1350) <= horizontal;
    }

    /** Timer of the first running stop in the level's dimension (any when null) whose box holds the point, else 0. */
    public static int timerAt(@Nullable class_1937 level, double x, double y, double z) {
        // When stops overlap, list order decides: the first match's timer is returned even if a
        // later one has more time left.
        for (DimensionData data : TimestopsAccessor.tscompat$getTimestops()) {
            if (data.getTimer() > 0 && (level == null || level.method_27983().equals(data.getWorldKey()))
                    && inBox(data.getPos(), x, y, z, TSConfig.rangeHorizontal(), TSConfig.rangeVertical())) {
                return data.getTimer();
            }
        }
        return 0;
    }

    /** Called before JCraft begins the stop: records it and opens counter windows for Joestar-blood players in range. */
    public static void onTimestopBegin(class_1309 caster) {
        StandEntity<?, ?> stand = JUtils.getStand(caster);
        // The move class comes from LAST_MOVE, which afterMoveInit sets when the stand's move
        // started. It is null if none was recorded, and then tryCancelOwnTimestop can never match
        // it.
        Stop stop = new Stop(caster.method_37908(), caster.method_19538(), stand == null ? null : LAST_MOVE.get(stand), caster.method_5628());
        STOPS.put(caster, stop);
        // The cast requires a server level, so this runs on the server side only.
        class_3218 level = (class_3218) caster.method_37908();
        PracticeData practice = PracticeData.get(level.method_8503());
        for (class_3222 player : level.method_18456()) {
            if (player == caster || !practice.hasJoestarBlood(player.method_5667()) || !stop.holds(player)) continue;
            WINDOWS.put(player, new Window(stop, COUNTER_WINDOW_TICKS));
            // The packet goes to the player and to clients tracking them, where it drives
            // ClientImmunity for the same ten ticks.
            TSNetwork.sendToTrackingAndSelf(player, new CounterWindowPacket(player.method_5628(), COUNTER_WINDOW_TICKS));
        }
    }

    /** Drops ended stops and counters, and counts counter windows down. */
    public static void tick(MinecraftServer server) {
        STOPS.values().removeIf(stop -> !stop.running());
        COUNTERED.values().removeIf(stop -> !stop.running());
        // Windows are counted down before removal, so a window of 10 ends on the tenth tick after
        // it opened.
        WINDOWS.replaceAll((entity, window) -> new Window(window.stop(), window.ticks() - 1));
        WINDOWS.values().removeIf(window -> window.ticks() <= 0);
    }

    public static boolean isImmune(class_1297 entity) {
        // A stand is also immune when its user is, so a caster's or counterer's stand keeps moving
        // with them.
        return immune(entity) || entity instanceof StandEntity<?, ?> stand && stand.getUser() != null && immune(stand.getUser());
    }

    private static boolean immune(class_1297 entity) {
        Stop countered = COUNTERED.get(entity);
        // A counter lasts only while the countered stop runs. tick removes ended ones, and this
        // check covers the ticks in between.
        return hasOwnActiveTimestop(entity) || WINDOWS.containsKey(entity) || countered != null && countered.running();
    }

    public static boolean hasOwnActiveTimestop(class_1297 entity) {
        Stop stop = STOPS.get(entity);
        return stop != null && stop.running();
    }

    /** Remembers the move class the stand tries; a try by a user in an open window is a pending counter. */
    public static void tryCounterTimestop(StandEntity<?, ?> stand, MoveClass moveClass) {
        // The counter flag is taken now, before the move starts. afterMoveInit then needs the
        // window still open, or it returns without a counter.
        ATTEMPTS.put(stand, new Attempt(moveClass, stand.getUser() != null && WINDOWS.containsKey(stand.getUser())));
    }

    public static void afterMoveInit(StandEntity<?, ?> stand, boolean started) {
        // The attempt is removed whatever happens, so it never carries over to the next move.
        Attempt attempt = ATTEMPTS.remove(stand);
        if (attempt == null || !started) return;
        LAST_MOVE.put(stand, attempt.move());
        if (attempt.counter()) {
            Window window = WINDOWS.remove(stand.getUser());
            if (window == null) return;
            COUNTERED.put(stand.getUser(), window.stop());
            // The client immunity is sent for the stop's remaining ticks rather than the window's,
            // matching COUNTERED, which lasts until the stop ends.
            TSNetwork.sendToTrackingAndSelf(stand.getUser(), new CounterWindowPacket(stand.getUser().method_5628(), window.stop().ticks()));
        }
    }

    /** Pressing the move that began your own running stop ends it. */
    public static boolean tryCancelOwnTimestop(StandEntity<?, ?> stand, MoveClass moveClass) {
        class_1309 user = stand.getUser();
        Stop stop = user == null ? null : STOPS.get(user);
        // Only the same move class that began the stop cancels it; any other move returns false.
        if (stop == null || stop.move() != moveClass || !stop.running()) return false;
        // The stop is removed before JCraft ends it, so hasOwnActiveTimestop turns false straight
        // away instead of at the next tick.
        STOPS.remove(user);
        JCraft.stopTimestop(user);
        return true;
    }

    /** Whether another caster's running stop holds the player. */
    public static boolean isInsideOtherTimestop(class_3222 player, class_1297 timestopper) {
        for (Map.Entry<class_1297, Stop> entry : STOPS.entrySet()) {
            Stop stop = entry.getValue();
            // Only stops recorded through onTimestopBegin count, and levels are compared by
            // identity.
            if (entry.getKey() != timestopper && stop.level() == player.method_37908() && stop.running()
                    && stop.holds(player)) return true;
        }
        return false;
    }

    /** A stand's user, or a living entity's stand; else null. */
    public static @Nullable class_1297 partner(class_1297 entity) {
        if (entity instanceof StandEntity<?, ?> stand) return stand.getUser();
        return entity instanceof class_1309 living ? JUtils.getStand(living) : null;
    }

    /** A stand's user, a projectile's owner when it has one, else the entity itself. */
    public static class_1297 owner(class_1297 entity) {
        // A stand with no user or a projectile with no owner falls back to the entity itself, so
        // the result is never null.
        class_1297 owner = entity instanceof StandEntity<?, ?> stand ? stand.getUser()
                : entity instanceof class_1676 projectile ? projectile.method_24921() : null;
        return owner != null ? owner : entity;
    }

    private TimeStopHelper() {}
}
