// Stand-in for Minecraft 1.12.2 (net.minecraft.client): the client singleton, its tick, screens and resources
package net.minecraft.client;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Minecraft implements IThreadListener {
    private static final Logger LOGGER = LogManager.getLogger();
    private static Minecraft instance;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public PlayerControllerMP field_71442_b;
    public GuiScreen field_71462_r;
    public final File field_71412_D;
    public final GameSettings field_71474_y = new GameSettings();
    public GuiIngame field_71456_v = new GuiIngame();
    public final FontRenderer field_71466_p = new FontRenderer();
    public boolean field_71445_n;
    public int field_71443_c = 427, field_71440_d = 240;
    private final Proxy proxy;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final SimpleReloadableResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler;
    private final ModelManager modelManager = new ModelManager();
    private final RenderItem renderItem = new RenderItem(modelManager);
    private final ItemColors itemColors = new ItemColors();
    private RenderManager renderManager = new RenderManager();

    public Minecraft(File gameDir, Proxy proxy) {
        instance = this;
        this.field_71412_D = gameDir;
        this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
        this.soundHandler = new SoundHandler(resourceManager, field_71474_y);
        resourceManager.func_110542_a(soundHandler);
    }

    public static Minecraft func_71410_x() { return instance; }
    public Proxy func_110437_J() { return proxy; }
    public IResourceManager func_110442_L() { return resourceManager; }
    public TextureManager func_110434_K() { return textureManager; }
    public SoundHandler func_147118_V() { return soundHandler; }
    public RenderItem func_175599_af() { return renderItem; }
    public ItemColors getItemColors() { return itemColors; }
    public ModelManager func_175603_A() { return modelManager; }
    public RenderManager func_175598_ae() { return renderManager; }
    public boolean func_147113_T() { return field_71445_n; }

    @Override
    public void func_152344_a(Runnable task) {
        synchronized (tasks) { tasks.add(task); }
    }

    // Engine: ModelRegistryEvent, model baking (ModelBakeEvent) and entity renderers, after pre-init.
    public void loadModels() {
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        ModelLoader.bake(modelManager, resourceManager);
        renderManager = new RenderManager();
        RenderingRegistry.loadEntityRenderers(renderManager);
    }

    public void func_110436_a() { resourceManager.reload(); }

    /**
     * No GuiOpenEvent is posted and a null screen stays null, whereas the game shows the main menu
     * when no world is loaded; screens also get the raw width and height fields rather than a
     * scaled resolution.
     */
    public void func_147108_a(GuiScreen screen) {
        GuiScreen old = field_71462_r;
        field_71462_r = null;
        if (old != null) {
            old.func_146281_b();
            if (old instanceof GuiContainer && !(screen instanceof GuiContainer) && field_71439_g != null) {
                field_71439_g.field_71071_by.func_70437_b(ItemStack.field_190927_a);
                ((GuiContainer) old).field_147002_h.func_75134_a(field_71439_g);
                field_71439_g.field_71070_bA = field_71439_g.field_71069_bz;
                FMLNetworkHandler.closeServerContainerFromClient();
            }
        }
        field_71462_r = screen;
        if (screen != null) {
            if (screen instanceof GuiContainer && field_71439_g != null)
                field_71439_g.field_71070_bA = ((GuiContainer) screen).field_147002_h;
            screen.func_146280_a(this, field_71443_c, field_71440_d);
        }
    }

    // Leaving the world (null): sounds stop, world and player are dropped.
    public void func_71403_a(WorldClient world) {
        if (world == null) {
            func_147108_a(null);
            soundHandler.func_147690_c();
        }
        // A non-null world only fills the field here, whereas the game also creates a player for
        // it when none exists.
        field_71441_e = world;
        if (world == null) field_71439_g = null;
    }

    public void func_71407_l() {
        Runnable task;
        while (true) {
            // Queued tasks run here at the start of each tick, whereas the game runs them in its
            // main loop before ticking.
            synchronized (tasks) { task = tasks.poll(); }
            if (task == null) break;
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71441_e != null) field_71441_e.standInTick();
        if (field_71462_r != null) field_71462_r.func_73876_c();
        soundHandler.func_73660_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
    }

    // One frame: the open screen and the items the player holds are drawn (drawing itself is a no-op).
    public void render() {
        try {
            if (field_71439_g != null) {
                renderManager.playerModel.func_78087_a(0, 0, field_71439_g.field_70173_aa, 0, 0, 0.0625F, field_71439_g);
                for (EnumHand hand : EnumHand.values()) {
                    ItemStack stack = field_71439_g.func_184586_b(hand);
                    if (!stack.func_190926_b()) renderItem.func_180454_a(stack, renderItem.func_184393_a(stack, field_71441_e, field_71439_g));
                }
            }
            if (field_71462_r != null) field_71462_r.func_73863_a(0, 0, 0);
        } catch (RuntimeException e) {
            LOGGER.error("Error while rendering a frame", e);
        }
    }
}
