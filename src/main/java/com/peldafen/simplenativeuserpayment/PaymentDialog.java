/*
 * Builds a loading dialog from resource ids that touches outside it do not close, with a spinning
 * image and a text line. Callers can change the text and hide the image to turn the spinner into a
 * plain message. UIManager owns one instance and decides when it is shown or dismissed.
 */
package com.peldafen.simplenativeuserpayment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PaymentDialog extends Dialog {

    TextView textView;
    ImageView ivLoading;
    public PaymentDialog(@NonNull Context context) {
        super(context, ResourceIds.style.loading_dialog);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceIds.layout.loading);
        // The rotation starts at construction, so the image is already spinning the first time the
        // dialog is shown.
        ivLoading = findViewById(ResourceIds.id.image_view);
        Animation rotateAnim = AnimationUtils.loadAnimation(context, ResourceIds.anim.loading_animation);
        ivLoading.startAnimation(rotateAnim);
        textView = findViewById(ResourceIds.id.text_view);
        // Both window tweaks edit the live layout attributes: the dialog sits in the screen centre
        // and whatever lies behind it is dimmed to half.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0.5F;
    }

    /**
     * GONE also frees the image's layout space, unlike INVISIBLE.
     */
    public void hideImage() {
        ivLoading.setVisibility(View.GONE);
    }
    public void setText(final String message) {
        textView.setText(message);
    }
}
