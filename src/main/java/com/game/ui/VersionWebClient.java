package com.game.ui;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * 全包模式下的X5 WebViewClient，页面在游戏WebView内加载，页面加载完成由调用方监听
 */
public class VersionWebClient extends WebViewClient {
}
