/*
 * Stacks four state panels (empty, loading, error and no network) inside one FrameLayout, inflated
 * from styled-attribute layouts or default layouts. Each show method hides the bound content view
 * when bindView was called, runs setGone to hide every panel and stop the spinner, then reveals
 * its own panel. showSuccess instead restores the bound view and leaves all panels hidden. Retry
 * buttons get their listeners through setOnButtonClick and setNoNetBtnClick.
 */
package com.qr.code.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.loader.ImageLoader;

public class EmptyLayout extends FrameLayout {
    private Context mContext;
    /**
     * Content view that is shown or hidden opposite the panels; it stays null until bindView, and
     * while null every show method leaves it alone.
     */
    private View mEmptyView;
    private View mBindView;
    private View mLoadingView;
    private View mErrorView;
    private View mNoNetView;
    private TextView mEmptyText;
    private ImageView mEmptyIv;
    private ImageView ivLoading;
    private TextView tvLoadingText;
    private ImageView errorIv;
    private ImageView mNoNetIv;
    private RoundTextView mBtnNetReset;

    private RoundTextView mBtnReset;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The error and no-network panels are added at wrap-content size and centred, while the
        // empty and loading panels fill the layout through params2.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout,
                0, 0);
        // attribute indices within R.styleable.EmptyLayout
        int emptyViewResID = typedArray.getResourceId(0, R.layout.refresh_layout_empty);
        // Inflating with a null root drops the layout root's own size attributes, so the params
        // passed to addView decide the panel's size.
        mEmptyView = inflate(context, emptyViewResID, null);
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.tvEmptyText);
        mEmptyIv = (ImageView) mEmptyView.findViewById(R.id.tvEmptyIv);
        addView(mEmptyView, params2);

        int loadingViewResID = typedArray.getResourceId(3, R.layout.refresh_layout_loading);
        mLoadingView = inflate(context, loadingViewResID, null);
        tvLoadingText = (TextView) mLoadingView.findViewById(R.id.tvLoadingText);
        ivLoading = (ImageView) mLoadingView.findViewById(R.id.load_iv);
        addView(mLoadingView, params2);
        int errorViewResID = typedArray.getResourceId(2, R.layout.refresh_layout_error);
        mErrorView = inflate(context, errorViewResID, null);
        mBtnReset = (RoundTextView) mErrorView.findViewById(R.id.btnReset);
        errorIv = (ImageView) mErrorView.findViewById(R.id.imageView);
        addView(mErrorView, params);

        int noNetViewResID = typedArray.getResourceId(4, R.layout.refresh_layout_no_network);
        mNoNetView = inflate(context, noNetViewResID, null);
        mNoNetIv = (ImageView) mNoNetView.findViewById(R.id.no_network_iv);
        mBtnNetReset = (RoundTextView) mErrorView.findViewById(R.id.btnReset);
        addView(mNoNetView, params);
        // The constructor ends with every panel hidden, so nothing appears until a show method is
        // called; the TypedArray is recycled only after its last read.
        setGone();
        typedArray.recycle();
    }


    /**
     * Clearing the icon's animation stops the rotation started by showLoading, so it does not keep
     * running once another state replaces the loading panel.
     */
    private void setGone() {
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mNoNetView.setVisibility(GONE);
        if (ivLoading != null) {
            ivLoading.clearAnimation();
        }
    }

    /**
     * 绑定需要展示和隐藏的View
     *
     * @param view
     */
    public void bindView(View view) {
        this.mBindView = view;
    }

    public void setEmptyView(int emptyViewResId) {
        setEmptyView(inflate(mContext, emptyViewResId, null));
    }

    /**
     * Removes the old empty panel only if it is still a child, then reads the text and icon again
     * from the new view. The new layout must contain tvEmptyText, or the later showEmpty call
     * fails on a null TextView. Ends by hiding all panels, but the bound view keeps its
     * visibility.
     */
    public void setEmptyView(View emptyView) {
        if (this.indexOfChild(mEmptyView) != -1) {
            removeView(mEmptyView);
        }
        this.mEmptyView = emptyView;
        mEmptyText = (TextView) mEmptyView.findViewById(R.id.tvEmptyText);
        mEmptyIv = (ImageView) mEmptyView.findViewById(R.id.tvEmptyIv);
        // Added without params, so FrameLayout's default match-parent params apply here, much like
        // params2 in the constructor.
        this.addView(mEmptyView);
        setGone();
    }

    public void setNoNetBtnClick(OnClickListener onClickListener) {
        mBtnNetReset.setOnClickListener(onClickListener);
    }

    public void setOnButtonClick(OnClickListener onClickListener) {
        mBtnReset.setOnClickListener(onClickListener);
    }

    public void showEmpty(String emptyString) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
        // setGone must run before the panel is made visible; in the other order it would hide the
        // panel it had just shown.
        setGone();
        mEmptyView.setVisibility(VISIBLE);
        mEmptyText.setText(emptyString);
    }

    public void showEmpty(String emptyString, int emptyIconRes) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
        setGone();
        mEmptyView.setVisibility(VISIBLE);
        mEmptyText.setText(emptyString);
        ImageLoader.loadPic(mEmptyIv, emptyIconRes);
    }

    public void showError() {
        showError(null);
    }

    public void showError(String errorButtonText) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
        // A null or empty text keeps the button's current label, so showError() shows whatever
        // label was last set, or the layout's own.
        if (!TextUtils.isEmpty(errorButtonText)) {
            mBtnReset.setText(errorButtonText);
        }
        setGone();
        mErrorView.setVisibility(VISIBLE);
    }

    public void showLoading(String loadText) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(loadText)) {
            tvLoadingText.setText(loadText);
        }
        setGone();
        mLoadingView.setVisibility(VISIBLE);
        // The rotation is loaded again on each call and given a linear interpolator, so the icon
        // spins at a steady speed rather than easing in and out.
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        if (loadAnimation != null) {
            ivLoading.startAnimation(loadAnimation);
        } else {
            ivLoading.setAnimation(loadAnimation);
            ivLoading.startAnimation(loadAnimation);
        }
    }

    public void showLoading(String loadText, boolean isOpacity) {
        if (mBindView != null) {
            // Unlike showLoading(String), this makes the bound view INVISIBLE, so it still takes
            // up layout space behind the loading panel.
            mBindView.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(loadText)) {
            tvLoadingText.setText(loadText);
        }
        setGone();
        mLoadingView.setVisibility(VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        if (loadAnimation != null) {
            ivLoading.startAnimation(loadAnimation);
        } else {
            ivLoading.setAnimation(loadAnimation);
            ivLoading.startAnimation(loadAnimation);
        }
    }

    public void showLoading() {
        // Passing null keeps the loading text from the last call, or the layout's default text.
        showLoading(null);
    }

    public void showLoading(boolean isOpacity) {
        showLoading(null, isOpacity);
    }

    public void showNoNet() {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }
        setGone();
        mNoNetView.setVisibility(VISIBLE);
    }

    /**
     * The only method that makes the bound view visible again; it also hides every panel and stops
     * the spinner through setGone.
     */
    public void showSuccess() {
        if (mBindView != null) {
            mBindView.setVisibility(VISIBLE);
        }
        setGone();
    }
}
