package com.obrivik.activity;

import com.obrivik.activity.base.BaseActivity;

public class SinglePageWebActivity extends BaseActivity {
}
