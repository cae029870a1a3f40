/*
 * Shows a user's header media full-screen. onCreateView builds a bare FrameLayout, attaches a
 * UserHomeFirstViewHolder for the "toUid" argument, sets its starting index from "position" and
 * loads. requireArguments throws if no arguments were set. onDismiss tells the listener, when one
 * is set, after the normal dismissal.
 */
package com.CyriNix.main.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.CyriNix.main.views.UserHomeFirstViewHolder;

/** A user's header media full-screen, opened at "position" (default 0); tells its listener when it closes. */
public class ShowHomeDialogFragment extends DialogFragment {

    public interface IOnDialogDismissListener {
        void onDismiss();
    }

    private IOnDialogDismissListener mListener;

    public void setOnDialogDismissListener(IOnDialogDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title bar, set in onCreate so it is in place before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        UserHomeFirstViewHolder holder = new UserHomeFirstViewHolder(requireContext(), root, requireArguments().getString("toUid"));
        holder.mCurrentPos = requireArguments().getInt("position");
        holder.addToParent();
        holder.loadData();
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
