// Stand-in for Minecraft's MultiLineEditBox, written from tinydebug's calls; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int characterLimit = Integer.MAX_VALUE;

    private MultiLineEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setCharacterLimit(int characterLimit) {
        this.characterLimit = characterLimit;
        setValue(value);
    }

    public void setValue(String value) {
        this.value = value.length() > characterLimit ? value.substring(0, characterLimit) : value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Host side: typed text goes in at the end, within the character limit.
     */
    public void insertText(String text) {
        setValue(value + text);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.outline(x, y, width, height, 0xFFA0A0A0);

        int lineY = y + 4;
        // Lines break only at newlines, with no wrapping to the box width, no scrolling and no
        // cursor, unlike Minecraft, which wraps the text to fit the box.
        for (String line : value.split("\n", -1)) {
            graphics.text(font, line, x + 4, lineY, 0xFFE0E0E0);
            lineY += 9;
        }
    }

    public static final class Builder {
        private int x;
        private int y;

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component message) {
            return new MultiLineEditBox(font, x, y, width, height, message);
        }
    }
}
