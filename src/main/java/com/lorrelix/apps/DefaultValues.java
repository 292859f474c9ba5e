/*
 * Fixed two-language user messages, Arabic-script text then Chinese, shown for loading, download
 * start, network failure and a network check.
 */
package com.lorrelix.apps;

public class DefaultValues {
    public static final String loadDate = "يۈكلىنىۋاتىدۇ 正在加载…";
    public static final String downLoadDate = "چۈشۈرۈش باشلاندى 开始下载";
    public static final String networkFailure = "تور ئۇلىنىشى مەغلۇپ بولدى 网络连接失败";
    public static final String CheckNet = "تورنى تەكشۈرۈڭ 请检查网络";
}
