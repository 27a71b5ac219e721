/*
 * BaseActivity whose initContent and initFields hooks are empty; LoginActivity extends it and
 * overrides both.
 */
package com.telnovel.smarthome.presentation.mvp.login;

import com.telnovel.smarthome.presentation.framework.BaseActivity;

public class DefaultLoginActivity extends BaseActivity {

    @Override
    public void initContent() {

    }

    @Override
    public void initFields() {

    }
}
