/*
 * Binds the login screen's two text fields and three clickable views to a LoginInActivity through
 * ButterKnife. bind looks each view up by resource id and stores the user name and password fields
 * on the target. It then gives the login button, the forgot-password text and the register text
 * click listeners that all call the target's single onViewClicked handler, which tells them apart
 * by view id.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class LoginInActivity$$ViewBinder<T extends com.qr.code.view.activity.LoginInActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source, and the quoted description names
        // the member in that error.
        view = finder.findRequiredView(source, R.id.loginin_et_userName, "field 'mLogininEtUserName'");
        target.mLogininEtUserName = finder.castView(view, R.id.loginin_et_userName, "field 'mLogininEtUserName'");
        view = finder.findRequiredView(source, R.id.loginin_et_inputpassword, "field 'mLogininEtInputpassword'");
        target.mLogininEtInputpassword = finder.castView(view, R.id.loginin_et_inputpassword, "field 'mLogininEtInputpassword'");
        view = finder.findRequiredView(source, R.id.loginin_bt, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap on the login button calls doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.loginin_tv_forgetpassword, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.loginin_tv_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two field references are cleared here, and the click listeners stay attached to
        // their views.
        target.mLogininEtUserName = null;
        target.mLogininEtInputpassword = null;
    }
}
