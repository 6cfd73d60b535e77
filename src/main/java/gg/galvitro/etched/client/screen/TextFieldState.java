/*
 * Carries a text field's text, cursor and focus from one GuiTextField instance to its replacement.
 * capture reads the old field, restore writes into the new one, and setText records a value
 * without any field. The logic works through the Editable interface, which GuiField adapts to
 * GuiTextField.
 */
package gg.galvitro.etched.client.screen;

import net.minecraft.client.gui.GuiTextField;

final class TextFieldState {

    private String text;
    private int cursor;
    private boolean focused;
    /**
     * False until capture or setText; while false, restore uses the fallback and leaves cursor and
     * focus untouched.
     */
    private boolean initialized;

    void capture(GuiTextField field) {
        if (field == null)
            return;
        this.capture(new GuiField(field));
    }

    void capture(Editable field) {
        this.text = field.text();
        this.cursor = field.cursor();
        this.focused = field.focused();
        this.initialized = true;
    }

    boolean restore(GuiTextField field, String fallback) {
        return this.restore(new GuiField(field), fallback);
    }

    boolean restore(Editable field, String fallback) {
        field.text(this.initialized ? this.text : fallback);
        if (this.initialized) {
            // Clamped against the text read back from the field, which can be shorter than the
            // stored text; cursor 50 on a 20-character text becomes 20.
            field.cursor(Math.min(this.cursor, field.text().length()));
            field.focused(this.focused);
        }
        return this.initialized;
    }

    void setText(String text) {
        this.text = text;
        // The cursor moves to the end of the new text; focus keeps its previous value.
        this.cursor = text.length();
        this.initialized = true;
    }

    interface Editable {
        String text();
        int cursor();
        boolean focused();
        void text(String value);
        void cursor(int value);
        void focused(boolean value);
    }

    private static final class GuiField implements Editable {

        private final GuiTextField field;

        private GuiField(GuiTextField field) {
            this.field = field;
        }

        @Override
        public String text() {
            return this.field.func_146179_b();
        }

        @Override
        public int cursor() {
            return this.field.func_146198_h();
        }

        @Override
        public boolean focused() {
            return this.field.func_146206_l();
        }

        @Override
        public void text(String value) {
            this.field.func_146180_a(value);
        }

        @Override
        public void cursor(int value) {
            this.field.func_146190_e(value);
        }

        @Override
        public void focused(boolean value) {
            this.field.func_146195_b(value);
        }
    }
}
