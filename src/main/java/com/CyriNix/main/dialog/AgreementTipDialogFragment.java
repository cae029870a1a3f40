/*
 * Builds an AlertDialog whose message is the given text, with the first occurrence of the link
 * text clickable to open the URL in WebViewActivity. The content, confirm label and listener must
 * be set before the dialog is created, because onCreateDialog reads them then. The decline button
 * only closes the dialog, while the confirm button passes its own button view to the listener.
 * onStart gives the message a link movement method, without which the span would not respond to
 * taps.
 */
package com.CyriNix.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.CyriNix.common.activity.WebViewActivity;

/** Asks the user to agree to an agreement; its name in the text opens the agreement page. */
public class AgreementTipDialogFragment extends DialogFragment {

    private String mText;
    private String mLinkText;
    private String mUrl;
    private String mConfirmText;
    private View.OnClickListener mOnConfirmClickListener;

    public void setContent(String text, String linkText, String url) {
        mText = text;
        mLinkText = linkText;
        mUrl = url;
    }

    public void setConfirmText(String confirmText) {
        mConfirmText = confirmText;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SpannableString text = new SpannableString(mText);
        // indexOf finds only the first match, and when the link text is absent start is -1 and the
        // text stays plain. For example, "Read the User Agreement" with link "User Agreement"
        // spans 9 to 23.
        int start = mText.indexOf(mLinkText);
        if (start >= 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewActivity.forward(requireContext(), mUrl);
                }
            }, start, start + mLinkText.length(), 0);
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(text)
                .setNegativeButton("不同意", null)
                .setPositiveButton(mConfirmText, (d, which) -> {
                    if (mOnConfirmClickListener != null) {
                        mOnConfirmClickListener.onClick(((AlertDialog) d).getButton(which));
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        // Comes after super.onStart(), which shows the dialog, so that the message view exists
        // when it is looked up.
        super.onStart();
        ((TextView) getDialog().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
