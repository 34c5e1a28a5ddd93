/*
 * Builds a custom alert dialog from its own layout, with a title, a message, a positive button and
 * an optional negative button. The nested Builder collects these settings, turning string resource
 * IDs into text through its Context at the moment each setter is called. create() passes the
 * builder to the dialog constructor, which reads the builder's fields and fills in the inflated
 * view. When no negative listener was given, the negative button and the divider are hidden and
 * the positive button gets a different background selector.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;

public class HeatMapDialog extends AlertDialog {
    public HeatMapDialog(@NonNull Context context, HeatMapDialog.Builder builder) {
        super(context);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_heatmap_dialog, null);
        // A transparent window background lets the inflated layout's own background set the
        // visible shape, instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (builder.title != null) {
            ((TextView) dialogView.findViewById(R.id.title)).setText(builder.title);
        } else {
            ((TextView) dialogView.findViewById(R.id.title)).setHeight(0);
        }
        ((TextView) dialogView.findViewById(R.id.message)).setText(builder.message);
        // The builder's cancelable flag starts as true, so the dialog can be cancelled unless
        // setCancelable(false) was called.
        setCancelable(builder.cancelable);
        ((Button) dialogView.findViewById(R.id.positive_button)).setText(builder.positiveButtonText);
        // The button is a plain view with a plain click listener, so a click does not dismiss the
        // dialog; the listener must do that itself.
        dialogView.findViewById(R.id.positive_button).setOnClickListener(builder.positiveClickListener);

        // The negative button is shown only when a listener was set. Text passed without a
        // listener is not used.
        if (builder.negativeClickListener != null) {
            ((Button) dialogView.findViewById(R.id.negative_button)).setText(builder.negativeButtonText);
            dialogView.findViewById(R.id.negative_button).setOnClickListener(builder.negativeClickListener);
        } else {
            dialogView.findViewById(R.id.negative_button).setVisibility(View.GONE);

            dialogView.findViewById(R.id.buttons_divider).setVisibility(View.GONE);
            // With the negative button and divider gone, the positive button stands alone and gets
            // a separate background selector.
            dialogView.findViewById(R.id.positive_button).setBackgroundResource(R.drawable.bg_bottom_rounded_button_selector);
        }
        setView(dialogView);
    }

    /**
     * The setters return the builder, so calls can be chained. Each string setter resolves its
     * resource at once, so the Context must be usable when the setter is called, not only at
     * create().
     */
    public static final class Builder {
        private Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveButtonText;
        private View.OnClickListener positiveClickListener;
        private String negativeButtonText;
        private View.OnClickListener negativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public HeatMapDialog.Builder setTitle(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public HeatMapDialog.Builder setMessage(@StringRes int message) {
            this.message = context.getString(message);
            return this;
        }

        public HeatMapDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public HeatMapDialog.Builder setPositiveButton(@StringRes int positiveButtonText,
                                                 View.OnClickListener positiveClickListener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public HeatMapDialog.Builder setNegativeButton(@StringRes int negativeButtonText,
                                                 View.OnClickListener negativeClickListener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        /**
         * Each call makes a new, unshown dialog from the builder's current state. The caller still
         * has to call show().
         */
        public HeatMapDialog create() {
            return new HeatMapDialog(context, this);
        }
    }
}
