package com.obrivik.movement.bargain;

import com.obrivik.activity.base.BaseActivity;

public class BargainDescActivity extends BaseActivity {
}
