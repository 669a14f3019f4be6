/*
 * A notes editor screen for the current world. init lays out a panel holding a multi-line editor
 * and four buttons, and extractRenderState draws the panel, the headings and the note file path
 * around them. Both work from the same height-based position helpers, so the widgets and the drawn
 * text line up. Notes come from TinyDebugNotes when the screen first opens. They are saved back on
 * each inserted coordinate line and again on close, which then returns to the parent screen.
 */
package com.jalsalio.tinydebug.screen;

import com.jalsalio.tinydebug.TinyDebugClient;
import com.jalsalio.tinydebug.notes.TinyDebugNotes;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class TinyDebugNotesScreen extends Screen {
    private static final int PANEL_WIDTH = 430;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 8;

    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int SUBTITLE_COLOR = 0xFFBDBDBD;
    private static final int PATH_COLOR = 0xFF8F8F8F;
    private static final int PANEL_BG = 0x99060B10;
    private static final int PANEL_BORDER = 0x8872F7FF;

    private final Screen parent;
    private MultiLineEditBox editor;
    private String notePathText = "";

    public TinyDebugNotesScreen(Screen parent) {
        super(Component.translatable("screen.tinydebug.notes.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        Minecraft client = Minecraft.getInstance();

        // The panel is at most 430 wide and otherwise leaves a 16 px margin on each side, so a
        // 300-wide screen gives a 268-wide panel.
        int panelW = Math.min(PANEL_WIDTH, this.width - 32);
        int panelX = this.width / 2 - panelW / 2;
        int panelTop = getPanelTop();

        int editorY = panelTop + 58;

        // The two button columns share the panel width minus one gap, so panelW 430 gives two
        // buttons 211 wide, with the right one at panelX + 219.
        int buttonW = (panelW - GAP) / 2;
        int leftButtonX = panelX;
        int rightButtonX = panelX + buttonW + GAP;

        int row1Y = getButtonRow1Y();
        int row2Y = getButtonRow2Y();

        // The editor fills the space from 58 below the panel top to 10 above the first button row,
        // with a minimum height of 70. At height 480 the panel top is 114 and the editor starts at
        // 172. Row 1 is at 402, so the editor height is 402 - 172 - 10 = 220.
        int editorHeight = Math.max(70, row1Y - editorY - 10);

        Path path = TinyDebugNotes.getCurrentNotePath(client);
        this.notePathText = path.toString();
        // A resize runs init again, and the new editor keeps the text typed so far.
        String notes = this.editor == null ? TinyDebugNotes.loadCurrent(client) : this.editor.getValue();

        this.editor = MultiLineEditBox.builder()
                .setX(panelX)
                .setY(editorY)
                .build(
                        this.font,
                        panelW,
                        editorHeight,
                        Component.translatable("screen.tinydebug.notes.editor")
                );

        this.editor.setCharacterLimit(16_000);
        this.editor.setValue(notes);
        // Focus goes to the editor so typing lands there without a click.
        this.editor.setFocused(true);
        this.addRenderableWidget(this.editor);

        this.addRenderableWidget(Button.builder(Component.translatable("screen.tinydebug.notes.insert_current"), button -> insertCurrentCoordinates(client))
                .bounds(leftButtonX, row1Y, buttonW, BUTTON_HEIGHT)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.tinydebug.notes.insert_death"), button -> insertLastDeathCoordinates(client))
                .bounds(rightButtonX, row1Y, buttonW, BUTTON_HEIGHT)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.tinydebug.notes.copy"), button -> copyNotes(client))
                .bounds(leftButtonX, row2Y, buttonW, BUTTON_HEIGHT)
                .build());

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(rightButtonX, row2Y, buttonW, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void onClose() {
        // Saving happens here so both the Done button and any other close path write the text
        // before the parent screen is shown.
        saveNotes();
        Minecraft.getInstance().gui.setScreen(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int panelW = Math.min(PANEL_WIDTH, this.width - 32);
        int panelX = this.width / 2 - panelW / 2;
        int panelTop = getPanelTop();
        int panelBottom = getPanelBottom();

        // The backdrop extends 10 px past the panel on the left, right and top. It is drawn before
        // super so the widgets appear over it.
        graphics.fill(panelX - 10, panelTop - 10, panelX + panelW + 10, panelBottom, PANEL_BG);
        graphics.outline(panelX - 10, panelTop - 10, panelW + 20, panelBottom - panelTop + 10, PANEL_BORDER);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        String title = Component.translatable("screen.tinydebug.notes.title").getString();
        String subtitle = TinyDebugNotes.getCurrentDisplayName(Minecraft.getInstance());
        String help = Component.translatable("screen.tinydebug.notes.subtitle").getString();

        // The title, world name and help line are centred horizontally at 0, 13 and 25 px below
        // the panel top, above the editor at 58.
        graphics.text(this.font, title, this.width / 2 - this.font.width(title) / 2, panelTop, TITLE_COLOR);
        graphics.text(this.font, subtitle, this.width / 2 - this.font.width(subtitle) / 2, panelTop + 13, SUBTITLE_COLOR);
        graphics.text(this.font, help, this.width / 2 - this.font.width(help) / 2, panelTop + 25, PATH_COLOR);

        String shortenedPath = shortenPathToWidth(this.notePathText, panelW - 10);
        graphics.text(this.font, shortenedPath, this.width / 2 - this.font.width(shortenedPath) / 2, getPathTextY(), PATH_COLOR);
    }

    private int getPanelTop() {
        // The panel top sits 126 above the vertical centre but never higher than y 18.
        return Math.max(18, this.height / 2 - 126);
    }

    private int getPanelBottom() {
        return this.height - 14;
    }

    private int getPathTextY() {
        return getPanelBottom() - 12;
    }

    /**
     * The rows stack upward from the panel bottom. The path text is 12 above it, row 2 is one
     * button height plus 8 above the path, and row 1 is one button height plus 4 above row 2.
     */
    private int getButtonRow2Y() {
        return getPathTextY() - BUTTON_HEIGHT - GAP;
    }

    private int getButtonRow1Y() {
        return getButtonRow2Y() - BUTTON_HEIGHT - 4;
    }

    private void insertCurrentCoordinates(Minecraft client) {
        // With no player, for example outside a world, nothing is inserted and nothing is saved.
        if (client.player == null) {
            return;
        }

        BlockPos pos = client.player.blockPosition();
        insertLine(TinyDebugNotes.makeStampedCoordinateLine(
                "Current",
                pos.getX(),
                pos.getY(),
                pos.getZ()
        ));
    }

    private void insertLastDeathCoordinates(Minecraft client) {
        // If there is no config or no recorded death, the user gets a chat message instead of a
        // line.
        if (TinyDebugClient.CONFIG == null || !TinyDebugClient.CONFIG.hasLastDeath) {
            TinyDebugClient.sendTinyDebugMessage(client, Component.translatable("screen.tinydebug.notes.no_death").getString());
            return;
        }

        insertLine(TinyDebugNotes.makeStampedCoordinateLine(
                "Last Death",
                TinyDebugClient.CONFIG.lastDeathX,
                TinyDebugClient.CONFIG.lastDeathY,
                TinyDebugClient.CONFIG.lastDeathZ
        ));
    }

    private void copyNotes(Minecraft client) {
        if (this.editor == null) {
            return;
        }

        client.keyboardHandler.setClipboard(this.editor.getValue());
        TinyDebugClient.sendTinyDebugMessage(client, "Copied world notes");
    }

    private void insertLine(String line) {
        if (this.editor == null) {
            return;
        }

        String current = this.editor.getValue();
        // A newline is added before the line only when the text has content and does not already
        // end with one. So "a" becomes "a\nline\n", while an empty editor becomes "line\n".
        String prefix = current.isBlank() || current.endsWith("\n") ? "" : "\n";
        this.editor.setValue(current + prefix + line + "\n");
        this.editor.setFocused(true);
        // Each insertion is written to disk right away instead of waiting for close.
        saveNotes();
    }

    private void saveNotes() {
        if (this.editor != null) {
            TinyDebugNotes.saveCurrent(Minecraft.getInstance(), this.editor.getValue());
        }
    }

    private String shortenPathToWidth(String path, int maxWidth) {
        if (path == null || path.isBlank()) {
            return "";
        }

        if (this.font.width(path) <= maxWidth) {
            return path;
        }

        String ellipsis = "...";
        String result = path;

        // Leading characters are dropped one at a time until "..." plus the rest fits, so the end
        // of the path (the file name) is kept. The loop stops at 4 characters, so a very narrow
        // width can still return text wider than maxWidth.
        while (result.length() > 4 && this.font.width(ellipsis + result) > maxWidth) {
            result = result.substring(1);
        }

        return ellipsis + result;
    }
}
