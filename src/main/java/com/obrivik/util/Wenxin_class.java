package com.obrivik.util;

public class Wenxin_class {
}
