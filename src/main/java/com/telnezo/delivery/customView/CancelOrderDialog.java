/*
 * Builds a cancel-order dialog from a layout with a radio group of four reasons, a text input and
 * a confirm view, all kept in public fields so the caller can read the chosen reason and attach
 * handlers.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    public View contentView;
    public Context context;
    public RadioGroup reasonGroup;
    public RadioButton reasonRadio1, reasonRadio2, reasonRadio3, reasonRadio4;
    public EditText reasonInput;
    public TextView confirmButton;

    /**
     * @param context 传递Activity对象
     */
    public CancelOrderDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        // Inflated without a parent; the child views are looked up on this tree before
        // setContentView hands it to the dialog.
        this.contentView = ((LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_quxiaodingdan, null);

        reasonGroup = (RadioGroup) contentView.findViewById(R.id.radiogroup);
        reasonRadio1 = (RadioButton) contentView.findViewById(R.id.m_radio1);
        reasonRadio2 = (RadioButton) contentView.findViewById(R.id.m_radio2);
        reasonRadio3 = (RadioButton) contentView.findViewById(R.id.m_radio3);
        reasonRadio4 = (RadioButton) contentView.findViewById(R.id.m_radio4);

        reasonInput = (EditText) contentView.findViewById(R.id.edit_text);
        confirmButton = (TextView) contentView.findViewById(R.id.queren_btn);
        setContentView(contentView);
        // Lets the back key cancel the dialog.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Any view given this dialog as its click listener closes it; the isShowing check skips
        // the call when the dialog is already closed.
        if (this.isShowing()) {
            this.dismiss();
        }
    }

}
