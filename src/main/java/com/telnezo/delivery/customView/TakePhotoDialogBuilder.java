/*
 * Builds the picture-source dialog with three entries: take photo, pick a local image, and cancel.
 * The setters store each entry's text and listener, and create() inflates the layout into an
 * AnimatedDialog. An entry is shown with its text only when that text is non-null, and is
 * clickable only when its listener is also non-null. Clicks are reported as BUTTON_POSITIVE,
 * BUTTON_NEUTRAL and BUTTON_NEGATIVE by TakePhotoClickListener, LocalClickListener and
 * CancelClickListener, which read this builder's listener fields on each tap. Closing the dialog
 * in any way finishes the application's current activity.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class TakePhotoDialogBuilder  {
        private Context context;

        private String takePhotoText;
        private String localText;
        private String cancelText;

        DialogInterface.OnClickListener takePhotoListener;
        DialogInterface.OnClickListener localListener;
        DialogInterface.OnClickListener cancelListener;

        public TakePhotoDialogBuilder(Context context) {
            this.context = context;
        }

        public AnimatedDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final AnimatedDialog dialog = new AnimatedDialog(context, R.style.headerdialog);
            // The layout's ids, including cancleTextView, must match these lookups exactly or
            // findViewById returns null.
            View layout = inflater.inflate(R.layout.dialog_select_img_and_take_photo, null);
            if (takePhotoText != null) {
				((TextView) layout.findViewById(R.id.takePhotoTextView))
						.setText(takePhotoText);
                // An entry with text but no listener is shown but does nothing when tapped.
                if (this.takePhotoListener != null) {
					((TextView) layout.findViewById(R.id.takePhotoTextView))
							.setOnClickListener(new TakePhotoClickListener(this, dialog));

                }
            } else {
                // if no button text just set the visibility to GONE
            	layout.findViewById(R.id.takePhotoTextView).setVisibility(
                        View.GONE);
            }

            if (cancelText != null) {
            	((TextView) layout.findViewById(R.id.cancleTextView))
						.setText(cancelText);
                if (this.cancelListener != null) {
					((TextView) layout.findViewById(R.id.cancleTextView))
							.setOnClickListener(new CancelClickListener(this, dialog));
                }
            } else {
                // if no button text just set the visibility to GONE
            	layout.findViewById(R.id.cancleTextView).setVisibility(
                        View.GONE);
            }
            if (localText != null) {
            	((TextView) layout.findViewById(R.id.select_img_from_local))
						.setText(localText);
                if (this.localListener != null) {
					((TextView) layout.findViewById(R.id.select_img_from_local))
							.setOnClickListener(new LocalClickListener(this, dialog));

                }
            } else {
                // if no button text just set the visibility to GONE
            	layout.findViewById(R.id.select_img_from_local).setVisibility(
                        View.GONE);
            }
            dialog.setContentView(layout);
            // Both listeners finish the current activity, so cancelling or dismissing this dialog
            // for any reason closes that activity, including a dismissal made by an entry's
            // callback.
            dialog.setOnCancelListener(new CancelFinishListener());
            dialog.setOnDismissListener(new DismissFinishListener());
            return dialog;

        }

        /**
         * Null text hides this entry in create(), and a null listener leaves it inert.
         */
        public TakePhotoDialogBuilder setTakePhotoButton(String text,
                                                         DialogInterface.OnClickListener listener) {
            this.takePhotoText = text;
            this.takePhotoListener = listener;
            return this;
        }

        /**
         * Set before create(); the click handler later reads localListener from this builder and
         * reports BUTTON_NEUTRAL.
         */
        public TakePhotoDialogBuilder setLocalButton(String text,
                                                     DialogInterface.OnClickListener listener) {
            this.localText = text;
            this.localListener = listener;
            return this;
        }

        /**
         * The cancel entry reports BUTTON_NEGATIVE. Dismissing or cancelling from its callback
         * triggers the activity-finishing listeners.
         */
        public TakePhotoDialogBuilder setCancelButton(String text,
                                                     DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

    }
