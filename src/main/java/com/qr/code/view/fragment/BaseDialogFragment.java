/*
 * Saves the Context from onAttach in mContext for subclasses; mContext stays null until the
 * fragment is attached.
 */
package com.qr.code.view.fragment;

import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * DialogFragment 基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
