/*
 * Builds and shows a rounded alert dialog with a title, content text and either a left/right
 * button pair, a single button or no buttons. The nested Builder collects texts, colours, pixel
 * sizes, screen fractions and flags, and build() hands it to the constructor. The constructor
 * inflates the layout, sizes the window from the screen, optionally forces immersive full screen,
 * and lets initDialog copy the Builder's values onto the views. Button clicks go through onClick,
 * which looks up the Builder's listeners when each click happens. Cancelling runs dismiss() first
 * and then the cancel listener.
 */
package com.qr.code.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.utils.DialogOnClickListener;
import com.qr.code.utils.ScreenUtils;

/**
 * Acts as the click listener for all three buttons and tells them apart by view id, so a new
 * button needs both a new id branch in onClick and a setOnClickListener(this) call.
 */
public class NormalChangeBtnAlertDialog implements View.OnClickListener {
    /**
     * Kept after construction because onClick reads the listeners from here on each click, so
     * listeners set on the Builder after build() still take effect.
     */
    private Builder mBuilder;
    public DialogCancelListener cancelListener;
    public DialogDismissListener dismissListener;
    private Dialog mDialog;
    private View mDialogView;
    private TextView mTitle, mContent, mLeftBtn, mRightBtn, mSingleBtn;
    private Space space, spaceTop;
    /**
     * Hidden only in tip mode.
     */
    private final View line;
    /**
     * Hidden in both single mode and tip mode; otherwise left with the visibility the layout gives
     * it.
     */
    private LinearLayout mBottomContainer;

    public NormalChangeBtnAlertDialog(Builder builder) {
        mBuilder = builder;
        final Context mContext = builder.getContext();
        mDialog = new Dialog(mContext, R.style.NormalDialogStyle);
        mDialogView = View.inflate(mContext, R.layout.widget_dialog_round, null);

        mTitle = (TextView) mDialogView.findViewById(R.id.dialog_round_title);
        mContent = (TextView) mDialogView.findViewById(R.id.dialog_round_content);
        mLeftBtn = (TextView) mDialogView.findViewById(R.id.dialog_round_leftbtn);
        mRightBtn = (TextView) mDialogView.findViewById(R.id.dialog_round_rightbtn);
        mSingleBtn = (TextView) mDialogView.findViewById(R.id.dialog_round_singlebtn);
        space = (Space) mDialogView.findViewById(R.id.dialog_space);
        spaceTop = (Space) mDialogView.findViewById(R.id.space_top);
        line = mDialogView.findViewById(R.id.dialog_round_line);
        mBottomContainer = (LinearLayout) mDialogView.findViewById(R.id.dialog_bottom_ll);
        // Height is a fraction of the screen height, and the Builder leaves it at 0, so by default
        // no minimum is set; setHeight(0.3f) on a 1920-pixel-high screen gives a minimum of 576
        // px, with the cast truncating any fraction.
        if (builder.getHeight() > 0) {
            mDialogView.setMinimumHeight((int) (ScreenUtils.getScreenHeight(mContext) * builder.getHeight()));
        }


        mDialog.setContentView(mDialogView);
        //调整dialog背景大小
        final Window dialogWindow = mDialog.getWindow();
        // These attributes are edited in place and only pushed back to the window by setAttributes
        // further down, so any new change to lp must come before that call.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is a fraction of the screen width, 0.65 by default; setWidth(0.5f) on a
        // 1080-pixel-wide screen gives 540 px, and a value above 1 would make the window wider
        // than the screen.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * builder.getWidth());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The flags are applied once here and re-applied whenever the system UI visibility
        // changes, so any bar that reappears gets hidden again.
        if (builder.isFullScreen) {
            View.OnSystemUiVisibilityChangeListener uiListener = new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiFalgs;
                    // IMMERSIVE_STICKY only exists from API 19, so older versions fall back to
                    // LOW_PROFILE with the same hide flags.
                    if (Build.VERSION.SDK_INT >= 19) {
                        uiFalgs = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiFalgs = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    // Flags are set on the dialog's own decor view, not the activity's, so they
                    // affect only this window.
                    dialogWindow.getDecorView().setSystemUiVisibility(uiFalgs);
                }
            };
            dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(uiListener);
            // Called once by hand, ignoring the visibility argument, so the bars are hidden before
            // the first system change arrives.
            uiListener.onSystemUiVisibilityChange(0);
        }
        dialogWindow.setAttributes(lp);
        initDialog(builder);
        // Cancel comes from the back key or an outside touch, as the Builder flags allow;
        // dismiss() runs first, so the dismiss listener fires before the cancel listener.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
                if (getCancelListener() != null) {
                    getCancelListener().onCancel();
                }
            }
        });
    }


    /**
     * Copies the Builder's settings onto the views; tip mode is checked after single mode, so when
     * both are set tip mode wins and hides the single button as well as the bottom container.
     */
    private void initDialog(Builder builder) {
        mDialog.setCanceledOnTouchOutside(builder.isTouchOutside());
        mDialog.setCancelable(builder.isKeyOutside());
        // A visible title swaps the top spacer for the spacer under the title; a hidden title does
        // the reverse, so the content keeps some top padding either way.
        if (builder.getTitleVisible()) {
            spaceTop.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        } else {
            spaceTop.setVisibility(View.VISIBLE);
            space.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        }
        // When single mode is off, the single button's visibility is left as the layout gives it.
        if (builder.isSingleMode()) {
            mSingleBtn.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.GONE);
        }
        if (builder.isTipMode()) {
            line.setVisibility(View.GONE);
            mSingleBtn.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.GONE);
        }
        // Sizes use the pixel unit because the Builder keeps them in pixels from
        // getDimensionPixelOffset, so they are not scaled again.
        mTitle.setText(builder.getTitleText());
        mTitle.setTextColor(builder.getTitleTextColor());
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getTitleTextSize());
        mContent.setText(builder.getContentText());
        mContent.setTextColor(builder.getContentTextColor());
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContentTextSize());
        mLeftBtn.setText(builder.getLeftButtonText());
        mLeftBtn.setTextColor(builder.getLeftButtonTextColor());
        mRightBtn.setText(builder.getRightButtonText());
        mRightBtn.setTextColor(builder.getRightButtonTextColor());
        mSingleBtn.setText(builder.getSingleButtonText());
        mSingleBtn.setTextColor(builder.getSingleButtonTextColor());
        // The button text size is applied only to the single button; the left and right buttons
        // keep the size from the layout.
        mSingleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getButtonTextSize());
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mSingleBtn.setOnClickListener(this);
    }

    /**
     * Has to be called on a built dialog; it only registers a detach hook through the Builder and
     * changes nothing at once.
     */
    public void clearOnDetach() {
        mBuilder.clearOnDetach(mDialog);
    }

    /**
     * The null check on the window guards the dismiss call, and the dismiss listener runs on each
     * call that passes it, including the one from the cancel path.
     */
    public void dismiss() {
        if (mDialog.getWindow() != null) {
            mDialog.dismiss();
            if (getDismissListener() != null) {
                getDismissListener().onDismiss();
            }
        }
    }

    public DialogCancelListener getCancelListener() {
        return cancelListener;
    }

    public DialogDismissListener getDismissListener() {
        return dismissListener;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // No branch dismisses the dialog, so a listener that wants it closed must call dismiss()
        // itself; a null listener makes the click do nothing.
        int id = v.getId();
        if (id == R.id.dialog_round_leftbtn) {
            if (mBuilder.getOnclickListener() != null) {
                mBuilder.getOnclickListener().clickLeftButton(mLeftBtn);
            }
        } else if (id == R.id.dialog_round_rightbtn) {
            if (mBuilder.getOnclickListener() != null) {
                mBuilder.getOnclickListener().clickRightButton(mRightBtn);
            }
        } else if (id == R.id.dialog_round_singlebtn) {
            if (mBuilder.getSingleListener() != null) {
                mBuilder.getSingleListener().onClick(mSingleBtn);
            }
        }
    }

    /**
     * Returns this for chaining, unlike setDismissListener.
     */
    public NormalChangeBtnAlertDialog setCancelListener(DialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Colour setters that take a resource id resolve it at once through the current context, so
     * setContext must come before them to matter; setSingleButtonTextColor instead stores a colour
     * value as given.
     */
    public static class Builder {

        private String titleText, leftButtonText, rightButtonText, singleButtonText;
        private CharSequence contentText;
        private int titleTextColor, contentTextColor, leftButtonTextColor, rightButtonTextColor,
                singleButtonTextColor;
        private int titleTextSize, contentTextSize, buttonTextSize;
        private Context mContext;
        private DialogOnClickListener onclickListener;
        // isKeyOutside：是否可按返回键取消
        private boolean isTitleVisible, isTouchOutside, isKeyOutside, isSingleMode, isTipMode, isFullScreen;
        /**
         * Fraction of the screen width used for the window width.
         */
        private float width;
        /**
         * Fraction of the screen height used as a minimum height; only values above 0 are applied.
         */
        private float height;

        private View.OnClickListener singleListener;

        /**
         * Fills every default except height, which stays 0 so no minimum height is set unless
         * asked for.
         */
        public Builder(Context context) {
            mContext = context;
            titleText = "温馨提示";
            titleTextColor = ContextCompat.getColor(mContext, R.color.white);
            contentText = "";
            contentTextColor = ContextCompat.getColor(mContext, R.color.white);
            leftButtonText = "取消";
            leftButtonTextColor = ContextCompat.getColor(mContext, R.color.color_FF2991EB);
            rightButtonText = "确定";
            rightButtonTextColor = ContextCompat.getColor(mContext, R.color.color_FF2991EB);
            onclickListener = null;
            singleListener = null;
            isTitleVisible = false;
            isTouchOutside = true;
            isKeyOutside = true;
            isSingleMode = false;
            isTipMode = false;
            singleButtonText = "确定";
            singleButtonTextColor = ContextCompat.getColor(mContext, R.color.color_FF2991EB);
            width = 0.65f;
            // getDimensionPixelOffset truncates the scaled dimension to whole pixels.
            titleTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.sp_16);
            contentTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.sp_14);
            buttonTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.sp_16);
            isFullScreen = false;
        }

        public NormalChangeBtnAlertDialog build() {
            return new NormalChangeBtnAlertDialog(this);
        }

        /**
         * addOnWindowAttachListener exists only from API 18, so on older versions this does
         * nothing. When the window detaches, both click listeners are nulled on the Builder, so
         * any click after that does nothing and this Builder no longer refers to them.
         */
        public void clearOnDetach(final Dialog dialog) {
            if (Build.VERSION.SDK_INT >= 18) {
                final View view = dialog.getWindow().getDecorView();
                view.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        onclickListener = null;
                        singleListener = null;
                    }
                });
            }
        }

        public int getButtonTextSize() {
            return buttonTextSize;
        }

        public CharSequence getContentText() {
            return contentText;
        }

        public int getContentTextColor() {
            return contentTextColor;
        }

        public int getContentTextSize() {
            return contentTextSize;
        }

        public Context getContext() {
            return mContext;
        }

        public float getHeight() {
            return height;
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public int getLeftButtonTextColor() {
            return leftButtonTextColor;
        }

        public DialogOnClickListener getOnclickListener() {
            return onclickListener;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public int getRightButtonTextColor() {
            return rightButtonTextColor;
        }

        public String getSingleButtonText() {
            return singleButtonText;
        }

        public int getSingleButtonTextColor() {
            return singleButtonTextColor;
        }

        public View.OnClickListener getSingleListener() {
            return singleListener;
        }

        public String getTitleText() {
            return titleText;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public boolean getTitleVisible() {
            return isTitleVisible;
        }

        public float getWidth() {
            return width;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public boolean isKeyOutside() {
            return isKeyOutside;
        }

        public boolean isSingleMode() {
            return isSingleMode;
        }

        public boolean isTipMode() {
            return isTipMode;
        }

        public boolean isTouchOutside() {
            return isTouchOutside;
        }

        // 单位px
        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        // 默认都可取消、可点击外部取消
        public Builder setCanceledOnTouchOutside(boolean canel) {
            isKeyOutside = canel;
            isTouchOutside = canel;
            return this;
        }

        // 设置是否可按返回键取消,点击外部取消
        public Builder setCanceledOnTouchOutside(boolean touchCanel, boolean keyCanel) {
            // The argument order is touch first, then back key, which is the reverse of the order
            // the fields are assigned in.
            isKeyOutside = keyCanel;
            isTouchOutside = touchCanel;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.contentText = text;
            return this;
        }

        /**
         * The resource is resolved now, so a later setContext does not change this colour.
         */
        public Builder setContentTextColor(@ColorRes int color) {
            this.contentTextColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        // 单位px
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * Affects only colour setters called afterwards and the dialog made by build(); colours
         * already resolved keep their values.
         */
        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.isFullScreen = fullScreen;
            return this;
        }

        /**
         * A value of 0 or below leaves the dialog without a minimum height.
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorRes int color) {
            leftButtonTextColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener onclickListener) {
            this.onclickListener = onclickListener;
            return this;
        }

        public Builder setRightButtonText(String text) {
            rightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorRes int color) {
            rightButtonTextColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        public Builder setSingleButtonText(String text) {
            singleButtonText = text;
            return this;
        }

        /**
         * Takes a ready colour value, not a resource id as the other colour setters do.
         */
        public Builder setSingleButtonTextColor(int color) {
            singleButtonTextColor = color;
            return this;
        }

        public Builder setSingleListener(View.OnClickListener singleListener) {
            this.singleListener = singleListener;
            return this;
        }

        /**
         * Shows the single button and hides the bottom container, unless tip mode is also set.
         */
        public Builder setSingleMode(boolean isSingleMode) {
            this.isSingleMode = isSingleMode;
            return this;
        }

        /**
         * Hides the divider, the single button and the bottom container, leaving only title and
         * content, and overrides single mode.
         */
        public Builder setTipMode(boolean isTipMode) {
            this.isTipMode = isTipMode;
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setTitleTextColor(@ColorRes int color) {
            this.titleTextColor = ContextCompat.getColor(mContext, color);
            return this;
        }

        // 单位px
        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleVisible(boolean isTitleVisible) {
            this.isTitleVisible = isTitleVisible;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }
    }

    /**
     * Called after the dismiss listener when the dialog is cancelled.
     */
    public interface DialogCancelListener {
        void onCancel();
    }

    /**
     * Called only from dismiss(), which the cancel path also uses.
     */
    public interface DialogDismissListener {
        void onDismiss();
    }
}
