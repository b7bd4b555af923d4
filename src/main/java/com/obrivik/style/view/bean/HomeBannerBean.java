/*
 * Serializable holder for one banner: image URL, href and the isfixed key.
 */
package com.obrivik.style.view.bean;

import java.io.Serializable;

public class HomeBannerBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String imageUrl; 
    public String isfixed;
    public String href;
}
