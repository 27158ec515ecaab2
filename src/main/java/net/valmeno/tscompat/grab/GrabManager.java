/*
 * Keeps at most one hold per player in a static map keyed by the holder's UUID, and each server
 * tick drags the held target toward a point pinned along the holder's look direction.
 * handleRequest toggles: a request while holding releases the hold, first launching a held live
 * projectile if configured; otherwise it checks config, the player's own time stop, eligibility,
 * reach and line of sight before storing the hold and sending a true GrabStatePacket. tick
 * revalidates every hold, drops failing ones with a false packet, and otherwise collides one
 * shared delta and applies it to target and partner. release, forget and clear are the other ways
 * holds leave the map.
 */
package net.valmeno.tscompat.grab;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.tscompat.TSConfig;
import net.valmeno.tscompat.TimeStopHelper;
import net.valmeno.tscompat.network.GrabStatePacket;
import net.valmeno.tscompat.network.HeldPositionPacket;
import net.valmeno.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1950;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4076;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Lets a player with their own active time stop grab a frozen entity and carry
 * it in front of their eyes. The entity's partner, if any, is moved by the same
 * delta each tick, after collision has been applied to both of them.
 */
public final class GrabManager {

    /** Minimum gap kept between the eye and a held entity's edge. */
    private static final double MIN_HOLD_DISTANCE = 1.5;

    /** Margin added around a moved bounding box when checking for loaded chunks. */
    private static final double COLLISION_MARGIN = 1.0000001D;

    /**
     * distance is fixed at grab time, and tick caps it by the current reach every tick, so
     * lowering the reach later shortens the hold; partner is captured once here and never
     * refreshed.
     */
    private record Hold(class_1297 target, @Nullable class_1297 partner, double distance) {}

    /**
     * A second hold on the same entity is blocked by isHeld, not by this map, which only limits
     * each holder to one entry.
     */
    private static final Map<UUID, Hold> HOLDS = new HashMap<>();

    /**
     * Shared eligibility rule for the S2C preview and the server-side grab.
     */
    public static boolean isGrabbableType(class_1297 entity, boolean grabProjectiles) {
        // Any class_1309 passes; a class_1676 passes only when grabProjectiles is true; every
        // other type fails.
        return entity instanceof class_1309 || (entity instanceof class_1676 && grabProjectiles);
    }

    /**
     * A negative targetId never starts a grab but still reaches the release branch, so it works as
     * a pure release request.
     */
    public static void handleRequest(class_3222 player, int targetId) {
        Hold existing = HOLDS.get(player.method_5667());
        if (existing != null) {
            // A second request releases the hold; a held live projectile is
            // first sent off along the player's look vector.
            if (existing.target() instanceof class_1676 projectile
                    && projectile.method_5805() && TSConfig.redirectProjectiles()) {
                aimProjectile(projectile, player);
            }
            release(player.method_5667(), player);
            return;
        }
        // The release branch runs before these checks, so disabling grabs or losing the time stop
        // still lets an existing hold be released.
        if (targetId < 0 || !TSConfig.grabEnabled()) return;
        if (!TimeStopHelper.hasOwnActiveTimestop(player)) return;

        // An unknown id gives null here, which canGrab rejects first.
        class_1297 entity = player.method_37908().method_8469(targetId);
        if (!canGrab(player, entity)) return;
        class_3218 world = player.method_51469();
        class_243 eye = player.method_33571();
        class_243 grabbedSpot = entity.method_5829().method_1005();
        double maxReach = TSConfig.grabReach();
        // original is measured to the box centre, while the reach test below uses the box's
        // squared distance to the eye, so a large entity can be grabbed with its centre beyond
        // reach.
        double original = eye.method_1022(grabbedSpot);
        // The target's box must be within reach of the eye and not hidden behind blocks.
        if (entity.method_5829().method_49271(eye) > maxReach * maxReach
                || !hasLineOfSight(world, player, eye, grabbedSpot, original)) return;

        // Keep the current distance, pushed out past the entity's width and capped at the reach.
        double distance = Math.min(maxReach, Math.max(original, MIN_HOLD_DISTANCE + entity.method_17681()));
        // Example with reach 5 and width 0.6: a centre 1.2 away gives max(1.2, 2.1) = 2.1, kept
        // under the 5 cap; a centre 6 away with its box edge in reach is capped to 5.
        HOLDS.put(player.method_5667(), new Hold(entity, TimeStopHelper.partner(entity), distance));
        TSNetwork.sendTo(player, new GrabStatePacket(true));
    }

    private static boolean hasLineOfSight(class_3218 world, class_3222 player,
                                          class_243 eye, class_243 grabbedSpot, double originalDistance) {
        // The box spans eye to centre and is grown by 1 on every side; if any chunk under it is
        // missing, the grab is refused before raycasting.
        class_238 sampleBox = new class_238(eye, grabbedSpot).method_1014(1.0);
        class_2338 min = class_2338.method_49637(sampleBox.field_1323, sampleBox.field_1322, sampleBox.field_1321);
        class_2338 max = class_2338.method_49637(sampleBox.field_1320, sampleBox.field_1325, sampleBox.field_1324);
        if (!hasLoadedChunks(world, min, max)) return false;

        class_1950 sampleView = new class_1950(world, min, max);
        // Example with the centre 4.0 away: a block hit at 3.6 passes (3.6 ≥ 3.5), a hit at 3.4
        // refuses the grab.
        class_3965 hit = sampleView.method_17742(new class_3959(
                eye, grabbedSpot, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        // A block hit more than half a block short of the target blocks the grab.
        return hit.method_17784().method_1022(eye) >= originalDistance - 0.5;
    }

    /**
     * Checks run cheapest first, and null is rejected before anything is called on the entity.
     */
    private static boolean canGrab(class_3222 player, @Nullable class_1297 entity) {
        if (entity == null || !isGrabbableType(entity, TSConfig.grabProjectiles()) || !entity.method_5805()) return false;
        if (entity == player) return false;
        if (entity == JUtils.getStand(player)) return false;
        if (!JUtils.isAffectedByTimeStop(entity) || isHeld(entity)) return false;
        // This tests the entity's TimeStopHelper.owner, not the entity itself, when grabPlayers is
        // off.
        if (!TSConfig.grabPlayers() && TimeStopHelper.owner(entity) instanceof class_1657) return false;
        return true;
    }

    /**
     * Linear scan of all holds; an entity that is any hold's target or partner counts as held.
     */
    private static boolean isHeld(class_1297 entity) {
        for (Hold hold : HOLDS.values()) if (hold.target() == entity || hold.partner() == entity) return true;
        return false;
    }

    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Hold>> holds = HOLDS.entrySet().iterator();
        while (holds.hasNext()) {
            Map.Entry<UUID, Hold> entry = holds.next();
            // An offline holder gives null here; that hold is dropped without sending any packet.
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            Hold hold = entry.getValue();
            class_1297 target = hold.target();

            if (player == null || !player.method_5805()
                    || !TimeStopHelper.hasOwnActiveTimestop(player)
                    || !target.method_5805() || target.method_37908() != player.method_37908()
                    || !JUtils.isAffectedByTimeStop(target)) {
                holds.remove();
                if (player != null) TSNetwork.sendTo(player, new GrabStatePacket(false));
                continue;
            }

            class_243 eye = player.method_33571();
            class_243 grabbedSpot = target.method_5829().method_1005();
            double maxReach = TSConfig.grabReach();
            // The hold point is eye plus look vector times min(distance, reach).
            class_243 pinned = eye.method_1019(player.method_5720()
                    .method_1021(Math.min(hold.distance(), maxReach)));
            // The delta moves the box centre onto the pinned point, so the target's feet end below
            // it by half its height.
            class_243 targetDesiredMove = pinned.method_1020(grabbedSpot);

            class_1297 partner = hold.partner();
            // The partner is skipped when it is the holder, dead or in another world; then only
            // the target moves.
            boolean movePartner = partner != null && partner != player && partner.method_5805()
                    && partner.method_37908() == target.method_37908();

            class_3218 world = player.method_51469();
            // Range and chunks must both pass before this tick's delta is
            // applied, so target and partner are never moved apart.
            double validationRadius = maxReach + MIN_HOLD_DISTANCE;
            // The drop radius is reach plus 1.5, e.g. reach 5 gives 6.5, compared as 42.25 against
            // the squared distance, so a target lagging behind the hold point keeps its hold.
            if (target.method_5829().method_49271(eye)
                            > validationRadius * validationRadius
                    || !canMoveThroughLoadedChunks(world, target, targetDesiredMove)
                    || (movePartner && !canMoveThroughLoadedChunks(world, partner, targetDesiredMove))) {
                holds.remove();
                TSNetwork.sendTo(player, new GrabStatePacket(false));
                continue;
            }
            // A squared length under 1.0E-4 means under 0.01 blocks; nothing is moved or sent.
            if (targetDesiredMove.method_1027() < 1.0E-4) continue;
            // The partner collides using the move already shortened for the target, so the final
            // delta fits both and their relative offset stays unchanged.
            class_243 move = collide(target, targetDesiredMove);
            if (movePartner) move = collide(partner, move);
            // If collision leaves under 0.001 blocks, the tick sends no position packet.
            if (move.method_1027() < 1.0E-6) continue;
            moveBy(target, move);
            if (movePartner) moveBy(partner, move);
        }
    }

    /**
     * The box is shifted by the full requested delta and grown by COLLISION_MARGIN before its
     * corners are checked.
     */
    private static boolean canMoveThroughLoadedChunks(class_3218 world, class_1297 entity, class_243 delta) {
        class_238 box = entity.method_5829().method_18804(delta).method_1014(COLLISION_MARGIN);
        return hasLoadedChunks(world, class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
                class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324));
    }

    /**
     * Block x and z are converted with class_4076.method_18675 and each column between the corners
     * is looked up; a single null result fails the check.
     */
    private static boolean hasLoadedChunks(class_3218 world, class_2338 min, class_2338 max) {
        for (int x = class_4076.method_18675(min.method_10263());
             x <= class_4076.method_18675(max.method_10263()); x++)
            for (int z = class_4076.method_18675(min.method_10260());
                 z <= class_4076.method_18675(max.method_10260()); z++)
                if (world.method_14178().method_21730(x, z) == null) return false;
        return true;
    }

    private static class_243 collide(class_1297 entity, class_243 desired) {
        // A StandEntity gets its full delta back, so a stand target passes an unshortened move on
        // to its partner.
        if (entity instanceof StandEntity) return desired;
        return class_1297.method_20736(entity, desired, entity.method_5829(),
                entity.method_37908(), List.of());
    }

    private static void aimProjectile(class_1676 projectile, class_3222 player) {
        // Speed is at least 1.5: a projectile at 0.4 is launched at 1.5, one at 2.0 keeps 2.0; the
        // last argument 0f is passed as the divergence.
        double speed = Math.max(projectile.method_18798().method_1033(), 1.5);
        class_243 dir = player.method_5720();
        projectile.method_7485(dir.field_1352, dir.field_1351, dir.field_1350, (float) speed, 0f);
        // Sync the new velocity to clients.
        projectile.field_6037 = true;
    }

    /**
     * The final coordinates are computed once and used both for the move and the
     * HeldPositionPacket, so tracking clients receive the exact position set here.
     */
    private static void moveBy(class_1297 entity, class_243 delta) {
        double x = entity.method_23317() + delta.field_1352;
        double y = entity.method_23318() + delta.field_1351;
        double z = entity.method_23321() + delta.field_1350;
        entity.field_6017 = 0f;
        // Players are moved through a teleport on their connection; other
        // entities are positioned directly. The packet below updates trackers.
        if (entity instanceof class_3222 p) {
            p.field_13987.method_14363(x, y, z, p.method_36454(), p.method_36455());
        } else {
            entity.method_5814(x, y, z);
        }
        TSNetwork.sendToTracking(entity, new HeldPositionPacket(entity.method_5628(), x, y, z));
    }

    /**
     * With no hold for holderId nothing is removed and no packet is sent.
     */
    public static void release(UUID holderId, @Nullable class_3222 holder) {
        Hold removed = HOLDS.remove(holderId);
        if (removed != null && holder != null) TSNetwork.sendTo(holder, new GrabStatePacket(false));
    }

    /**
     * Every hold where the entity is target or partner is dropped; the holder is found through the
     * entity's server, so with no server the hold is removed silently.
     */
    public static void forget(class_1297 entity) {
        HOLDS.entrySet().removeIf(e -> {
            if (e.getValue().target() == entity || e.getValue().partner() == entity) {
                class_3222 holder = entity.method_5682() == null ? null
                        : entity.method_5682().method_3760().method_14602(e.getKey());
                if (holder != null) TSNetwork.sendTo(holder, new GrabStatePacket(false));
                return true;
            }
            return false;
        });
    }

    /**
     * Drops all holds without sending any GrabStatePacket to holders.
     */
    public static void clear() { HOLDS.clear(); }

    private GrabManager() {}
}
