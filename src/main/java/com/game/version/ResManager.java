/*
 * Holds one static, mutable directory path; it stays null until assigned.
 */
package com.game.version;

/**
 * 热更新资源目录
 */
public class ResManager {

    public static String resPath;
}
