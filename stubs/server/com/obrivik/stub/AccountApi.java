package com.obrivik.stub;

/**
 * Endpoints of the shop server stand-in (see ShopServer).
 */
class AccountApi {

	static void register(ShopServer shop) {
	}
}
