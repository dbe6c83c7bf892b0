/*
 * Stand-in for razerdp's BasePopupWindow 2.x, which no registry serves (3.x is built on androidx).
 * The members the app's pops call: the content view is made in the constructor, shown over the whole
 * window on a dimmed mask at the chosen gravity (or under an anchor view), with the pop's own show and
 * dismiss animations; a touch on the mask asks onOutSideTouch() whether to dismiss.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The chosen gravity places the content inside the mask, and the pop's show animation runs on the
 * content view once the window is open.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final FrameLayout mask;
    private final PopupWindow popupWindow;
    private boolean blurBackgroundEnable;
    private int popupGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        mask.setBackgroundColor(Color.parseColor("#66000000"));
        contentView = onCreateContentView();
        contentView.setClickable(true);
        mask.addView(contentView, contentParams(contentView));
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && onOutSideTouch()) dismiss();
                return true;
            }
        });
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
    }

    public BasePopupWindow(Activity activity) {
        this((Context) activity);
    }

    private FrameLayout.LayoutParams contentParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams params = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(lp.width, lp.height);
        params.gravity = popupGravity;
        return params;
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * A touch outside the content: true dismisses the pop.
     */
    public boolean onOutSideTouch() {
        return true;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public boolean getBlurBackgroundEnable() {
        return blurBackgroundEnable;
    }

    public boolean isBlurBackgroundEnable() {
        return blurBackgroundEnable;
    }

    /**
     * In this stub the flag is only stored and read back, and nothing blurs the background, unlike
     * the library, which blurs what lies behind the pop when this is enabled.
     */
    public void setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        this.blurBackgroundEnable = blurBackgroundEnable;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        contentView.setLayoutParams(contentParams(contentView));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        View root = rootView();
        if (root == null) return;
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        startAnimation(onCreateShowAnimation());
    }

    public void showPopupWindow(View anchor) {
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mask.setBackgroundColor(Color.TRANSPARENT);
        popupWindow.showAsDropDown(anchor);
        startAnimation(onCreateShowAnimation());
    }

    public void dismiss() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    private void startAnimation(Animation animation) {
        if (animation != null) contentView.startAnimation(animation);
    }

    private View rootView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    public Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        return animation;
    }
}
