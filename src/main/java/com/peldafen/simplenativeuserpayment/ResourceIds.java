/*
 * Gives the payment loading dialog's style, layout, view ids and animation fixed public names,
 * each set from the module's generated R class and grouped by resource type.
 */
package com.peldafen.simplenativeuserpayment;

/**
 * The resource ids the payment loading dialog reads.
 */
public class ResourceIds {
    public static class style {
        public static final int loading_dialog = R.style.loading_dialog;
    }

    public static class layout {
        public static final int loading = R.layout.loading;
    }

    public static class id {
        public static final int image_view = R.id.image_view;
        public static final int text_view = R.id.text_view;
    }

    public static class anim {
        public static final int loading_animation = R.anim.loading_animation;
    }
}
