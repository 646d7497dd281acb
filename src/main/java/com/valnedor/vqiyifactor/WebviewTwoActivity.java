package com.valnedor.vqiyifactor;

/**
 * Banner articles: the same screen as WebviewOneActivity.
 */
public class WebviewTwoActivity extends WebviewOneActivity {
}
