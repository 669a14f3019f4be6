/*
 * Provides a centred menu over a parent screen. Its buttons toggle or cycle fields on the shared
 * TinyDebugClient.CONFIG, save at once, and relabel themselves. One button opens the notes screen,
 * and Done returns to the parent. Each render call adds the real-time tick delta to ticks, which
 * drives every animation. After the widgets it draws a double-size title, a subtitle and a live
 * status line. The author line eases a hover progress between 0 and 1, and that value fades in a
 * tinted panel with signal bars, a moving scanline and coordinate labels. The author hit box is
 * set in init and refreshed on each render from the text that was drawn.
 */
package com.jalsalio.tinydebug.screen;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.jalsalio.tinydebug.TinyDebugClient;
import com.jalsalio.tinydebug.config.TinyDebugConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class TinyDebugHomeScreen extends Screen {
    private static final int BUTTON_WIDTH = 130;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 10;

    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int SUBTITLE_COLOR = 0xFFBDBDBD;
    private static final int DIM_TEXT = 0xFF8F8F8F;

    private static final int AUTHOR_COLOR = 0xFFE4E4E4;
    private static final int AUTHOR_HOVER_COLOR = 0xFFFFFFFF;

    private static final int SIGNAL_BLUE = 0xFF72F7FF;
    private static final int SIGNAL_SOFT = 0xFF8AB8FF;

    /**
     * Only the RGB bytes of these two bases are used; the alpha byte is replaced at draw time from
     * the hover progress.
     */
    private static final int PANEL_BG_BASE = 0x99060B10;
    private static final int PANEL_BORDER_BASE = 0x8872F7FF;

    private final Screen parent;

    /**
     * Real-time ticks accumulated since the screen was created, never reset. They drive the bar
     * waves, the scanline sweep, the ping label phase and the cursor blink.
     */
    private float ticks;
    /**
     * Eased toward 1 while the author line is hovered and toward 0 otherwise. Thresholds at 0.01,
     * 0.08 and 0.35 switch each effect on.
     */
    private float authorHoverProgress;

    /**
     * Hit box for the author line. init gives a first estimate, and each render replaces x and
     * width with the current text's values, so the hover test uses the previous frame's text.
     * Height stays fixed at 14.
     */
    private int authorX;
    private int authorY;
    private int authorWidth;
    private int authorHeight;

    public TinyDebugHomeScreen(Screen parent) {
        super(Component.translatable("screen.tinydebug.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Two rows of 130-pixel buttons with a 10-pixel gap, centred: the left column starts at
        // centerX - 135 and the right at centerX + 5. Done is 100 pixels wide, 30 pixels below the
        // second row.
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int topRowY = centerY - 10;
        int secondRowY = centerY + 20;

        addRenderableWidget(Button.builder(
                Component.translatable("screen.tinydebug.overlay_settings"),
                button -> {
                    // The button starts with its translated label and shows the literal On or Off
                    // state only after its first click.
                    TinyDebugConfig config = config();

                    config.enabled = !config.enabled;
                    config.save();

                    button.setMessage(Component.literal(config.enabled ? "Overlay: On" : "Overlay: Off"));
                }
        ).bounds(centerX - BUTTON_WIDTH - BUTTON_GAP / 2, topRowY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.tinydebug.cycle_preset"),
                button -> {
                    TinyDebugConfig config = config();

                    config.cyclePreset();
                    config.save();

                    button.setMessage(Component.literal("Preset: " + config.presetName));
                }
        ).bounds(centerX + BUTTON_GAP / 2, topRowY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.tinydebug.compact_layout"),
                button -> {
                    TinyDebugConfig config = config();

                    config.compactSingleLine = !config.compactSingleLine;
                    // A manual layout change moves the preset name to "Custom", so the status line
                    // no longer shows the previous preset.
                    config.presetName = "Custom";
                    config.save();

                    button.setMessage(Component.literal(config.compactSingleLine ? "Compact: On" : "Compact: Off"));
                }
        ).bounds(centerX - BUTTON_WIDTH - BUTTON_GAP / 2, secondRowY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.tinydebug.world_notes"),
                button -> Minecraft.getInstance().gui.setScreen(new TinyDebugNotesScreen(this))
        ).bounds(centerX + BUTTON_GAP / 2, secondRowY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(
                CommonComponents.GUI_DONE,
                button -> onClose()
        ).bounds(centerX - 50, secondRowY + BUTTON_HEIGHT + BUTTON_GAP, 100, BUTTON_HEIGHT).build());

        // The box is first sized from the plain, unbracketed text and placed at 90% of the screen
        // height minus 5.
        String author = authorText(false);
        this.authorWidth = this.font.width(author);
        this.authorHeight = 14;
        this.authorX = centerX - authorWidth / 2;
        this.authorY = (int) (this.height * 0.9f) - 5;
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTick) {
        // Animation speed uses the real-time tick delta from the client's tracker, not the
        // deltaTick argument.
        float delta = Minecraft.getInstance().getDeltaTracker().getRealtimeDeltaTicks();

        this.ticks += delta;

        // Widgets are drawn first, so the title and author line are drawn after them.
        super.extractRenderState(graphics, mouseX, mouseY, deltaTick);

        renderTitle(graphics);
        renderAuthorSignalLock(graphics, mouseX, mouseY, delta);
    }

    /**
     * Loads and publishes the config if the shared field is still null, so the buttons and status
     * line always have an object to read and save.
     */
    private TinyDebugConfig config() {
        if (TinyDebugClient.CONFIG == null) {
            TinyDebugClient.CONFIG = TinyDebugConfig.load();
        }

        return TinyDebugClient.CONFIG;
    }

    private void renderTitle(GuiGraphicsExtractor graphics) {
        String title = Component.translatable("screen.tinydebug.title").getString();
        String subtitle = Component.translatable("screen.tinydebug.subtitle").getString();

        float titleScale = 2.0f;
        int titleWidth = this.font.width(title);
        // The left edge subtracts half of the scaled width. For example, a 100-pixel title at
        // scale 2 on a 400-wide screen starts at x = 100.
        int x = (int) (this.width / 2.0f - titleWidth * titleScale / 2.0f);
        int y = this.height / 4 - 22;

        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(titleScale);
        graphics.text(this.font, title, 0, 0, TITLE_COLOR);
        graphics.pose().popMatrix();

        int subtitleWidth = this.font.width(subtitle);
        graphics.text(this.font, subtitle, this.width / 2 - subtitleWidth / 2, y + 30, SUBTITLE_COLOR);

        String status = "Overlay " + (config().enabled ? "On" : "Off") +
                "  |  Preset " + config().presetName;

        int statusWidth = this.font.width(status);
        graphics.text(this.font, status, this.width / 2 - statusWidth / 2, y + 43, DIM_TEXT);
    }

    private void renderAuthorSignalLock(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        boolean hovered = isAuthorHovered(mouseX, mouseY);
        float target = hovered ? 1.0f : 0.0f;

        // Each call closes 20% of the remaining gap per tick of delta, capped at a full step. From
        // 0 with delta 1 while hovered, progress goes to 0.2, then 0.36, then 0.488.
        this.authorHoverProgress += (target - this.authorHoverProgress) * Math.min(1.0f, delta * 0.2f);

        if (hovered) {
            graphics.requestCursor(CursorTypes.POINTING_HAND);
        }

        // Above 0.35 the bracketed, blinking text is used. Its width differs, so the position and
        // hit box are recomputed every call.
        String text = authorText(this.authorHoverProgress > 0.35f);
        int textWidth = this.font.width(text);
        int centerX = this.width / 2;
        int textX = centerX - textWidth / 2;

        this.authorWidth = textWidth;
        this.authorX = textX;

        int padX = 7;
        int padY = 4;

        int boxX = textX - padX;
        int boxY = this.authorY - padY;
        int boxWidth = textWidth + padX * 2;
        int boxHeight = this.authorHeight + padY * 2;

        // The panel, its border and all three effects are skipped until progress passes 0.01.
        // Their alphas scale with progress, reaching 150 for the fill and 190 for the border.
        if (this.authorHoverProgress > 0.01f) {
            int bgAlpha = (int) Mth.lerp(this.authorHoverProgress, 0, 150);
            int borderAlpha = (int) Mth.lerp(this.authorHoverProgress, 0, 190);

            // Alpha goes in the top byte over the base colours' RGB. For example, progress 0.5
            // gives bgAlpha 75, which is 0x4B060B10.
            int bg = (bgAlpha << 24) | (PANEL_BG_BASE & 0x00FFFFFF);
            int border = (borderAlpha << 24) | (PANEL_BORDER_BASE & 0x00FFFFFF);

            graphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bg);
            graphics.outline(boxX, boxY, boxWidth, boxHeight, border);

            renderSignalBars(graphics, boxX, boxY, boxWidth, boxHeight);
            renderScanline(graphics, boxX, boxY, boxWidth, boxHeight);
            renderCoordinatePings(graphics, boxX, boxY, boxWidth, boxHeight);
        }

        // Text alpha rises from 155 at rest to 255 fully hovered, the base colour switches above
        // 0.08, and the scale grows by up to 3.5%.
        int alpha = (int) Mth.lerp(this.authorHoverProgress, 155, 255);
        int baseColor = this.authorHoverProgress > 0.08f ? AUTHOR_HOVER_COLOR : AUTHOR_COLOR;
        int color = (alpha << 24) | (baseColor & 0x00FFFFFF);

        float scale = 1.0f + this.authorHoverProgress * 0.035f;

        // Translating to the centre, scaling, and then shifting left by half the unscaled width
        // makes the text grow about its centre instead of its left edge.
        graphics.pose().pushMatrix();
        graphics.pose().translate(centerX, this.authorY);
        graphics.pose().scale(scale);
        graphics.pose().translate(-textWidth / 2.0f, 0);

        graphics.text(this.font, text, 0, 0, color);

        graphics.pose().popMatrix();
    }

    /**
     * Three bars sit on each side, 4, 7 and 10 pixels tall at 5, 9 and 13 pixels outside the box.
     * h / 2 is integer division, so the 7-pixel bar spans 3 up and 3 down. Each bar's alpha
     * follows its own sine phase between 80 and 220, times progress.
     */
    private void renderSignalBars(GuiGraphicsExtractor graphics, int boxX, int boxY, int boxWidth, int boxHeight) {
        float progress = this.authorHoverProgress;
        int baseY = boxY + boxHeight / 2;

        for (int i = 0; i < 3; i++) {
            float wave = 0.5f + 0.5f * Mth.sin(this.ticks * 0.16f + i * 0.9f);
            int alpha = (int) (progress * Mth.lerp(wave, 80, 220));
            int color = (alpha << 24) | (SIGNAL_BLUE & 0x00FFFFFF);

            int h = 4 + i * 3;
            int offset = 5 + i * 4;

            graphics.fill(
                    boxX - offset,
                    baseY - h / 2,
                    boxX - offset + 2,
                    baseY + h / 2,
                    color
            );

            graphics.fill(
                    boxX + boxWidth + offset - 2,
                    baseY - h / 2,
                    boxX + boxWidth + offset,
                    baseY + h / 2,
                    color
            );
        }
    }

    private void renderScanline(GuiGraphicsExtractor graphics, int boxX, int boxY, int boxWidth, int boxHeight) {
        float progress = this.authorHoverProgress;
        // The fraction repeats about every 28.6 ticks (1 / 0.035). It sweeps an 18-pixel line from
        // 2 pixels inside the left edge to 2 pixels inside the right edge, 4 pixels above the
        // bottom.
        float wrapped = (this.ticks * 0.035f) % 1.0f;
        int scanWidth = 18;
        int scanX = boxX + 2 + (int) ((boxWidth - scanWidth - 4) * wrapped);
        int scanY = boxY + boxHeight - 4;

        int color = ((int) (progress * 210) << 24) | (SIGNAL_SOFT & 0x00FFFFFF);
        graphics.fill(scanX, scanY, scanX + scanWidth, scanY + 1, color);
    }

    private void renderCoordinatePings(GuiGraphicsExtractor graphics, int boxX, int boxY, int boxWidth, int boxHeight) {
        // These labels appear only once progress reaches 0.35. The phase advances every 18 ticks
        // through three fixed label pairs, placed 14 pixels outside the box.
        if (this.authorHoverProgress < 0.35f) {
            return;
        }

        int alpha = (int) (this.authorHoverProgress * 145);
        int color = (alpha << 24) | (SIGNAL_BLUE & 0x00FFFFFF);

        int phase = ((int) (this.ticks / 18.0f)) % 3;
        String left = phase == 0 ? "X:+00" : phase == 1 ? "Y:+00" : "Z:+00";
        String right = phase == 0 ? "Z:-00" : phase == 1 ? "X:-00" : "Y:+00";

        graphics.text(this.font, left, boxX - this.font.width(left) - 14, boxY + 2, color);
        graphics.text(this.font, right, boxX + boxWidth + 14, boxY + 2, color);
    }

    private String authorText(boolean locked) {
        String name = Component.translatable("screen.tinydebug.author.name").getString();

        if (!locked) {
            return "AUTHOR: " + name;
        }

        // The block cursor and the underscore alternate every 8 ticks.
        boolean blockCursor = ((int) (this.ticks / 8.0f) % 2) == 0;
        return "AUTHOR: [ " + name + (blockCursor ? "█" : "_") + " ]";
    }

    /**
     * The hover area is padded by 10 pixels horizontally and 6 pixels vertically around the stored
     * text box, with all edges inclusive.
     */
    private boolean isAuthorHovered(int mouseX, int mouseY) {
        return mouseX >= this.authorX - 10
                && mouseX <= this.authorX + this.authorWidth + 10
                && mouseY >= this.authorY - 6
                && mouseY <= this.authorY + this.authorHeight + 6;
    }
}
