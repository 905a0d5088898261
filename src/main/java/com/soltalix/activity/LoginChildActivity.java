package com.soltalix.activity;

/**
 * The login screen opened from the login screen itself to switch the way of logging in ("type" "2"
 * password, "4" code). It is the same screen; as its own class it stacks above the first one,
 * which is reused through onNewIntent, and both close on the login event.
 */
public class LoginChildActivity extends LoginActivity {
}
