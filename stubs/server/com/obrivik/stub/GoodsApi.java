package com.obrivik.stub;

/**
 * Endpoints of the shop server stand-in (see ShopServer).
 */
class GoodsApi {

	static void register(ShopServer shop) {
	}
}
