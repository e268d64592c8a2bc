/*
 * Presenter that keeps the IMain view it is given.
 */
package com.qr.code.presenter;

import com.qr.code.view.interfaces.IMain;

public class MainPresenter {
    private IMain mIMain;
    public MainPresenter(IMain iMain){
        mIMain = iMain;
    }
}
