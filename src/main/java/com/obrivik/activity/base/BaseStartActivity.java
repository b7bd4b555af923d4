/*
 * Runs a splash screen that fades the start view in over two seconds while it fetches the theme,
 * and opens the next screen only after both have finished. The theme-version check runs first; its
 * ThemeVersionResponse then asks ThemeModel for the style, and this activity, as ThemeModel's
 * listener, stores the returned theme. The fade-end handler and the theme-success path share flag,
 * so whichever of them finishes second starts getGotoActivityClass and finishes the splash.
 * Subclasses supply the start view and the home screen class.
 */
package com.obrivik.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.obrivik.activity.ConductActivity;
import com.obrivik.code.theme.ThemeBean;
import com.obrivik.code.theme.ThemeModel;
import com.obrivik.code.theme.ThemeVersionModel;
import com.obrivik.code.volley.DResponseListener;
import com.obrivik.code.volley.DVolleyConstans;
import com.obrivik.code.volley.bean.ReturnBean;
import com.obrivik.theme.ThemeManager;

/**
 * 启动页的控制，加载主题后进入 GotoActivityClass
 */
public abstract class BaseStartActivity extends BaseActivity implements DResponseListener{
    private View startView;
    private ThemeModel themeModel;
    private ThemeVersionModel themeVersionModel;
    /**
     * Set once the fade ends or a theme has loaded. Whichever of the two comes second, finding
     * this already set, opens the next screen.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start view must exist before initView runs, because the fade is attached to it.
        startView = getStartContentView();
        setContentView(startView);
        setAutoThemeStyle(false);
        initView();
        // Registers the subclass's home class with ThemeManager before any theme request starts.
        ThemeManager.initHomeClass(this, getHomeActivityClass());
        themeVersionModel = new ThemeVersionModel(this);
        themeVersionModel.addResponseListener(new ThemeVersionResponse());
        themeModel = new ThemeModel(this);
        // This activity receives the style response through its own onMessageResponse.
        themeModel.addResponseListener(this);
        // Starts the chain: the version response triggers the style request, and the style
        // response triggers the navigation check.
        themeVersionModel.getStyleVersion();
    }

    private void initView(){
        //渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
        aa.setDuration(2000);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画和主题加载都完成后才跳转
                if(flag){
                    Intent intent = new Intent(BaseStartActivity.this, getGotoActivityClass());
                    startActivity(intent);
                    finish();
                }
                flag = true;
            }
        });
        startView.setAnimation(aa);
        // startNow sets the animation's start time to the current time.
        aa.startNow();
    }

    @Override
    public void onMessageResponse(ReturnBean returnBean, int code, String msg, Throwable throwable) {
        if (throwable != null) {
            // A failure from any request other than the network style fetch only shows its
            // message.
            if (returnBean != null && returnBean.getType() != DVolleyConstans.METHOD_GET_STYLE_NETWORD) {
                showShortToast(throwable.getMessage());
            } else {
                // When the network style fetch fails, or an error arrives with no returnBean, the
                // style is requested again with true before the message is shown.
                themeModel.getStyle(true);
                showShortToast(throwable.getMessage());
            }
        }else if(code==1){
            // Code 1 marks success, and the returned object is cast to a ThemeBean.
            ThemeBean bean = (ThemeBean) returnBean.getObject();
            // Stores the theme before the next screen can be opened.
            ThemeManager.initThemeBean(this,bean);

            // Before the fade has ended, the fade end opens the next screen.
            if(flag){
                Intent intent = new Intent(this, getGotoActivityClass());
                startActivity(intent);
                finish();
            }
            flag = true;
        }

    }

    /**
     * 主题版本检查的响应
     */
    class ThemeVersionResponse implements DResponseListener {

        @Override
        public void onMessageResponse(ReturnBean returnBean, int code, String msg, Throwable throwable) {
            // A failed version check, meaning an error without code 1, requests the style with
            // true.
            if (throwable != null && code != 1) {
                themeModel.getStyle(true);
            } else {
                // String concatenation turns the returned object into text, so a null object
                // becomes "null"; getStyle(false) is used only when ThemeManager.isVersion accepts
                // that text, and getStyle(true) otherwise.
                if (ThemeManager.isVersion(BaseStartActivity.this, returnBean.getObject() + "")) {
                    themeModel.getStyle(false);
                } else {
                    themeModel.getStyle(true);
                }

            }
        }
    }

    /**
     * 获取开始界面 VIEW
     */
    protected abstract View getStartContentView();

    /**
     * 获取首页
     */
    protected abstract Class<?> getHomeActivityClass();

    /**
     * 默认进入conductActivity中
     */
    protected Class<?> getGotoActivityClass(){
        // Subclasses may override this to open a different screen after the splash.
        return ConductActivity.class;
    }
}
