/*
 * Serializable data for one home list row: a category ID and name, plus three goods slots numbered
 * 1 to 3, each with a name, image URL, href and fixed key.
 */
package com.obrivik.style.view.bean;

import java.io.Serializable;

public class HomeBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public String categoryID;
    public String categoryName;  
    
    public String goodsName1;
    public String goodsImageUrl1; 
    public String goodsHref1;
    public String goodsFixed1;
    
    public String goodsName2;
    public String goodsImageUrl2; 
    public String goodsHref2;
    public String goodsFixed2;
    
    public String goodsName3;
    public String goodsImageUrl3; 
    public String goodsHref3;
    public String goodsFixed3;
    
}
