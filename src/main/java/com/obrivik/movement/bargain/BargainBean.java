package com.obrivik.movement.bargain;

/**
 * <b>Description:</b><br>
 * 砍价实体类
 * <p>
 *
 */
public class BargainBean {
	
	/**
	 * 主键id
	 */
	private String id;
	/**
	 * 商品标题
	 */
	private String title;
		
}
