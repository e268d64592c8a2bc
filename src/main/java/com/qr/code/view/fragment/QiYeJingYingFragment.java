/*
 * Shows a static page: onCreateView inflates activity_qiyejingying without attaching it to the
 * container, and the lifecycle overrides only call through to Fragment.
 */
package com.qr.code.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qr.code.R;

public class QiYeJingYingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the attaching to the fragment manager; attaching here as well would
        // make the framework's own add fail.
        return inflater.inflate(R.layout.activity_qiyejingying, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
