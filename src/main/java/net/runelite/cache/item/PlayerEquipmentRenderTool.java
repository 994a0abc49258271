/*
 * Renders a player figure wearing a given set of equipment items from a game cache into a 260x340
 * ARGB image. main reads options and the equipment JSON (inline or from a file) and writes a PNG,
 * while renderFromCache does the same work and returns the image. Both open a Store, load item
 * definitions and parse the JSON into at most one entry per known slot. They then choose default
 * body kits for the parts no worn item covers and hand everything to render. render loads every
 * model, applies colour changes, merges them into one model, lights and projects it at the given
 * yaw, and crops the result onto the final canvas; each step logs progress and skips to standard
 * output.
 */
package net.runelite.cache.item;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.runelite.cache.ConfigType;
import net.runelite.cache.IndexType;
import net.runelite.cache.ItemManager;
import net.runelite.cache.definitions.ItemDefinition;
import net.runelite.cache.definitions.KitDefinition;
import net.runelite.cache.definitions.ModelDefinition;
import net.runelite.cache.definitions.TextureDefinition;
import net.runelite.cache.definitions.loaders.KitLoader;
import net.runelite.cache.definitions.loaders.ModelLoader;
import net.runelite.cache.definitions.providers.ModelProvider;
import net.runelite.cache.fs.Archive;
import net.runelite.cache.fs.ArchiveFiles;
import net.runelite.cache.fs.FSFile;
import net.runelite.cache.fs.Index;
import net.runelite.cache.fs.Store;

public class PlayerEquipmentRenderTool
{
    /**
     * Shared parser, used only by parseEquipment.
     */
    private static final Gson GSON = new Gson();
    /**
     * Final canvas size produced by fitToCanvas; the render raster below is twice as large on each
     * side and is cropped and rescaled onto this canvas.
     */
    private static final int WIDTH = 260;
    private static final int HEIGHT = 340;
    private static final int RENDER_WIDTH = 520;
    private static final int RENDER_HEIGHT = 680;
    /**
     * Default for --y-offset-extra; render adds it to half the model height to get the vertical
     * offset passed to projectAndDraw.
     */
    private static final int PLAYER_RENDER_Y_OFFSET_EXTRA = 112;

    /**
     * Canonical slot names. parseEquipment drops any slot outside this list, and
     * logLoadedEquipmentSlots uses its order to report slots that were not supplied.
     */
    private static final List<String> EXPECTED_SLOTS = Arrays.asList(
        "head",
        "cape",
        "neck",
        "weapon",
        "body",
        "shield",
        "legs",
        "hands",
        "feet",
        "ring",
        "ammo");

    private static final Set<String> EXPECTED_SLOT_SET = new HashSet<>(EXPECTED_SLOTS);
    /**
     * Keys must already be in normalised form (lower case, letters and digits only), because
     * normaliseSlot strips the raw name before the lookup, e.g. "Main-Hand" becomes "mainhand" and
     * then "weapon"; names with no alias pass through unchanged.
     */
    private static final Map<String, String> SLOT_ALIASES = new LinkedHashMap<>();
    static
    {
        SLOT_ALIASES.put("helmet", "head");
        SLOT_ALIASES.put("helm", "head");
        SLOT_ALIASES.put("hat", "head");
        SLOT_ALIASES.put("amulet", "neck");
        SLOT_ALIASES.put("ammy", "neck");
        SLOT_ALIASES.put("necklace", "neck");
        SLOT_ALIASES.put("mainhand", "weapon");
        SLOT_ALIASES.put("offhand", "shield");
        SLOT_ALIASES.put("chest", "body");
        SLOT_ALIASES.put("torso", "body");
        SLOT_ALIASES.put("platebody", "body");
        SLOT_ALIASES.put("bottoms", "legs");
        SLOT_ALIASES.put("pants", "legs");
        SLOT_ALIASES.put("gloves", "hands");
        SLOT_ALIASES.put("hand", "hands");
        SLOT_ALIASES.put("boots", "feet");
        SLOT_ALIASES.put("boot", "feet");
        SLOT_ALIASES.put("arrows", "ammo");
        SLOT_ALIASES.put("bolts", "ammo");
        SLOT_ALIASES.put("quiver", "ammo");
    }

    /**
     * Reads --cache (must exist), --out, --equipment-json or --equipment-file, and optional
     * --gender, --yaw and --y-offset-extra.
     */
    public static void main(String[] args) throws Exception
    {
        Map<String, String> options = parseArgs(args);

        File cacheDir = requiredFile(options, "cache");
        File out = new File(required(options, "out"));

        String equipmentJson;
        // Inline JSON takes precedence; --equipment-file is only required when --equipment-json is
        // absent.
        if (options.containsKey("equipment-json"))
        {
            equipmentJson = options.get("equipment-json");
        }
        else
        {
            equipmentJson = Files.readString(new File(required(options, "equipment-file")).toPath(), StandardCharsets.UTF_8);
        }

        // Only "female" in any letter case selects the female models; a missing or other value
        // renders male.
        boolean female = "female".equalsIgnoreCase(options.getOrDefault("gender", "male"));
        // Integer.parseInt throws NumberFormatException for a non-numeric yaw or offset before the
        // cache is opened.
        int yaw = Integer.parseInt(options.getOrDefault("yaw", "512"));
        int yOffsetExtra = Integer.parseInt(options.getOrDefault("y-offset-extra", Integer.toString(PLAYER_RENDER_Y_OFFSET_EXTRA)));

        if (out.getParentFile() != null)
        {
            out.getParentFile().mkdirs();
        }

        // The store stays open until the PNG is written and is closed on both normal and
        // exceptional exit.
        try (Store store = new Store(cacheDir))
        {
            store.load();

            ItemManager itemManager = new ItemManager(store);
            itemManager.load();

            // The provider keeps decompressed model bytes for as long as it lives, so repeated
            // model ids within one render are read from the store once.
            ModelProvider modelProvider = modelProvider(store, cacheDir);

            List<RenderEntry> entries = parseEquipment(equipmentJson);
            logLoadedEquipmentSlots(entries);

            // Body kits depend on the parsed equipment, because worn items remove the default kit
            // for the parts they cover.
            List<KitDefinition> bodyKits = loadDefaultBodyKits(store, itemManager, entries, female);
            BufferedImage image = render(itemManager, modelProvider, bodyKits, entries, female, yaw, yOffsetExtra);

            ImageIO.write(image, "PNG", out);
            System.out.println("render written: " + out.getAbsolutePath());
        }
    }

    /**
     * Same pipeline as main without option parsing, the slot summary log or file output; the store
     * is closed before the image is returned.
     */
    public static BufferedImage renderFromCache(File cacheDir, String equipmentJson, boolean female, int yaw, int yOffsetExtra) throws IOException
    {
        try (Store store = new Store(cacheDir))
        {
            store.load();

            ItemManager itemManager = new ItemManager(store);
            itemManager.load();

            ModelProvider modelProvider = modelProvider(store, cacheDir);
            List<RenderEntry> entries = parseEquipment(equipmentJson);
            List<KitDefinition> bodyKits = loadDefaultBodyKits(store, itemManager, entries, female);

            return render(itemManager, modelProvider, bodyKits, entries, female, yaw, yOffsetExtra);
        }
    }

    /**
     * Collects model definitions from body kits first and then equipment entries in parsed order,
     * merges them and draws the composite once into a 520x680 raster before fitToCanvas crops it.
     */
    private static BufferedImage render(
        ItemManager itemManager,
        ModelProvider modelProvider,
        List<KitDefinition> bodyKits,
        List<RenderEntry> entries,
        boolean female,
        int yaw,
        int yOffsetExtra) throws IOException
    {
        SpritePixels pixels = new SpritePixels(RENDER_WIDTH, RENDER_HEIGHT);

        // The texture source supplies no textures and no sprites; every model has its texture data
        // removed in loadModelDefinition, so faces are drawn from colours alone.
        Graphics3D graphics = new Graphics3D(new RSTextureProvider(
            () -> new TextureDefinition[0],
            (spriteId, frameId) -> null));

        graphics.setBrightness(0.8d);
        // The rasterizer writes straight into the backing array of pixels, which is converted to
        // an image at the end.
        graphics.setRasterBuffer(pixels.pixels, RENDER_WIDTH, RENDER_HEIGHT);
        graphics.reset();
        graphics.setRasterClipping();
        // Places the projection origin at the horizontal centre of the raster (x = 260).
        graphics.setOffset(RENDER_WIDTH / 2, 402);
        graphics.Rasterizer3D_zoom = 1250;
        graphics.rasterGouraudLowRes = false;

        List<ModelDefinition> modelDefinitions = new ArrayList<>();

        System.out.println("render scene: bodyKits=" + bodyKits.size()
            + " equipmentEntries=" + entries.size()
            + " yaw=" + yaw
            + " assembly=composite");

        for (KitDefinition kit : bodyKits)
        {
            System.out.println("body kit loaded: id=" + kit.getId()
                + " part=" + kit.bodyPartId
                + " partName=" + bodyPartName(kit.bodyPartId)
                + " models=" + Arrays.toString(kit.models));

            // A kit with a null model array adds nothing and the remaining kits are still drawn.
            if (kit.models == null)
            {
                System.out.println("body kit skipped: id=" + kit.getId() + " reason=no models");
                continue;
            }

            for (int modelId : kit.models)
            {
                ModelDefinition definition = loadModelDefinition(modelProvider, modelId, kit, female, "body kit " + kit.getId());
                if (definition != null)
                {
                    modelDefinitions.add(definition);
                }
            }
        }

        // An item id missing from the ItemManager is logged and skipped; loadDefaultBodyKits
        // treats the same slot as empty, so the default kit for that part is still drawn.
        for (RenderEntry entry : entries)
        {
            ItemDefinition item = itemManager.getItem(entry.itemId);
            if (item == null)
            {
                System.out.println("missing item definition: slot=" + entry.slot + " item=" + entry.itemId);
                continue;
            }

            int[] modelIds = wornModelIds(item, female);
            System.out.println("equipment slot loaded: slot=" + entry.slot
                + " item=" + entry.itemId
                + " name=\"" + item.name + "\""
                + " models=" + Arrays.toString(modelIds));

            // Negative worn model ids mean no model; an item whose three ids are all negative adds
            // nothing.
            if (!hasAnyModel(modelIds))
            {
                System.out.println("skipped slot: slot=" + entry.slot + " item=" + entry.itemId + " reason=no worn model ids");
                continue;
            }

            // When only some ids are negative, loadModelDefinition skips those and keeps the rest.
            for (int modelId : modelIds)
            {
                ModelDefinition definition = loadModelDefinition(modelProvider, modelId, item, female, "slot=" + entry.slot + " item=" + entry.itemId);
                if (definition != null)
                {
                    modelDefinitions.add(definition);
                }
            }
        }

        // With no models the raster stays fully transparent, and fitToCanvas then returns an empty
        // 260x340 canvas.
        if (modelDefinitions.isEmpty())
        {
            System.out.println("render scene skipped: reason=no models loaded");
        }
        else
        {
            // All parts are merged so lighting, bounds and projection are computed once over the
            // whole figure.
            ModelDefinition composite = combineModelDefinitions(modelDefinitions);
            Model model = ItemSpriteFactory.light(composite, 64, 768, -50, -10, -50);
            model.calculateBoundsCylinder();

            // Example: a modelHeight of 200 with the default extra of 112 gives a yOffset of 212.
            int yOffset = (model.modelHeight / 2) + yOffsetExtra;
            System.out.println("composite player model added to render scene: parts=" + modelDefinitions.size()
                + " vertices=" + composite.vertexCount
                + " faces=" + composite.faceCount
                + " modelHeight=" + model.modelHeight
                + " yOffset=" + yOffset);

            model.projectAndDraw(graphics, 0, yaw, 0, 0, 0, yOffset, 500);
        }

        // Re-points the rasterizer at the buffer recorded in its own graphicsPixels fields and
        // recomputes clipping; after this, pixels is only read.
        graphics.setRasterBuffer(graphics.graphicsPixels, graphics.graphicsPixelsWidth, graphics.graphicsPixelsHeight);
        graphics.setRasterClipping();

        return fitToCanvas(pixels.toBufferedImage());
    }

    /**
     * transforms is dispatched by runtime type: item definitions get offset and colour changes,
     * kit definitions get colour changes, anything else gets none. Returns null for a negative id
     * or when the provider yields nothing, and callers then leave that model out of the composite.
     */
    private static ModelDefinition loadModelDefinition(ModelProvider modelProvider, int modelId, Object transforms, boolean female, String label) throws IOException
    {
        if (modelId < 0)
        {
            System.out.println("skipped model: " + label + " model=" + modelId + " reason=no model id");
            return null;
        }

        // The asset path in this log is a label; the data is read through the store by the
        // provider.
        System.out.println("asset request: " + label + " model=" + modelId + " asset=cache/models/" + modelId);
        ModelDefinition def = modelProvider.provide(modelId);
        if (def == null)
        {
            System.out.println("failed asset load: " + label + " model=" + modelId + " asset=cache/models/" + modelId);
            return null;
        }

        if (transforms instanceof ItemDefinition)
        {
            applyItemTransforms(def, (ItemDefinition) transforms, female);
        }
        else if (transforms instanceof KitDefinition)
        {
            applyKitTransforms(def, (KitDefinition) transforms);
        }

        // Runs after the item or kit transforms, so any texture data they touch is removed too and
        // each face is drawn with its colour.
        disableTextures(def);
        System.out.println("model added to composite: " + label + " model=" + modelId + " vertices=" + def.vertexCount + " faces=" + def.faceCount);
        return def;
    }

    /**
     * Finds the bounding box of pixels with non-zero alpha and scales it uniformly into a 226x298
     * area centred on the 260x340 canvas. Example: a 113x149 crop gives scale min(2.0, 2.0) = 2.0,
     * a 226x298 draw size and a position of (17, 21).
     */
    private static BufferedImage fitToCanvas(BufferedImage source)
    {
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < source.getHeight(); y++)
        {
            for (int x = 0; x < source.getWidth(); x++)
            {
                // Alpha is the top byte of the ARGB value returned by getRGB.
                if (((source.getRGB(x, y) >>> 24) & 0xFF) != 0)
                {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }

        BufferedImage target = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // No visible pixel leaves max at -1 below min, so an empty transparent canvas is returned.
        if (maxX < minX || maxY < minY)
        {
            return target;
        }

        int cropW = maxX - minX + 1;
        int cropH = maxY - minY + 1;
        // The scale can exceed 1, so a small figure is enlarged as well as a large one shrunk; the
        // Math.max below keeps each side at least one pixel.
        double scale = Math.min(226.0d / cropW, 298.0d / cropH);
        int drawW = Math.max(1, (int) Math.round(cropW * scale));
        int drawH = Math.max(1, (int) Math.round(cropH * scale));
        int drawX = (WIDTH - drawW) / 2;
        // The top edge is held at least 12 pixels below the canvas top even when centring would
        // place it higher.
        int drawY = Math.max(12, (HEIGHT - drawH) / 2);

        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Source coordinates are exclusive at the far edge, hence maxX + 1 and maxY + 1.
        g.drawImage(source, drawX, drawY, drawX + drawW, drawY + drawH, minX, minY, maxX + 1, maxY + 1, null);
        g.dispose();
        return target;
    }

    /**
     * First pass sums counts and notes which optional per-face arrays any part has; second pass
     * copies vertices in list order and shifts face indices by the vertices already copied.
     * Example: after a first part with 100 vertices, a face of the second part that points at
     * vertex 5 points at vertex 105 in the composite.
     */
    private static ModelDefinition combineModelDefinitions(List<ModelDefinition> definitions)
    {
        int vertexCount = 0;
        int faceCount = 0;
        boolean hasFaceRenderTypes = false;
        boolean hasFaceRenderPriorities = false;
        boolean hasFaceTransparencies = false;

        for (ModelDefinition definition : definitions)
        {
            vertexCount += definition.vertexCount;
            faceCount += definition.faceCount;
            hasFaceRenderTypes |= definition.faceRenderTypes != null;
            // A non-zero model-wide priority also forces a per-face array, so that part's priority
            // can be written to each of its faces.
            hasFaceRenderPriorities |= definition.faceRenderPriorities != null || definition.priority != 0;
            hasFaceTransparencies |= definition.faceTransparencies != null;
        }

        ModelDefinition composite = new ModelDefinition();
        composite.vertexCount = vertexCount;
        composite.vertexX = new int[vertexCount];
        composite.vertexY = new int[vertexCount];
        composite.vertexZ = new int[vertexCount];
        composite.faceCount = faceCount;
        composite.faceIndices1 = new int[faceCount];
        composite.faceIndices2 = new int[faceCount];
        composite.faceIndices3 = new int[faceCount];
        composite.faceColors = new short[faceCount];

        if (hasFaceRenderTypes)
        {
            composite.faceRenderTypes = new byte[faceCount];
        }
        if (hasFaceRenderPriorities)
        {
            composite.faceRenderPriorities = new byte[faceCount];
        }
        if (hasFaceTransparencies)
        {
            composite.faceTransparencies = new byte[faceCount];
        }

        // Parts without an optional array leave zeros in their range of the composite array,
        // except priorities, which fall back to the part's single value.
        int vertexOffset = 0;
        int faceOffset = 0;
        for (ModelDefinition definition : definitions)
        {
            System.arraycopy(definition.vertexX, 0, composite.vertexX, vertexOffset, definition.vertexCount);
            System.arraycopy(definition.vertexY, 0, composite.vertexY, vertexOffset, definition.vertexCount);
            System.arraycopy(definition.vertexZ, 0, composite.vertexZ, vertexOffset, definition.vertexCount);

            for (int face = 0; face < definition.faceCount; face++)
            {
                int targetFace = faceOffset + face;
                composite.faceIndices1[targetFace] = definition.faceIndices1[face] + vertexOffset;
                composite.faceIndices2[targetFace] = definition.faceIndices2[face] + vertexOffset;
                composite.faceIndices3[targetFace] = definition.faceIndices3[face] + vertexOffset;
                composite.faceColors[targetFace] = definition.faceColors[face];

                if (composite.faceRenderTypes != null && definition.faceRenderTypes != null)
                {
                    composite.faceRenderTypes[targetFace] = definition.faceRenderTypes[face];
                }
                if (composite.faceRenderPriorities != null)
                {
                    composite.faceRenderPriorities[targetFace] = definition.faceRenderPriorities != null ? definition.faceRenderPriorities[face] : definition.priority;
                }
                if (composite.faceTransparencies != null && definition.faceTransparencies != null)
                {
                    composite.faceTransparencies[targetFace] = definition.faceTransparencies[face];
                }
            }

            vertexOffset += definition.vertexCount;
            faceOffset += definition.faceCount;
        }

        // Texture data is not merged; the composite declares no textured faces.
        composite.numTextureFaces = 0;
        return composite;
    }

    /**
     * Picks the gender's vertical offset and shifts the model by its negative, so an offset of 6
     * moves every vertex by -6 on y. Colour and texture pairs are matched by index, so each
     * replace array must be at least as long as its find array.
     */
    private static void applyItemTransforms(ModelDefinition def, ItemDefinition item, boolean female)
    {
        int yOffset = female ? item.femaleOffset : item.maleOffset;
        if (yOffset != 0)
        {
            def.move(0, -yOffset, 0);
        }
        if (item.colorFind != null)
        {
            for (int i = 0; i < item.colorFind.length; i++)
            {
                def.recolor(item.colorFind[i], item.colorReplace[i]);
            }
        }
        if (item.textureFind != null)
        {
            for (int i = 0; i < item.textureFind.length; i++)
            {
                def.retexture(item.textureFind[i], item.textureReplace[i]);
            }
        }
    }

    /**
     * Same index-matched find/replace rule as for items, with no offset.
     */
    private static void applyKitTransforms(ModelDefinition def, KitDefinition kit)
    {
        if (kit.recolorToFind != null)
        {
            for (int i = 0; i < kit.recolorToFind.length; i++)
            {
                def.recolor(kit.recolorToFind[i], kit.recolorToReplace[i]);
            }
        }
        if (kit.retextureToFind != null)
        {
            for (int i = 0; i < kit.retextureToFind.length; i++)
            {
                def.retexture(kit.retextureToFind[i], kit.retextureToReplace[i]);
            }
        }
    }

    /**
     * Body part ids 0 to 6 are male and 7 to 13 female. Only slots whose item exists and has a
     * worn model count as occupied, and each occupied slot removes the parts named below. Example:
     * a female with an occupied body slot wants parts {7, 8, 11, 12, 13}. The jaw part (offset +
     * 1) is never removed.
     */
    private static List<KitDefinition> loadDefaultBodyKits(Store store, ItemManager itemManager, List<RenderEntry> equipment, boolean female) throws IOException
    {
        Map<String, Integer> occupied = new LinkedHashMap<>();
        for (RenderEntry entry : equipment)
        {
            ItemDefinition item = itemManager.getItem(entry.itemId);
            if (item == null || !hasAnyModel(wornModelIds(item, female)))
            {
                System.out.println("default body kit allowed: slot=" + entry.slot + " item=" + entry.itemId + " reason=equipment has no worn model ids");
                continue;
            }
            occupied.put(entry.slot, entry.itemId);
        }

        Set<Integer> wantedBodyParts = new HashSet<>();
        int offset = female ? 7 : 0;
        wantedBodyParts.add(offset);
        wantedBodyParts.add(offset + 1);
        wantedBodyParts.add(offset + 2);
        wantedBodyParts.add(offset + 3);
        wantedBodyParts.add(offset + 4);
        wantedBodyParts.add(offset + 5);
        wantedBodyParts.add(offset + 6);
        // Worn equipment replaces the default kit beneath it: head the hair, body the torso and
        // arms, and hands, legs and feet their own kits.
        if (occupied.containsKey("head")) wantedBodyParts.remove(offset);
        if (occupied.containsKey("body")) wantedBodyParts.removeAll(Arrays.asList(offset + 2, offset + 3));
        if (occupied.containsKey("hands")) wantedBodyParts.remove(offset + 4);
        if (occupied.containsKey("legs")) wantedBodyParts.remove(offset + 5);
        if (occupied.containsKey("feet")) wantedBodyParts.remove(offset + 6);

        System.out.println("default body kit request: gender=" + (female ? "female" : "male")
            + " occupiedSlots=" + occupied.keySet()
            + " wantedBodyParts=" + wantedBodyParts);

        Map<Integer, KitDefinition> selected = new LinkedHashMap<>();
        // Loads and decodes every identity kit config on each call.
        Index index = store.getIndex(IndexType.CONFIGS);
        Archive archive = index.getArchive(ConfigType.IDENTKIT.getId());
        ArchiveFiles files = archive.getFiles(store.getStorage().loadArchive(archive));
        KitLoader loader = new KitLoader();

        for (FSFile file : files.getFiles())
        {
            KitDefinition kit = loader.load(file.getFileId(), file.getContents());
            if (kit.nonSelectable || kit.models == null || !wantedBodyParts.contains(kit.bodyPartId))
            {
                continue;
            }
            // Config files are visited in archive order and the first selectable kit with models
            // wins each body part; later kits for the same part are ignored.
            selected.putIfAbsent(kit.bodyPartId, kit);
        }

        List<KitDefinition> bodyKits = new ArrayList<>();
        // Returns kits ordered by body part, and logs only parts that were wanted but had no
        // usable kit.
        for (int i = 0; i < 7; i++)
        {
            KitDefinition kit = selected.get(offset + i);
            if (kit != null)
            {
                bodyKits.add(kit);
            }
            else if (wantedBodyParts.contains(offset + i))
            {
                System.out.println("default body kit missing: bodyPart=" + (offset + i) + " partName=" + bodyPartName(offset + i));
            }
        }
        return bodyKits;
    }

    /**
     * Clears face texture ids, coordinates and texture data so the rasterizer falls back to face
     * colours.
     */
    private static void disableTextures(ModelDefinition def)
    {
        def.faceTextures = null;
        def.textureCoords = null;
        def.textureRenderTypes = null;
        def.texturePrimaryColors = null;
        def.numTextureFaces = 0;
    }

    /**
     * Always three ids for the chosen gender; a negative value marks an unused model.
     */
    private static int[] wornModelIds(ItemDefinition item, boolean female)
    {
        return female
            ? new int[]{item.femaleModel0, item.femaleModel1, item.femaleModel2}
            : new int[]{item.maleModel0, item.maleModel1, item.maleModel2};
    }

    /**
     * Accepts each top-level key as a slot name with either a number ({"helm": 1163}) or an object
     * whose id is under "id", "item_id" or "itemId". Returns entries in the order their slots
     * first appeared, one per canonical slot.
     */
    private static List<RenderEntry> parseEquipment(String json)
    {
        // Gson returns null for null or empty input, which yields an empty list rather than an
        // error.
        JsonObject root = GSON.fromJson(json, JsonObject.class);
        Map<String, RenderEntry> entries = new LinkedHashMap<>();
        if (root == null)
        {
            System.out.println("skipped slots: reason=equipment json was empty/null");
            return new ArrayList<>();
        }

        for (Map.Entry<String, JsonElement> jsonEntry : root.entrySet())
        {
            String rawSlot = jsonEntry.getKey();
            String slot = normaliseSlot(rawSlot);
            JsonElement value = jsonEntry.getValue();
            int itemId = -1;
            if (value != null && value.isJsonObject())
            {
                JsonObject item = value.getAsJsonObject();
                // A slot field inside the object overrides the key; when several are present the
                // last checked wins, so "slotName" beats "slot_name", which beats "slot".
                if (item.has("slot")) slot = normaliseSlot(item.get("slot").getAsString());
                if (item.has("slot_name")) slot = normaliseSlot(item.get("slot_name").getAsString());
                if (item.has("slotName")) slot = normaliseSlot(item.get("slotName").getAsString());
                itemId = firstInt(item, "id", "item_id", "itemId");
            }
            else if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber())
            {
                // Only a numeric primitive is accepted at the top level; a quoted number such as
                // "1163" leaves the id at -1 and the slot is skipped.
                itemId = value.getAsInt();
            }

            // Zero and negative ids are rejected, so 0 never reaches the renderer.
            if (itemId <= 0)
            {
                System.out.println("skipped slot: raw=" + rawSlot + " normalised=" + slot + " reason=missing/invalid item id");
                continue;
            }
            if (!EXPECTED_SLOT_SET.contains(slot))
            {
                System.out.println("skipped slot: raw=" + rawSlot + " normalised=" + slot + " item=" + itemId + " reason=unknown slot");
                continue;
            }
            // The last value for a slot wins, but LinkedHashMap keeps the slot at the position of
            // its first appearance.
            if (entries.containsKey(slot))
            {
                System.out.println("skipped slot duplicate: slot=" + slot + " previousItem=" + entries.get(slot).itemId + " replacementItem=" + itemId + " reason=duplicate slot, using last value");
            }
            entries.put(slot, new RenderEntry(slot, itemId));
        }

        return new ArrayList<>(entries.values());
    }

    /**
     * Tries keys in order and returns the first that converts to an int, or -1. Example: {"id":
     * "abc", "itemId": 5} returns 5, because the NumberFormatException from "abc" moves on to the
     * next key.
     */
    private static int firstInt(JsonObject object, String... keys)
    {
        for (String key : keys)
        {
            if (object.has(key) && object.get(key).isJsonPrimitive())
            {
                try
                {
                    return object.get(key).getAsInt();
                }
                catch (NumberFormatException ignored)
                {
                    // try next key
                }
            }
        }
        return -1;
    }

    /**
     * Lower-cases with the root locale, removes every run of characters other than a-z and 0-9,
     * then maps aliases, e.g. "Off-Hand" gives "offhand" and then "shield".
     */
    private static String normaliseSlot(String slot)
    {
        String key = slot == null ? "" : slot.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "");
        return SLOT_ALIASES.getOrDefault(key, key);
    }

    /**
     * Returns null when the archive, its stored data or its decompressed bytes are missing; such
     * failures are not cached, so a later request for the same id tries the store again.
     */
    static ModelProvider modelProvider(Store store, File cacheDir)
    {
        Map<Integer, byte[]> modelDataCache = new LinkedHashMap<>();
        return modelId ->
        {
            byte[] data = modelDataCache.get(modelId);
            if (data == null)
            {
                Index models = store.getIndex(IndexType.MODELS);
                Archive archive = models.getArchive(modelId);
                if (archive == null)
                {
                    System.out.println("failed asset load: model=" + modelId + " asset=" + cacheDir.getAbsolutePath() + File.separator + "models" + File.separator + modelId + " reason=archive missing");
                    return null;
                }

                byte[] archiveData = store.getStorage().loadArchive(archive);
                if (archiveData == null)
                {
                    System.out.println("failed asset load: model=" + modelId + " asset=" + cacheDir.getAbsolutePath() + File.separator + "models" + File.separator + modelId + " reason=archive data missing");
                    return null;
                }

                data = archive.decompress(archiveData);
                if (data == null)
                {
                    System.out.println("failed asset load: model=" + modelId + " asset=" + cacheDir.getAbsolutePath() + File.separator + "models" + File.separator + modelId + " reason=decompress returned null");
                    return null;
                }

                modelDataCache.put(modelId, data);
                System.out.println("loaded asset path: model=" + modelId + " asset=" + cacheDir.getAbsolutePath() + File.separator + "models" + File.separator + modelId + " bytes=" + data.length + " archive=" + archive.getArchiveId());
            }

            // Each call parses the cached bytes with a new ModelLoader, so the in-place changes
            // made by loadModelDefinition are applied to the definition returned here.
            return new ModelLoader().load(modelId, data);
        };
    }

    /**
     * Prints the final slot-to-item map, then one line for each canonical slot absent from it.
     */
    private static void logLoadedEquipmentSlots(List<RenderEntry> entries)
    {
        Map<String, Integer> bySlot = new LinkedHashMap<>();
        for (RenderEntry entry : entries)
        {
            bySlot.put(entry.slot, entry.itemId);
        }

        System.out.println("loaded equipment slots: " + bySlot);
        for (String expectedSlot : EXPECTED_SLOTS)
        {
            if (!bySlot.containsKey(expectedSlot))
            {
                System.out.println("skipped slot: slot=" + expectedSlot + " reason=empty/not provided");
            }
        }
    }

    /**
     * True when at least one id is zero or greater; an empty array gives false.
     */
    private static boolean hasAnyModel(int[] modelIds)
    {
        for (int modelId : modelIds)
        {
            if (modelId >= 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The remainder by 7 maps male and female ids to the same names, e.g. 11 gives 4, "hands"; a
     * negative id gives a negative remainder and "unknown".
     */
    private static String bodyPartName(int bodyPartId)
    {
        int part = bodyPartId % 7;
        switch (part)
        {
            case 0: return "hair/head";
            case 1: return "jaw/beard";
            case 2: return "torso";
            case 3: return "arms";
            case 4: return "hands";
            case 5: return "legs";
            case 6: return "feet";
            default: return "unknown";
        }
    }

    /**
     * Supports "--key=value", "--key value" and a bare "--flag", which is stored as "true"; tokens
     * not starting with "--" and not consumed as a value are ignored, and a repeated key keeps its
     * last value. Example: "--out=a.png --gender female --debug" gives out=a.png, gender=female,
     * debug=true.
     */
    private static Map<String, String> parseArgs(String[] args)
    {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++)
        {
            String arg = args[i];
            if (!arg.startsWith("--"))
            {
                continue;
            }

            String key = arg.substring(2);
            String value = "true";
            int equals = key.indexOf('=');
            if (equals >= 0)
            {
                value = key.substring(equals + 1);
                key = key.substring(0, equals);
            }
            else if (i + 1 < args.length && !args[i + 1].startsWith("--"))
            {
                // A following token that starts with a single dash, such as "-20", is still taken
                // as the value.
                value = args[++i];
            }

            options.put(key, value);
        }
        return options;
    }

    /**
     * A blank value counts as missing, so "--out" given with no value fails here with the same
     * message.
     */
    private static String required(Map<String, String> options, String key)
    {
        String value = options.get(key);
        if (value == null || value.isBlank())
        {
            throw new IllegalArgumentException("Missing --" + key);
        }
        return value;
    }

    /**
     * Only existence is checked; the path may be a file or a directory.
     */
    private static File requiredFile(Map<String, String> options, String key)
    {
        File file = new File(required(options, key));
        if (!file.exists())
        {
            throw new IllegalArgumentException("--" + key + " does not exist: " + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * Pairs a canonical slot name with a positive item id, as produced by parseEquipment.
     */
    private static final class RenderEntry
    {
        private final String slot;
        private final int itemId;

        private RenderEntry(String slot, int itemId)
        {
            this.slot = slot;
            this.itemId = itemId;
        }
    }
}
