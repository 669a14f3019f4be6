/*
 * Draws a small debug overlay from the shared TinyDebugClient.CONFIG. render first checks its
 * guards, then draws either a single " | "-joined strip or a panel of labelled Line rows. Holding
 * the expand key forces the panel and turns on every module. Both layouts size a box from font
 * widths and the padding constants, draw the optional box through drawBox, and then draw the text.
 * The helpers below turn registry keys, facing names, light, memory and portal coordinates into
 * short display strings. Any exception while building or drawing is caught in render, so a failure
 * drops that call's overlay instead of propagating.
 */
package com.jalsalio.tinydebug.render;

import com.jalsalio.tinydebug.TinyDebugClient;
import com.jalsalio.tinydebug.config.TinyDebugConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class TinyDebugHud {
    private static final int PADDING_X = 5;
    private static final int PADDING_Y = 4;
    private static final int LINE_HEIGHT = 10;
    /**
     * Labels are never measured: the value column always starts 82 pixels past the left padding,
     * whatever the label's length.
     */
    private static final int LABEL_COLUMN_WIDTH = 82;

    private TinyDebugHud() {
    }

    /**
     * The guards run in order: missing or disabled config, then no player or level, then a hidden
     * HUD. The compact strip is used only when compactSingleLine is set and the expand key is not
     * held, so holding the key switches to the full panel.
     */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        TinyDebugConfig config = TinyDebugClient.CONFIG;

        if (config == null || !config.enabled) {
            return;
        }

        Minecraft client = Minecraft.getInstance();

        if (client.player == null || client.level == null) {
            return;
        }

        if (client.gui.hud.isHidden()) {
            return;
        }

        // Exceptions are swallowed with no logging, so anything drawn before the throw stays on
        // screen and the rest is skipped for this call only.
        try {
            if (config.compactSingleLine && !TinyDebugClient.isExpandedHeld()) {
                renderCompact(graphics, client, config);
            } else {
                renderPanel(graphics, client, config);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The strip is anchored at the configured x and y, and its width is the text width plus 5
     * pixels on each side. For example, text 60 pixels wide gives a 70 by 18 box.
     */
    private static void renderCompact(
            GuiGraphicsExtractor graphics,
            Minecraft client,
            TinyDebugConfig config
    ) {
        String text = buildCompactText(client, config);

        // The text is blank when none of the four compact modules is enabled, because joining an
        // empty list gives an empty string, so nothing is drawn.
        if (text.isBlank()) {
            return;
        }

        Font font = client.font;

        int x = config.x;
        int y = config.y;

        int width = font.width(text) + PADDING_X * 2;
        // Fixed one-line height: 4 * 2 + 10 = 18.
        int height = PADDING_Y * 2 + LINE_HEIGHT;

        drawBox(graphics, config, x, y, width, height);

        graphics.text(font, text, x + PADDING_X, y + PADDING_Y, config.textColor, config.shadow);
    }

    /**
     * The box width is the widest line, plus the 82-pixel label column when labels are shown, plus
     * 10 for padding. The height is 10 per line plus 8. For example, three lines whose widest
     * value is 50 pixels, with labels shown, give a 142 by 38 box.
     */
    private static void renderPanel(
            GuiGraphicsExtractor graphics,
            Minecraft client,
            TinyDebugConfig config
    ) {
        List<Line> lines = buildLines(client, config);

        if (lines.isEmpty()) {
            return;
        }

        Font font = client.font;

        int width = 0;

        for (Line line : lines) {
            int lineWidth = config.showLabels
                    ? LABEL_COLUMN_WIDTH + font.width(line.value())
                    : font.width(line.value());

            width = Math.max(width, lineWidth);
        }

        width += PADDING_X * 2;

        int height = lines.size() * LINE_HEIGHT + PADDING_Y * 2;

        int x = config.x;
        int y = config.y;

        drawBox(graphics, config, x, y, width, height);

        // A label and its value share one baseline, and each row moves the baseline down by the
        // fixed line height.
        int textY = y + PADDING_Y;

        for (Line line : lines) {
            if (config.showLabels) {
                graphics.text(
                        font,
                        line.label(),
                        x + PADDING_X,
                        textY,
                        config.labelColor,
                        config.shadow
                );

                graphics.text(
                        font,
                        line.value(),
                        x + PADDING_X + LABEL_COLUMN_WIDTH,
                        textY,
                        config.textColor,
                        config.shadow
                );
            } else {
                graphics.text(
                        font,
                        line.value(),
                        x + PADDING_X,
                        textY,
                        config.textColor,
                        config.shadow
                );
            }

            textY += LINE_HEIGHT;
        }
    }

    /**
     * fill takes two corners, but outline takes a width and height, so the two calls pass
     * different arguments for the same box. Turning off showBackground hides the border as well.
     */
    private static void drawBox(
            GuiGraphicsExtractor graphics,
            TinyDebugConfig config,
            int x,
            int y,
            int width,
            int height
    ) {
        if (!config.showBackground) {
            return;
        }

        graphics.fill(
                x,
                y,
                x + width,
                y + height,
                config.backgroundColor
        );

        graphics.outline(
                x,
                y,
                width,
                height,
                config.borderColor
        );
    }

    /**
     * Only the coordinates, facing, biome and FPS modules are read here, always in that order, and
     * the expand key is ignored because render never calls this while it is held. An example
     * result is "12 64 -30 | North | Plains | 60 FPS".
     */
    private static String buildCompactText(Minecraft client, TinyDebugConfig config) {
        LocalPlayer player = client.player;

        if (player == null) {
            return "";
        }

        List<String> parts = new ArrayList<>();
        TinyDebugConfig.Modules modules = config.modules;

        if (modules.coordinates) {
            BlockPos pos = player.blockPosition();
            parts.add(pos.getX() + " " + pos.getY() + " " + pos.getZ());
        }

        if (modules.facing) {
            parts.add(formatDirection(player.getDirection().getName()));
        }

        if (modules.biome) {
            parts.add(getBiomeName(client));
        }

        if (modules.fps) {
            parts.add(client.getFps() + " FPS");
        }

        return String.join(" | ", parts);
    }

    /**
     * Each row is added when its module flag is set or the expand key is held, and rows always
     * appear in this fixed order. The two target rows need a block under the crosshair, the portal
     * row needs a non-blank conversion, and the death row needs hasLastDeath.
     */
    private static List<Line> buildLines(Minecraft client, TinyDebugConfig config) {
        LocalPlayer player = client.player;

        if (player == null || client.level == null) {
            return List.of();
        }

        boolean expanded = TinyDebugClient.isExpandedHeld();
        TinyDebugConfig.Modules modules = config.modules;

        List<Line> lines = new ArrayList<>();

        BlockPos pos = player.blockPosition();

        if (modules.coordinates || expanded) {
            lines.add(new Line("XYZ", pos.getX() + ", " + pos.getY() + ", " + pos.getZ()));
        }

        if (modules.facing || expanded) {
            lines.add(new Line("Facing", formatDirection(player.getDirection().getName())));
        }

        if (modules.biome || expanded) {
            lines.add(new Line("Biome", getBiomeName(client)));
        }

        if (modules.chunk || expanded) {
            // The arithmetic shift floor-divides by 16 even for negative coordinates, and floorMod
            // keeps the local offset in 0 to 15. For example, x = -1 gives chunk -1 and local 15.
            ChunkPos chunk = new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);

            lines.add(new Line(
                    "Chunk",
                    chunk.x() + ", " + chunk.z() + " | Local " + Math.floorMod(pos.getX(), 16) + ", " +
                            Math.floorMod(pos.getZ(), 16)
            ));
        }

        if (modules.fps || expanded) {
            lines.add(new Line("FPS", String.valueOf(client.getFps())));
        }

        if (modules.memory || expanded) {
            lines.add(new Line("Memory", getMemoryText()));
        }

        if (modules.day || expanded) {
            // 24000 ticks per day on the world's day-time clock, counted from 1: day time 0 to
            // 23999 is Day 1, and 24000 is Day 2.
            long day = client.level.getDayTime() / 24000L + 1L;
            lines.add(new Line("Day", String.valueOf(day)));
        }

        // The target is looked up once and shared by the block-name row and the position row, and
        // both rows are skipped when it is null.
        TargetInfo target = getTargetInfo(client);

        if ((modules.targetBlock || expanded) && target != null) {
            lines.add(new Line("Target", target.blockName()));
        }

        if ((modules.targetPosition || expanded) && target != null) {
            BlockPos targetPos = target.pos();
            lines.add(new Line("Target Pos", targetPos.getX() + ", " + targetPos.getY() + ", " + targetPos.getZ()));
        }

        // Sky and block light are sampled once at the player's block and shared by both rows. The
        // spawn row reads "Possible" exactly when block light is 0; sky light does not affect it.
        if (modules.light || modules.spawnWarning || expanded) {
            int sky = client.level.getBrightness(LightLayer.SKY, pos);
            int block = client.level.getBrightness(LightLayer.BLOCK, pos);

            if (modules.light || expanded) {
                lines.add(new Line("Light", "Sky " + sky + ", Block " + block));
            }

            if (modules.spawnWarning || expanded) {
                lines.add(new Line("Hostile Spawn", block == 0 ? "Possible" : "No"));
            }
        }

        if (modules.portalConversion || expanded) {
            String conversion = getPortalConversion(client, pos);

            if (!conversion.isBlank()) {
                lines.add(new Line("Portal Link", conversion));
            }
        }

        if ((modules.lastDeath || expanded) && config.hasLastDeath) {
            lines.add(new Line(
                    "Last Death",
                    config.lastDeathX + ", " + config.lastDeathY + ", " + config.lastDeathZ
            ));
        }

        return lines;
    }

    /**
     * The biome holder's key text is trimmed by prettifyIdentifierText to its last path segment.
     * An unregistered holder with no key shows "Unknown".
     */
    private static String getBiomeName(Minecraft client) {
        if (client.level == null || client.player == null) {
            return "Unknown";
        }

        return client.level.getBiome(client.player.blockPosition())
                .unwrapKey()
                .map(key -> prettifyIdentifierText(key.toString()))
                .orElse("Unknown");
    }

    /**
     * Returns null unless the current crosshair hit is a block, so entity hits and misses produce
     * no target rows.
     */
    private static TargetInfo getTargetInfo(Minecraft client) {
        if (client.level == null || client.hitResult == null) {
            return null;
        }

        if (client.hitResult.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        BlockHitResult blockHit = (BlockHitResult) client.hitResult;

        BlockPos targetPos = blockHit.getBlockPos();
        BlockState state = client.level.getBlockState(targetPos);

        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // A null registry key gives lowercase "unknown", unlike the capitalised "Unknown" used
        // elsewhere.
        String blockName = blockId == null ? "unknown" : prettifyId(blockId);

        return new TargetInfo(targetPos, blockName);
    }

    /**
     * Nether coordinates are multiplied by 8 and Overworld coordinates are floor-divided by 8,
     * while Y is copied unchanged. Other dimensions return "", which buildLines treats as "no
     * row". For example, Overworld x = -9 gives Nether x = -2.
     */
    private static String getPortalConversion(Minecraft client, BlockPos pos) {
        if (client.level == null) {
            return "";
        }

        if (client.level.dimension() == Level.NETHER) {
            return pos.getX() * 8 + ", " + pos.getY() + ", " + pos.getZ() * 8 + " Overworld";
        }

        if (client.level.dimension() == Level.OVERWORLD) {
            return floorDivByEight(pos.getX()) + ", " + pos.getY() + ", " + floorDivByEight(pos.getZ()) + " Nether";
        }

        return "";
    }

    /**
     * Goes through double so the result rounds toward negative infinity: -1 / 8.0 = -0.125 floors
     * to -1, where integer division would give 0.
     */
    private static int floorDivByEight(int value) {
        return (int) Math.floor(value / 8.0);
    }

    /**
     * "Used" is the heap the JVM has currently allocated minus its free part, shown against the
     * maximum heap the JVM will try to use.
     */
    private static String getMemoryText() {
        Runtime runtime = Runtime.getRuntime();

        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();

        return toMiB(used) + " / " + toMiB(max) + " MB";
    }

    /**
     * Integer division truncates, so 1.9 MiB shows as 1.
     */
    private static long toMiB(long bytes) {
        return bytes / 1024L / 1024L;
    }

    private static String prettifyId(Identifier id) {
        return prettifyPath(id.getPath());
    }

    /**
     * The text is cut after its last colon and then after its last slash, but only when something
     * follows the separator. Any "]" and "}" are then removed. For example,
     * "minecraft:dark_forest" becomes "dark_forest" and then "Dark Forest".
     */
    private static String prettifyIdentifierText(String raw) {
        if (raw == null || raw.isBlank()) {
            return "Unknown";
        }

        String cleaned = raw.trim();

        int colon = cleaned.lastIndexOf(':');

        if (colon >= 0 && colon + 1 < cleaned.length()) {
            cleaned = cleaned.substring(colon + 1);
        }

        int slash = cleaned.lastIndexOf('/');

        if (slash >= 0 && slash + 1 < cleaned.length()) {
            cleaned = cleaned.substring(slash + 1);
        }

        cleaned = cleaned.replace("]", "")
                .replace("}", "")
                .trim();

        return prettifyPath(cleaned);
    }

    /**
     * The path is split on underscores, and empty pieces such as those from "deep__dark" are
     * skipped. Each piece gets an uppercase first letter and keeps the rest of its case. If no
     * piece remains, the input is returned unchanged.
     */
    private static String prettifyPath(String path) {
        String[] pieces = path.split("_");
        StringBuilder builder = new StringBuilder();

        for (String piece : pieces) {
            if (piece.isBlank()) {
                continue;
            }

            if (!builder.isEmpty()) {
                builder.append(' ');
            }

            builder.append(piece.substring(0, 1).toUpperCase(Locale.ROOT));

            if (piece.length() > 1) {
                builder.append(piece.substring(1));
            }
        }

        return builder.isEmpty() ? path : builder.toString();
    }

    /**
     * The first letter is uppercased and the rest lowercased, so "north" becomes "North".
     */
    private static String formatDirection(String direction) {
        if (direction == null || direction.isBlank()) {
            return "Unknown";
        }

        return direction.substring(0, 1).toUpperCase(Locale.ROOT) +
                direction.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * One panel row: the label is drawn only when showLabels is on, and only the value's width
     * counts toward the box.
     */
    private record Line(String label, String value) {
    }

    private record TargetInfo(BlockPos pos, String blockName) {
    }
}
