/*
 * Serializable holder for one function entry: isfixed key, href, image URL, label and background
 * color.
 */
package com.obrivik.style.view.bean;

import java.io.Serializable;

public class HomeFunsBean implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String isfixed;
    public String href;
    
    public String imageUrl; 
    public String text;
    public int bgColor;
    
}
