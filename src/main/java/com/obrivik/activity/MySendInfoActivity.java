package com.obrivik.activity;

import com.obrivik.activity.base.BaseActivity;

public class MySendInfoActivity extends BaseActivity {
}
