package com.obrivik.code.bean;

import java.io.Serializable;

public class TWithdrawRecode implements Serializable {
	private static final long serialVersionUID = 1L;
}
