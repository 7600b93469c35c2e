/*
 * Gives each plugin, by name, its directory and its libraries directory.
 */
package com.torbedor.iReader.Plug;

/**
 * 插件平台
 */
public interface IPlatform
{
	String getPlugDir(String plugName);

	String getPlugLibsDir(String plugName);
}
