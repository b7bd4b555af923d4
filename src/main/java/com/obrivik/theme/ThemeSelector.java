/*
 * Applies the theme's global color to single views. It can give a filled rounded background with
 * white text, a white rounded background with colored border and text, a tinted left icon on a
 * button, or colored text. Each method reads the color through ThemeStyle, which casts the context
 * to Activity, so callers must pass an Activity.
 */
package com.obrivik.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrivik.util.ImageUtil;
import com.obrivik.view.util.SelectorRadiusUtil;

public class ThemeSelector {
    
    public static void createRadiusSelector(Context context, View view){
        int bgColor = ThemeStyle.getAppGlobalColor(context);
        if(view instanceof TextView){
            ((TextView)view).setTextColor(Color.WHITE);
        }
        
        // The current padding is read before the background is replaced and is passed to the
        // selector, so the padding from the layout is carried into the new background.
        Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        view.setBackgroundDrawable(SelectorRadiusUtil.createRadiusSelector(context, bgColor, padding));
    }
    
    public static void createRadiusBorderSelector(Context context, Button button){
        int borderColor = ThemeStyle.getAppGlobalColor(context);
        Rect padding = new Rect(button.getPaddingLeft(), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
        button.setBackgroundDrawable(SelectorRadiusUtil.createRadiusSelector(context, Color.WHITE, borderColor, padding));
        button.setTextColor(borderColor);
    }
    
    public static void setViewLeftIcon(Context context, Button button, int resIcon){
        int color = ThemeStyle.getAppGlobalColor(context);
        Drawable drawable = ImageUtil.getColorOverlay(context, resIcon, color);
        // setCompoundDrawables needs drawables whose bounds are already set, so the bounds are set
        // to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }
    
    public static void setTextViewColor(Context context, TextView textView){
        int color = ThemeStyle.getAppGlobalColor(context);
        textView.setTextColor(color);
    }
    
    
}
