/*
 * Prepares and stores the app's theme configuration. createDefaultTheme builds a theme with four
 * footer buttons. checkTheme fills each zero color or null icon with a resource default, resolves
 * each button's target activity class, sorts the buttons, and splits them into at most five footer
 * tabs plus an overflow list. initThemeBean and initHomeClass hand the theme and home class to
 * DApplication, where ThemeStyle later reads them. isVersion keeps the last seen theme version in
 * shared preferences to tell whether a newer one has arrived.
 */
package com.obrivik.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrivik.DApplication;
import com.obrivik.R;
import com.obrivik.activity.GoodsCategoryActivity;
import com.obrivik.activity.MoreActivity;
import com.obrivik.activity.PersonalActivity;
import com.obrivik.activity.ShoppingCartActivity;
import com.obrivik.activity.WebActivity;
import com.obrivik.activity.base.BaseHomeActivity;
import com.obrivik.code.theme.ThemeBean;

import java.util.Collections;
import java.util.Comparator;

public class ThemeManager {
	
	/**
	 * Name of the shared preferences file that holds the stored theme version.
	 */
	private static final String theme_config = "theme_config";

    /**
     * Returns true when version is null or empty, or when it is greater than the stored value, in
     * which case the new value is stored. Example: with 3 stored, "4" stores 4 and returns true,
     * while "3" or "2" return false. The default of -1 makes the first numeric version count as
     * new. A non-numeric version throws NumberFormatException.
     */
    public static boolean isVersion(Context context, String version){
        boolean isNewVersion = true;
        if(version != null && !version.equals("")){
            //是否有更新
            SharedPreferences pref = context.getSharedPreferences(theme_config, Context.MODE_APPEND);
            int oldVersion = pref.getInt("version", -1);
            Integer newVersion = Integer.parseInt(version);
            if(newVersion > oldVersion){
                
                //存储
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("version", Integer.parseInt(version));
                // commit writes synchronously, so the new version is persisted before the method
                // returns.
                editor.commit();
            }else{
                isNewVersion = false;
            }
        }
        return isNewVersion;
    }
	
	
	/**
	 * check theme
	 * @param application
	 * @param themeBean
	 */
	public static void checkTheme(Application application, ThemeBean themeBean, Class<?> homeClass){
		// A null theme is left as it is, and no tab lists are built.
		if(themeBean != null){
			// Zero means unset: every color field equal to 0 gets its resource default, including
			// a color that really is 0 (fully transparent black).
			if(themeBean.themeBGColor == 0){
				themeBean.themeBGColor = application.getResources().getColor(R.color.app_bg_color);
			}
			if(themeBean.globalColor == 0){
				themeBean.globalColor = application.getResources().getColor(R.color.app_global_color);
			}
			
			// headerBean and footerBean must be non-null here, because they are dereferenced
			// without a check.
			ThemeBean.HeaderBean headerBean = themeBean.headerBean;
			if(headerBean.textColor == 0){
				headerBean.textColor = application.getResources().getColor(R.color.header_title_text_color);
			}
			if(headerBean.bgColor == 0){
				headerBean.bgColor = application.getResources().getColor(R.color.header_bg_color);
			}
			
			ThemeBean.FooterBean footerBean = themeBean.footerBean;
			if(footerBean.bgColor == 0){
				footerBean.bgColor = application.getResources().getColor(R.color.footer_bg_color);
			}
			if(footerBean.hidBGColor == 0){
                footerBean.hidBGColor = application.getResources().getColor(R.color.footer_bg_select_color);
            }
			
			ThemeBean.ButtonBean bean = null;
			for(int i=0; i < footerBean.buttonBeanAllList.size(); i++){
				bean = footerBean.buttonBeanAllList.get(i);
				// A null label becomes an empty string.
				if(bean.text == null){
					bean.text = "";
				}
				if(bean.textColor == 0){
					bean.textColor = application.getResources().getColor(R.color.footer_tab_text_color);
				}
				if(bean.textHidColor == 0){
					bean.textHidColor = application.getResources().getColor(R.color.footer_tab_select_text_color);
				}
				
				// The fixed key maps to an activity class through DApplication. An unknown key
				// falls back to WebActivity, which then gets a default href and the more icons
				// when those are missing.
				bean.clazz = ((DApplication)application).getClassByFixed(bean.isfixed);
				if (bean.clazz == null) {
                    bean.clazz = WebActivity.class;
                }
				// Icons are filled only when null, so icons supplied by the theme are kept. The
				// home branch matches any subclass of BaseHomeActivity, while the others need the
				// exact class. A class matching no branch keeps null icons.
				if(bean.clazz.equals(WebActivity.class)){
				    if(bean.href == null){
                        bean.href = "http://www.storefront.example/";
                    }
                    if(bean.icon == null){
                        bean.icon = application.getResources().getDrawable(R.drawable.footer_more_icon);
                    }
                    if(bean.iconHid == null){
                        bean.iconHid = application.getResources().getDrawable(R.drawable.footer_more_active_icon);
                    }
                }else if(bean.clazz.equals(MoreActivity.class)){
					if(bean.icon == null){
						bean.icon = application.getResources().getDrawable(R.drawable.footer_more_icon);
					}
					if(bean.iconHid == null){
						bean.iconHid = application.getResources().getDrawable(R.drawable.footer_more_active_icon);
					}
                }else if(BaseHomeActivity.class.isAssignableFrom(bean.clazz)){
                	if(bean.icon == null){
						bean.icon = application.getResources().getDrawable(R.drawable.footer_home_icon);
					}
					if(bean.iconHid == null){
						bean.iconHid = application.getResources().getDrawable(R.drawable.footer_home_active_icon);
					}
				}else if(bean.clazz.equals(GoodsCategoryActivity.class)){
					if(bean.icon == null){
						bean.icon = application.getResources().getDrawable(R.drawable.footer_search_icon);
					}
					if(bean.iconHid == null){
						bean.iconHid = application.getResources().getDrawable(R.drawable.footer_search_active_icon);
					}
				}else if(bean.clazz.equals(ShoppingCartActivity.class)){
					if(bean.icon == null){
						bean.icon = application.getResources().getDrawable(R.drawable.footer_shopping_cart_icon);
					}
					if(bean.iconHid == null){
						bean.iconHid = application.getResources().getDrawable(R.drawable.footer_shopping_cart_active_icon);
					}
				}else if(bean.clazz.equals(PersonalActivity.class)){
					if(bean.icon == null){
						bean.icon = application.getResources().getDrawable(R.drawable.footer_user_icon);
					}
					if(bean.iconHid == null){
						bean.iconHid = application.getResources().getDrawable(R.drawable.footer_user_active_icon);
					}
				}
				
			}
			
			// higher orderSort first
			Comparator<ThemeBean.ButtonBean> cmp = new Comparator<ThemeBean.ButtonBean>() {
				@Override
				public int compare(ThemeBean.ButtonBean o1, ThemeBean.ButtonBean o2) {
					// orderSort must parse as an int; a null or non-numeric value throws
					// NumberFormatException during the sort.
					int a = Integer.parseInt(o1.orderSort);
					int b = Integer.parseInt(o2.orderSort);
                    if (a > b) {
                        return -1;
                    } else if (a < b) {
                        return 1;
                    }
                    return 0;
				} 
	        };
	        
	        // Collections.sort is stable, so buttons with equal orderSort keep their list order.
	        // The default theme's values 4, 3, 2, 1 keep homePage first.
	        Collections.sort(themeBean.footerBean.buttonBeanAllList, cmp);
	        
	        // At most five tabs. With 7 buttons tabCount stays 5, so the tabs are buttons 0-4 and
	        // the overflow holds 5-6. With 3 buttons tabCount becomes 3 and the overflow is empty.
	        int tabCount = 5;
	        int count = footerBean.buttonBeanAllList.size();
        	if(tabCount - count > 0){
        		tabCount = count;
        	}
	        // Both lists are subList views backed by buttonBeanAllList, so a later structural
	        // change to that list makes them throw ConcurrentModificationException on access.
	        footerBean.buttonBeanList = footerBean.buttonBeanAllList.subList(0, tabCount);
	        footerBean.moreBeanList = footerBean.buttonBeanAllList.subList(tabCount, count);
		}
	}
	
	/**
	 * 默认的theme
	 * @param application
	 * @return
	 */
	public static ThemeBean createDefaultTheme(Application application){
			
		// Only id, text, isfixed and orderSort are set on each button here; checkTheme is what
		// fills in colors, icons and classes.
		ThemeBean themeBean = new ThemeBean();
		themeBean.styleBean = new ThemeBean.StyleBean();
		themeBean.headerBean = new ThemeBean.HeaderBean();
		themeBean.footerBean = new ThemeBean.FooterBean();
		
		String[] fixeds = new String[]{"homePage", "goodsCategoryListPage", "shoopingCartListPage", "personalPage"};
		String[] texts = new String[]{"首页", "分类", "购物车", "个人中心"};
		for(int i=0; i<texts.length; i++){
			ThemeBean.ButtonBean bean = new ThemeBean.ButtonBean();
			// id is the index as a string, and orderSort counts down from 4, so sorting keeps the
			// array order.
			bean.id = i+"";
			bean.text = texts[i];
			bean.isfixed =fixeds[i];
			bean.orderSort = (texts.length - i)+"";
			themeBean.footerBean.buttonBeanAllList.add(bean);
		}
		
		return themeBean;
	}
	
	public static void initThemeBean(Activity activity, ThemeBean themeBean){
		// The activity's application must be a DApplication, or this cast throws
		// ClassCastException.
		DApplication application = (DApplication)activity.getApplication();
		application.setThemeBean(themeBean);
	}
	
	public static void initHomeClass(Activity activity, Class<?> homeClass){
		DApplication application = (DApplication)activity.getApplication();
		application.setHomeClass(homeClass);
	}
	
	public static Class<?> getClassByFixed(Activity activity,String fixed){
		DApplication application = (DApplication)activity.getApplication();
		return application.getClassByFixed(fixed);
	}
	
}
