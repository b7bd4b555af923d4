/*
 * Reads the theme stored on DApplication and applies it to activities: page background, header
 * colors and back button, and footer tab intents. The static getters return single theme colors,
 * each by casting the given context to Activity. getFooterBean and the two tab lookups work on
 * footerBean.buttonBeanList, the visible tabs that ThemeManager.checkTheme splits off, so they
 * expect checkTheme to have run on the stored theme.
 */
package com.obrivik.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivik.DApplication;
import com.obrivik.R;
import com.obrivik.activity.MoreActivity;
import com.obrivik.activity.SinglePageWebActivity;
import com.obrivik.activity.WebActivity;
import com.obrivik.activity.base.BaseActivity;
import com.obrivik.code.theme.ThemeBean;

public class ThemeStyle {
	
	public static void setAppStyle(Activity activity){
		// Takes the first child of the content frame, which is the root of the activity's layout;
		// before a layout is set this is null and nothing happens.
		View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if(contentView != null){
			ThemeBean themeBean = getThemeBean(activity);
			if(themeBean != null){
				contentView.setBackgroundColor(themeBean.themeBGColor);
			}
		}
	}
	
	public static void setHeaderStyle(final Activity activity){
		View view = activity.findViewById(R.id.header_layout);
		if(view != null){
			// Unlike setAppStyle, a missing theme is not checked here. The header title view must
			// exist whenever the header layout does.
			ThemeBean.HeaderBean headerBean = getThemeBean(activity).headerBean;
			if(headerBean != null){
				view.setBackgroundColor(headerBean.bgColor);
				
				TextView titlaView = (TextView)activity.findViewById(R.id.header_title_view);
				titlaView.setTextColor(headerBean.textColor);
				
				ImageView backView = (ImageView)activity.findViewById(R.id.header_back_view);
				if(backView != null){
				    // A back view with any tag is left alone. Otherwise a BaseActivity decides its
				    // visibility, and a visible back view finishes the activity on click.
				    if(backView.getTag() == null){
				    	if(activity instanceof BaseActivity){
				    		backView.setVisibility(((BaseActivity)activity).isBackButtonVisible());
				    	}
				    	if(backView.getVisibility() == View.VISIBLE){
				    		backView.setOnClickListener(new View.OnClickListener() {
					            @Override
					            public void onClick(View v) {
					                activity.finish();
					            }
					        });
				    	}
				    }
				}
				
				Button orterButton = (Button)activity.findViewById(R.id.header_button_view);
				if(orterButton != null){
					// Header buttons that are not visible keep their own text color.
					if(orterButton.getVisibility() == View.VISIBLE){
						orterButton.setTextColor(headerBean.textColor);
					}
				}
				
			}
		}
	}
	
	public static ThemeBean.FooterBean getFooterBean(Activity activity){
		ThemeBean.FooterBean footerBean = getThemeBean(activity).footerBean;
		
		// The loop runs over the visible tab count but reads buttonBeanAllList. Because
		// buttonBeanList is the first part of that list, index i gives the same bean. A fresh
		// Intent is built on every call and stored on bean.intent.
		for(int i= 0; i < footerBean.buttonBeanList.size(); i++){
            ThemeBean.ButtonBean bean = footerBean.buttonBeanAllList.get(i);
            Intent intent = new Intent(activity, bean.clazz);
            intent.putExtra("isBackExit", true);
            intent.putExtra("isBackButtonVisible", View.GONE);
            // WebActivity and SinglePageWebActivity get the label and href as extras. MoreActivity
            // gets a Bundle holding every overflow button keyed by its id, so for overflow buttons
            // that share an id only the last is kept.
            if(bean.clazz.equals(WebActivity.class)){
                intent.putExtra("titleName", bean.text);
                intent.putExtra("href", bean.href);
            }else if(bean.clazz.equals(MoreActivity.class)){
                Bundle bundle = new Bundle();
                for(int j=0; j < footerBean.moreBeanList.size(); j++){
                    ThemeBean.ButtonBean moreBean = footerBean.moreBeanList.get(j);
                    bundle.putSerializable(moreBean.id, moreBean);
                }
                intent.putExtra("buttonBeanList", bundle);
            }else if(bean.clazz.equals(SinglePageWebActivity.class)){
                intent.putExtra("titleName", bean.text);
                intent.putExtra("singlePageID", bean.href);
            }
            
            bean.intent = intent;
        }
		return footerBean;
	}
	
	public static ThemeBean.StyleBean getStyleBean(Activity activity){
		return getThemeBean(activity).styleBean;
	}
	
	/**
	 * 获取当前配置的Header背景颜色
	 * @param context
	 * @return
	 */
	public static int getAppHeaderBgColor(Context context){
		// context must be an Activity whose application is a DApplication; any other context
		// throws ClassCastException.
		ThemeBean themeBean = getThemeBean((Activity)context);
		return themeBean.headerBean.bgColor;
	}
	
	/**
     * 获取当前配置的Header文本颜色
     * @param context
     * @return
     */
    public static int getAppHeaderTextColor(Context context){
        ThemeBean themeBean = getThemeBean((Activity)context);
        return themeBean.headerBean.textColor;
    }
	
	/**
	 * 获取当前配置的全局颜色
	 * @param context
	 * @return
	 */
	public static int getAppGlobalColor(Context context){
		ThemeBean themeBean = getThemeBean((Activity)context);
		return themeBean.globalColor;
	}
	
	/**
	 * 获取当前配置的App背景颜色
	 * @param context
	 * @return
	 */
	public static int getAppBgColor(Context context){
		ThemeBean themeBean = getThemeBean((Activity)context);
		return themeBean.themeBGColor;
	}
	
	/**
	 * 根据Class 获取 Footer Tab的Position
	 * @param clazz
	 * @param href
	 * @return
	 */
	public static int getFooterTabIndexByClass(Activity activity,Class<?> clazz, String href){
		
		// Returns the index of the first visible tab whose class equals clazz and whose href
		// equals href, or whose fixed key is homePage whatever the href. Returns -1 when clazz is
		// null or nothing matches.
		if(clazz == null || clazz.equals("")){
			return -1;
		}
		
		ThemeBean.FooterBean footerBean = getThemeBean(activity).footerBean;
		ThemeBean.ButtonBean buttonBean = null;
		for(int i=0; i< footerBean.buttonBeanList.size(); i++){
			buttonBean = footerBean.buttonBeanList.get(i);
			if(buttonBean.clazz != null){
				if(buttonBean.clazz.equals(clazz) && 
				(buttonBean.href.equals(href) || (buttonBean.isfixed != null && buttonBean.isfixed.equals("homePage")))){
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 是不是首页
	 * @param activity
	 * @param id
	 * @return
	 */
	public static boolean isFooterHomePageByID(Activity activity,String id){
		ThemeBean.FooterBean footerBean = getThemeBean(activity).footerBean;
		ThemeBean.ButtonBean buttonBean = null;
		for(int i=0; i<footerBean.buttonBeanList.size(); i++){
			buttonBean = footerBean.buttonBeanList.get(i);
			// True only when a visible tab has this id and targets the home class stored on
			// DApplication; tabs in the overflow list never count.
			if(buttonBean.id.equals(id) && buttonBean.clazz != null && buttonBean.clazz.equals(getHomeClass(activity))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Every lookup in this class goes through here and reads the theme set by
	 * ThemeManager.initThemeBean.
	 */
	private static ThemeBean getThemeBean(Activity activity){
		DApplication application = (DApplication)activity.getApplication();
		return application.getThemeBean();
	}
	
	private static Class<?> getHomeClass(Activity activity){
		DApplication application = (DApplication)activity.getApplication();
		return application.getHomeClass();
	}
}
