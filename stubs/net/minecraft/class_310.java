// Stand-in for Minecraft's Minecraft.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_638 field_1687;
    public class_746 field_1724;
    public MinecraftServer server;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();

    public static synchronized class_310 method_1551() { return instance == null ? instance = new class_310() : instance; }
    public MinecraftServer method_1576() { return server; }
    /**
     * This is always the local player, whereas Minecraft returns whatever camera entity is set,
     * such as a spectated one.
     */
    public class_1297 method_1560() { return field_1724; }
    public boolean method_18854() { return Thread.currentThread() == thread; }
    public void execute(Runnable task) { tasks.add(task); }
    @SuppressWarnings("unchecked")
    public void receive(class_2596<?> packet) { ((class_2596<Object>) packet).method_11054(this); }
    public void runTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
    public void tick() {
        runTasks();
        ClientTickEvent.CLIENT_PRE.invoker().tick(this);
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }
    public void renderGui(class_332 graphics, float partialTick) { ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, partialTick); }
}
